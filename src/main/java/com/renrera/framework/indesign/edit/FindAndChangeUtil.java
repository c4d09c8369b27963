/*
 * Runs one GREP find-and-change across a whole document through the application-wide find/change
 * state. The document is unlocked first. Then the application's find and change preferences are
 * reset, the search options are widened, the pattern and replacement are set, and changeGrep is
 * called. The finally block resets the preferences and relocks the document whether or not the
 * change succeeds. The order matters because the preferences belong to the application, so they
 * must be set just before changeGrep and cleared afterwards.
 */
package com.renrera.framework.indesign.edit;

import com.adobe.ids.IdsException;
import com.adobe.ids.OptArg;
import com.adobe.ids.VariableTypeUtils;
import com.adobe.ids.basics.Application;
import com.adobe.ids.basics.Document;
import com.adobe.ids.preferences.ChangeGrepPreference;
import com.adobe.ids.preferences.ChangeGrepPreferenceHelper;
import com.adobe.ids.preferences.FindChangeGrepOption;
import com.adobe.ids.preferences.FindChangeGrepOptionHelper;
import com.adobe.ids.preferences.FindGrepPreference;
import com.adobe.ids.preferences.FindGrepPreferenceHelper;
import com.adobe.ids.text.Text;
import com.renrera.framework.indesign.doc.Unlocker;

public class FindAndChangeUtil
{
  // ~ Methods
  // --------------------------------------------------------------------------------------------------------------------

  public static Text[] grepFindAndChange(Application a_app, Document a_doc, 
    String a_findWhat, String a_changeTo) throws IdsException
  {
    Unlocker unlocker = new Unlocker(a_doc);
    // unlock runs before the try, so if it throws, neither the finally block nor relock is
    // reached.
    unlocker.unlock();
    try
    {
      // Clear any previous find/change preferences
      a_app.setFindGrepPreferences(VariableTypeUtils.createEnumeration(1851876449));
      a_app.setChangeGrepPreferences(VariableTypeUtils.createEnumeration(1851876449));
    
      // The options are widened so that footnotes, hidden layers, locked layers, locked stories
      // and master pages are all searched, not only the visible, editable content.
      FindChangeGrepOption findOption = FindChangeGrepOptionHelper.narrow(a_app.getFindChangeGrepOptions().asObject());
      findOption.setIncludeFootnotes(true);
      findOption.setIncludeHiddenLayers(true);
      findOption.setIncludeLockedLayersForFind(true);
      findOption.setIncludeLockedStoriesForFind(true);
      findOption.setIncludeMasterPages(true);
    
      FindGrepPreference findPref = FindGrepPreferenceHelper.narrow(a_app.getFindGrepPreferences().asObject());
      findPref.setFindWhat(VariableTypeUtils.createString(a_findWhat));
    
      ChangeGrepPreference changePref = ChangeGrepPreferenceHelper.narrow(a_app.getChangeGrepPreferences().asObject());
      changePref.setChangeTo(VariableTypeUtils.createString(a_changeTo));
    
      // Returns the Text ranges that changeGrep reports. The preferences set above must stay in
      // place until this call returns.
      return a_doc.changeGrep(OptArg.noBoolean());
    }
    finally
    {
      // Find/change preferences live on the application, not the document, so they are reset again,
      // even when the change fails, to keep this pattern out of later searches.
      a_app.setFindGrepPreferences(VariableTypeUtils.createEnumeration(1851876449));
      a_app.setChangeGrepPreferences(VariableTypeUtils.createEnumeration(1851876449));
    
      unlocker.relock();
    }
  }
}
