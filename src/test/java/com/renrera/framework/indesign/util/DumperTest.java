package com.renrera.framework.indesign.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.adobe.ids.IdsException;
import com.renrera.framework.indesign.StandInTest;
import com.renrera.framework.indesign.scaffolding.InDesignException;

import java.io.File;

import org.junit.Test;

public class DumperTest extends StandInTest
{
    @Test
    public void dumpsEachPageThenItsItemsInReadingOrder() throws Exception
    {
        // The rectangle comes first in the file but lies lower on the page (top 300), so the text
        // frame at top 72 is listed before it.
        String path = doc("dump.indd", page("<rectangle bounds='300 72 400 300' label='pic' name='Pic'><graphic/></rectangle>"
            + "<textFrame bounds='72 72 144 540' label='title' name='Title'><text>Spring 2026 catalogue — €5 off</text><table label='prices' name='Prices'/></textFrame>"));
        String log = String.join("\n", logged(Dumper.class, () -> Dumper.main(new String[] { ior, path })));
        // Each item line gives bounds as top, left, bottom, right, then height and width. For the
        // frame 72 72 144 540 that is [72.0, 468.0].
        assertEquals("Dumping " + path + "\nDocument contains 1 graphics\n"
            + "Page 1, bounds [0.0, 0.0, 792.0, 612.0] [792.0, 612.0]\n"
            + "[72.0, 72.0, 144.0, 540.0] [72.0, 468.0] : /document//textFrame[@id=1] : title : Title\n"
            + "Spring 2026 catalogue — €5 off\nTable :  : prices : Prices\n"
            + "[300.0, 72.0, 400.0, 300.0] [100.0, 228.0] : /document//rectangle[@id=2] : pic : Pic\nContains 1 graphics",
            log.replaceAll("document\\[@id=\\d+\\]", "document"));
    }

    @Test
    public void aMissingDocumentEndsInAnInDesignExceptionWithTheIdsExceptionsNumberAndMessage()
    {
        String path = new File(dir, "missing.indd").getPath();
        try
        {
            Dumper.main(new String[] { ior, path });
            fail();
        }
        catch (InDesignException e)
        {
            assertEquals("IdsException #260: File not found: " + path, e.getMessage());
            // The cause keeps the same numeric code, 260, that the message reports.
            assertEquals(260, ((IdsException) e.getCause()).errorCode);
        }
    }
}
