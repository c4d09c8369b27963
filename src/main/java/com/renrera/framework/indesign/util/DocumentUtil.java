/*
 * Opens and closes InDesign Server documents: open turns a path into a file variant, opens it
 * through ApplicationUtil and narrows the returned object to a Document.
 */
package com.renrera.framework.indesign.util;

import com.adobe.ids.IdsException;
import com.adobe.ids.OptArg;
import com.adobe.ids.VariableTypeUtils;
import com.adobe.ids.basics.Application;
import com.adobe.ids.basics.Document;
import com.adobe.ids.basics.DocumentHelper;

public class DocumentUtil {
    public static Document open(Application application, String filePath) throws IdsException {
        // The result is unwrapped with asObject so it can be narrowed to the Document type.
        return DocumentHelper.narrow(ApplicationUtil.open(
                application,
                VariableTypeUtils.createFile(filePath)
        ).asObject());
    }

    /**
     * The other optional arguments to close are left unset.
     */
    public static void close(Document document) throws IdsException {
        // 1852776480 is the 'no  ' save option: close without saving
        document.close(
                OptArg.makeSaveOptionsEnum(1852776480),
                OptArg.noFile(),
                OptArg.noString(),
                OptArg.noBoolean()
        );
    }
}
