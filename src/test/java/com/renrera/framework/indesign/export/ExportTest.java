package com.renrera.framework.indesign.export;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.adobe.ids.datamerge.DataMergeField;
import com.adobe.ids.text.TextFrameHelper;
import com.renrera.framework.indesign.StandInTest;
import com.renrera.framework.indesign.edit.FindAndChangeUtil;
import com.renrera.framework.indesign.scaffolding.CompositeDocOp;
import com.renrera.framework.indesign.scaffolding.InDesignException;
import com.renrera.framework.indesign.util.TextFrameUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class ExportTest extends StandInTest
{
    private static final String FIELDS = "<dataMerge><field name='Name'/></dataMerge>";

    private static String out(String a_name)
    {
        return new File(dir, a_name).getPath();
    }

    private static List<String> texts(String a_path)
    {
        return scaffold().execute(a_path, (app, doc) -> {
            List<String> texts = new ArrayList<String>();
            for (com.adobe.ids.layout.PageItem item : doc.getAllChildPageItems())
                texts.add(TextFrameUtil.getAllChildTextsAsString(TextFrameHelper.narrow(item)));
            return texts;
        });
    }

    @Test
    public void exportAsPDFWritesEachPagesTextsWithTheNamedPresetOrNone() throws Exception
    {
        String path = doc("export.indd", page(frame("72 72 144 540", "a", "Page one — €5")) + page(frame("72 72 144 540", "b", "Ζωή Иван")));
        ExportAsPDFDocOp.main(new String[] { ior, path, out("plain.pdf") });
        assertArrayEquals(new String[] { null, "Page one — €5", "Ζωή Иван" }, pdf(out("plain.pdf")));
        ExportAsPDFDocOp.main(new String[] { ior, path, out("bracketed.pdf"), "[High Quality Print]" });
        assertEquals("[High Quality Print]", pdf(out("bracketed.pdf"))[0]);
        ExportAsPDFDocOp.main(new String[] { ior, path, out("unbracketed.pdf"), "Highest Quality" });
        assertEquals("[Highest Quality]", pdf(out("unbracketed.pdf"))[0]);
    }

    @Test
    public void anUnknownPresetStopsTheExportsBeforeAnythingIsWritten() throws Exception
    {
        String path = doc("unknown-preset.indd", FIELDS + page(frame("0 0 10 10", "a", "&lt;&lt;Name&gt;&gt;")));
        String data = write("unknown-preset.csv", "Name\nAnn\n");
        for (Runnable export : List.<Runnable>of(
            () -> ExportAsPDFDocOp.main(new String[] { ior, path, out("unknown.pdf"), "Nope" }),
            () -> DataMergeDocOp.main(new String[] { ior, path, data, out("unknown.pdf"), "Nope" })))
        {
            try
            {
                export.run();
                fail();
            }
            catch (RuntimeException e)
            {
                assertEquals("Couldn't find a PDF export preset named \"Nope\"", e.getMessage());
            }
            assertFalse(new File(out("unknown.pdf")).exists());
        }
    }

    @Test
    public void dataMergeMergesOnlyDocumentsWithFieldsAndPlaceholders() throws Exception
    {
        String data = write("names.csv", "Name,Town\nZoë Ωmega,Bath\nИван,York\n");
        String noFields = doc("merge-none.indd", page(frame("0 0 10 10", "a", "Dear &lt;&lt;Name&gt;&gt;")));
        String unused = doc("merge-unused.indd", FIELDS + page(frame("0 0 10 10", "a", "Dear all")));
        String merged = doc("merge.indd", FIELDS + page(frame("0 0 10 10", "a", "Dear &lt;&lt;Name&gt;&gt; of &lt;&lt;Town&gt;&gt;")));
        DataMergeDocOp.main(new String[] { ior, noFields, data, out("merged/none.pdf") });
        DataMergeDocOp.main(new String[] { ior, unused, data, out("merged/unused.pdf") });
        DataMergeDocOp.main(new String[] { ior, merged, data, out("merged/merged.pdf"), "Highest Quality" });
        assertArrayEquals(new String[] { null, "Dear <<Name>>" }, pdf(out("merged/none.pdf")));
        assertArrayEquals(new String[] { null, "Dear all" }, pdf(out("merged/unused.pdf")));
        assertArrayEquals(new String[] { "[Highest Quality]", "Dear Zoë Ωmega of Bath", "Dear Иван of York" }, pdf(out("merged/merged.pdf")));
    }

    @Test
    public void definedDataMergeFieldsAndTheirRemovalAreSaved() throws Exception
    {
        String data = write("fields.csv", "Name,Picture\nAnn,a.tif\n");
        String in = doc("define.indd", page(""));
        scaffold().executeAndSave(in, out("defined.indd"), new DefineDataMergeFieldsDocOp(data));
        scaffold().executeAndSave(out("defined.indd"), out("removed.indd"), new RemoveDataMergeFieldsDocOp());
        assertEquals(List.of("Name", "Picture"), scaffold().execute(out("defined.indd"), (app, doc) -> {
            List<String> names = new ArrayList<String>();
            for (DataMergeField field : doc.getDataMergeProperties().getAllChildDataMergeFields())
                names.add(field.getFieldName());
            return names;
        }));
        assertTrue(read(out("defined.indd")).contains("source=\"" + data + "\""));
        assertFalse(read(out("removed.indd")).contains("dataMerge"));
    }

    @Test
    public void setTextVariablesTurnsEachVariableIntoPlainTextHoldingItsValue() throws Exception
    {
        String in = doc("vars.indd", "<textVariable name='Date'/>" + page(frame("0 0 10 10", "a", "Date: <var name='Date'>today</var>.")));
        scaffold().executeAndSave(in, out("vars-out.indd"), new SetTextVariablesDocOp(Map.of("Date", "17 Dec")));
        assertEquals(List.of("Date: 17 Dec."), texts(out("vars-out.indd")));
        assertFalse(read(out("vars-out.indd")).contains("<var"));
        try
        {
            scaffold().executeAndSave(in, out("vars-none.indd"), new SetTextVariablesDocOp(Map.of("Nope", "x")));
            fail();
        }
        catch (InDesignException e)
        {
            assertEquals("IdsException #257: No text variable named \"Nope\"", e.getMessage());
        }
    }

    @Test
    public void findAndChangeKeepsTheTextVariablesPlacesForSetTextVariables() throws Exception
    {
        String in = doc("grep-vars.indd", "<textVariable name='Edition'/>"
            + page(frame("0 0 10 10", "a", "Price list, <var name='Edition'>First</var> edition. Price: €5")));
        scaffold().executeAndSave(in, out("grep-vars-out.indd"), new CompositeDocOp<Object>(
            (app, doc) -> FindAndChangeUtil.grepFindAndChange(app, doc, "Price", "Cost"),
            new SetTextVariablesDocOp(Map.of("Edition", "Third"))));
        assertEquals(List.of("Cost list, Third edition. Cost: €5"), texts(out("grep-vars-out.indd")));
    }

    @Test
    public void importXMLFillsTheFramesLabelledLikeItsElementsAndLogsThePageCount() throws Exception
    {
        String xml = write("import.xml", "<root><title>Big news</title><body>Details</body></root>");
        String in = doc("import.indd", page(frame("0 0 10 10", "title", "Old") + frame("20 0 30 10", "other", "Kept")) + page(""));
        List<String> log = logged(ImportXMLDocOp.class, () -> scaffold().executeAndSave(in, out("imported.indd"), new ImportXMLDocOp(xml)));
        assertTrue(log.toString(), log.contains("Number of pages: 2"));
        assertEquals(List.of("Big news", "Kept"), texts(out("imported.indd")));
    }
}
