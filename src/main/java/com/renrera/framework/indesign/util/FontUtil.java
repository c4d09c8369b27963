package com.renrera.framework.indesign.util;

import com.adobe.ids.IdsException;
import com.adobe.ids.basics.Document;
import com.adobe.ids.text.Font;

public class FontUtil {

    /**
     * Check whether any of the document's fonts are missing.
     *
     * @param a_doc the document to check
     * @return true if any fonts are missing
     * @throws IdsException failure from InDesign
     */
    public static boolean fontsMissing(Document a_doc) throws IdsException {
    // Returns at the first missing font. A document with no fonts gives false.
    Font[] fonts = a_doc.getAllChildFonts();
    for (Font font : fonts) {
        // Font status code for a missing font.
        if (font.getStatus() == 1718832705) {
            return true;
        }
    }
    return false;
}
}
