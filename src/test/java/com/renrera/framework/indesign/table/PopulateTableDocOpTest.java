package com.renrera.framework.indesign.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.renrera.framework.indesign.StandInTest;

import java.io.File;
import java.util.List;

import org.junit.Test;

public class PopulateTableDocOpTest extends StandInTest
{
    @Test
    public void fillsTheLabelledTableRowByRowAddingRowsAndKeepingCellsBeyondTheData() throws Exception
    {
        String in = doc("table.indd", page("<textFrame bounds='0 0 100 100'><text/>"
            + "<table label='other'><row><cell>o</cell></row></table>"
            + "<table label='prices'><row><cell>a</cell><cell>b</cell></row></table></textFrame>"));
        String out = new File(dir, "table-out.indd").getPath();
        // Three data rows meet a table of one two-cell row. "x" overwrites "a" while "b" stays,
        // and two rows are added for the rest.
        scaffold().executeAndSave(in, out, new PopulateTableDocOp("prices", List.of(List.of("x"), List.of("y", "z"), List.of("w"))));
        // The expected row for "w" keeps a second, empty cell, and the "other" table is left
        // untouched. Saving writes the attributes with double quotes.
        assertTrue(read(out), read(out).contains("<table label=\"other\"><row><cell>o</cell></row></table>"
            + "<table label=\"prices\"><row><cell>x</cell><cell>b</cell></row><row><cell>y</cell><cell>z</cell></row>"
            + "<row><cell>w</cell><cell/></row></table>"));
    }

    @Test
    public void anUnknownLabelEndsTheOp() throws Exception
    {
        String in = doc("no-table.indd", page("<textFrame bounds='0 0 100 100'/>"));
        try
        {
            // The label lookup fails even though there are no rows to write.
            scaffold().execute(in, new PopulateTableDocOp("prices", List.of()));
            fail();
        }
        catch (IllegalArgumentException e)
        {
            assertEquals("Couldn't find a table labelled \"prices\" in the document.", e.getMessage());
        }
    }
}
