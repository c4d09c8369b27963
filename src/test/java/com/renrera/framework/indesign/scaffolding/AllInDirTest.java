package com.renrera.framework.indesign.scaffolding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renrera.framework.indesign.StandInTest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class AllInDirTest extends StandInTest
{
    @Test
    public void allInDirOpRunsTheOpOnEveryInddFileInTheTree() throws Exception
    {
        doc("walk/a.indd", "");
        doc("walk/sub/b.indd", "");
        write("walk/c.INDD", "");
        write("walk/notes.txt", "");
        List<String> names = new ArrayList<String>();
        InDesignScaffold scaffold = scaffold();
        scaffold.execute(new AllInDirOp<Boolean>(scaffold, dir + "/walk", (app, doc) -> names.add(doc.getName())));
        assertEquals(List.of("a.indd", "b.indd"), names);
    }

    @Test
    public void allInDirAndSetOpTakesEachBasenameOfTheSetOnceAndPostProcessesIt() throws Exception
    {
        write("set/.indd", "");
        doc("set/a.indd", "");
        doc("set/b.indd", "");
        doc("set/sub/a.indd", "");
        List<String> results = new ArrayList<String>();
        InDesignScaffold scaffold = scaffold();
        AllInDirAndSetOp<String> op = new AllInDirAndSetOp<String>(scaffold, dir + "/set", Set.of("a"),
            (app, doc) -> doc.getName(), (file, result) -> results.add(file.getPath() + "=" + result));
        scaffold.execute(op);
        scaffold.execute(op);
        assertEquals(List.of(dir + "/set/a.indd=a.indd"), results);
    }

    @Test
    public void allInDirTransformerSavesSuccessesInTheMirroredFolderAndSkipsExistingOutputs() throws Exception
    {
        doc("in/bad.indd", "");
        doc("in/done.indd", "");
        doc("in/ok.indd", "");
        doc("in/sub/ok.indd", "");
        write("out/done.indd", "kept");
        List<String> opened = new ArrayList<String>();
        InDesignScaffold scaffold = scaffold();
        scaffold.execute(new AllInDirTransformer(scaffold, dir + "/in", dir + "/out", (app, doc) -> {
            opened.add(doc.getName());
            return doc.getName().equals("bad.indd") ? TransformationResult.failure("Bad") : TransformationResult.success();
        }));
        assertEquals(List.of("bad.indd", "ok.indd", "ok.indd"), opened);
        assertFalse(new File(dir, "out/bad.indd").exists());
        assertEquals("kept", read(dir + "/out/done.indd"));
        assertTrue(read(dir + "/out/ok.indd").contains("<document"));
        assertTrue(read(dir + "/out/sub/ok.indd").contains("<document"));
    }
}
