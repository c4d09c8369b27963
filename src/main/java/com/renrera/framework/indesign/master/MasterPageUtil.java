package com.renrera.framework.indesign.master;

import com.adobe.ids.IdsException;
import com.adobe.ids.OptArg;
import com.adobe.ids.basics.Document;

public class MasterPageUtil
{
    /**
     * Loads the masters of the given document into a_destDoc, with the
     * loaded masters replacing existing ones of the same name.
     */
    public static void loadMastersOverwritingExisting(Document a_destDoc, String a_mastersDocFilePath) throws IdsException
    {
        // Masters are read from a file path, and the clash argument decides what happens to
        // existing masters with the same name.
        a_destDoc.loadMasters(a_mastersDocFilePath,
                              OptArg.makeGlobalClashResolutionStrategyForMasterPageEnum(1279350607));
    }
}
