package com.renrera.framework.indesign.edit;

import static org.junit.Assert.assertEquals;

import com.adobe.ids.IdsException;
import com.adobe.ids.OptArg;
import com.renrera.framework.indesign.StandInTest;

import java.io.File;

import org.junit.Test;

public class FindAndChangeUtilTest extends StandInTest
{
    @Test
    public void changesEveryMatchOnMastersAndLockedItemsThenRelocksAndClearsThePreferences() throws Exception
    {
        String in = doc("grep.indd", "<master name='A'>" + frame("0 0 1 1", "m", "mail ann@example") + "</master>"
            + page("<textFrame bounds='0 0 1 1' locked='true'><text>bob@site and cy@web</text></textFrame>"
                + frame("5 0 6 1", "u", "nobody")));
        String out = new File(dir, "grep-out.indd").getPath();
        String counts = scaffold().executeAndSave(in, out, (app, doc) ->
            FindAndChangeUtil.grepFindAndChange(app, doc, "(\\w+)@(\\w+)", "$2 → $1").length + " "
                + doc.changeGrep(OptArg.noBoolean()).length);
        assertEquals("2 0", counts);
        assertEquals("<document><master name=\"A\">" + frame("0 0 1 1", "m", "mail example → ann").replace('\'', '"') + "</master>"
            + page("<textFrame bounds=\"0 0 1 1\" locked=\"true\"><text>site → bob and web → cy</text></textFrame>"
                + frame("5 0 6 1", "u", "nobody")).replace('\'', '"') + "</document>",
            read(out).replaceFirst("<\\?xml[^>]*>", ""));
    }

    @Test
    public void relocksAndClearsThePreferencesWhenTheChangeFails() throws Exception
    {
        String in = doc("grep-bad.indd", page("<textFrame bounds='0 0 1 1' locked='true'><text>a(b</text></textFrame>"));
        String state = scaffold().execute(in, (app, doc) -> {
            try
            {
                FindAndChangeUtil.grepFindAndChange(app, doc, "a(", "x");
                return "changed";
            }
            catch (IdsException e)
            {
                return doc.getAllChildPageItems()[0].getLocked() + " " + doc.changeGrep(OptArg.noBoolean()).length;
            }
        });
        assertEquals("true 0", state);
    }
}
