package com.renrera.framework.indesign.scaffolding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.adobe.ids.VariableTypeUtils;
import com.adobe.ids.text.TextFrameHelper;
import com.renrera.framework.indesign.StandInTest;
import com.renrera.framework.indesign.util.TextFrameUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ScaffoldTest extends StandInTest
{
    private static final DocumentOp<String> NAME = (app, doc) -> doc.getName();
    private static final DocumentOp<Integer> PAGES = (app, doc) -> doc.getAllChildPages().length;
    private static final DocumentOp<String> TEXT =
        (app, doc) -> TextFrameUtil.getAllChildTextsAsString(TextFrameHelper.narrow(doc.getAllChildPageItems()[0]));

    private static int openDocuments()
    {
        return scaffold().execute(app -> app.getAllChildDocuments().length);
    }

    @Test
    public void executeRunsApplicationOpsAndDocumentOpsAndClosesTheDocument() throws Exception
    {
        String path = doc("scaffold.indd", page("") + page(""));
        InDesignScaffold scaffold = scaffold();
        assertEquals("1.0 (stand-in)", scaffold.execute(app -> app.getVersion()));
        assertEquals("scaffold.indd", scaffold.execute(path, NAME));
        assertEquals(List.of("scaffold.indd", 2), scaffold.execute(path, List.<DocumentOp<?>>of(NAME, PAGES)));
        assertEquals(List.of(2, "scaffold.indd"), scaffold.execute(path, new CompositeDocOp<Object>(PAGES, NAME)));
        assertEquals(0, openDocuments());
    }

    @Test
    public void executeAndSaveSavesTheOpsChangeToTheOutputAndLeavesTheInput() throws Exception
    {
        String in = doc("save-in.indd", page(frame("72 72 144 540", "title", "Old")));
        String out = new File(dir, "save-out.indd").getPath();
        scaffold().executeAndSave(in, out, (app, doc) -> {
            TextFrameHelper.narrow(doc.getAllChildPageItems()[0]).getAllChildTexts()[0].setContents(VariableTypeUtils.createString("New"));
            return null;
        });
        assertEquals("New", scaffold().execute(out, TEXT));
        assertEquals("Old", scaffold().execute(in, TEXT));
    }

    @Test
    public void theIteratorVariantRunsTheOpOnEachDocument() throws Exception
    {
        List<String> names = new ArrayList<String>();
        scaffold().execute(List.of(doc("it-a.indd", ""), doc("it-b.indd", "")).iterator(), (app, doc) -> names.add(doc.getName()));
        assertEquals(List.of("it-a.indd", "it-b.indd"), names);
        assertEquals(0, openDocuments());
    }

    @Test
    public void aFailingOpIsRethrownAndItsDocumentClosed() throws Exception
    {
        String path = doc("fail.indd", page(""));
        try
        {
            scaffold().execute(path, (app, doc) -> doc.getNamedChildTextVariable("none"));
            fail();
        }
        catch (InDesignException e)
        {
            assertEquals("IdsException #257: No text variable named \"none\"", e.getMessage());
        }
        assertEquals(0, openDocuments());
    }
}
