package com.renrera.framework.indesign.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renrera.framework.indesign.StandInTest;

import java.io.File;

import org.junit.Test;

public class CopyMasterPagesDocOpTest extends StandInTest
{
    @Test
    public void theOutputGetsTheMastersReplacingThoseOfTheSameNameAndTheInputStays() throws Exception
    {
        String masters = doc("masters.indd", "<master name='A'>" + frame("0 0 1 1", "a", "new A") + "</master>"
            + "<master name='B'>" + frame("0 0 1 1", "b", "master B") + "</master>");
        String in = doc("pages.indd", "<master name='A'>" + frame("0 0 1 1", "a", "old A") + "</master><master name='C'/>" + page(""));
        String before = read(in);
        String out = new File(dir, "pages-out.indd").getPath();
        CopyMasterPagesDocOp.main(new String[] { ior, masters, in, out });
        String saved = read(out);
        assertTrue(saved, saved.contains("new A") && saved.contains("master B") && saved.contains("<master name=\"C\"/>"));
        assertFalse(saved.contains("old A"));
        assertEquals(before, read(in));
    }
}
