package com.renrera.framework.indesign.management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renrera.framework.indesign.StandInTest;
import com.renrera.framework.indesign.doc.DocumentUtil;

import java.io.File;

import org.junit.Test;

public class ManagementTest extends StandInTest
{
    @Test
    public void serverInfoPrintsVersionLocationAndIorFile() throws Exception
    {
        String out = stdout(() -> InDesignServerInfo.main(new String[] { ior }));
        assertTrue(out, out.contains("Version: 1.0 (stand-in)\nLocation: /Applications\nIOR file: "
            + new File(ior).getAbsolutePath()));
    }

    @Test
    public void closeAllDocumentsClosesAndLogsEachOpenDocument() throws Exception
    {
        String a = doc("close/a.indd", page("")), b = doc("close/b.indd", page(""));
        scaffold().execute(app -> DocumentUtil.open(app, a).getName() + DocumentUtil.open(app, b).getName());
        String out = runMain(0, CloseAllDocuments.class, ior);
        assertTrue(out, out.contains("Closing \"a.indd\"") && out.contains("Closing \"b.indd\""));
        assertEquals(0, scaffold().execute(app -> app.getAllChildDocuments().length).intValue());
    }
}
