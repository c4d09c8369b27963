package com.renrera.framework.indesign.table;

import com.adobe.ids.IdsException;
import com.adobe.ids.OptArg;
import com.adobe.ids.VariableType;
import com.adobe.ids.VariableTypeUtils;
import com.adobe.ids.basics.Application;
import com.adobe.ids.basics.Document;
import com.adobe.ids.tables.Cell;
import com.adobe.ids.tables.Row;
import com.adobe.ids.tables.RowHelper;
import com.adobe.ids.tables.Table;
import com.renrera.framework.indesign.doc.DocumentUtil;
import com.renrera.framework.indesign.scaffolding.DocumentOp;

import java.util.List;

/**
 * InDesign document operation to populate the named table in the document.
 *
 * If the document contains more rows or columns than the data present then the rows or columns with no data are left
 * empty and unchanged.
 */
public class PopulateTableDocOp implements DocumentOp<Object>
{
    private String m_scriptLabel;
    private List<List<String>> m_tableData;

    /**
     * Create instance to populate table in document.
     *
     * @param a_scriptLabel Script label of table in document to be populated.
     * @param a_tableData the data to insert into the table. Must be in the form of a list of rows, ie a list of list of
     *        Strings with each list representing a Row and each String a Cell.
     */
    public PopulateTableDocOp(String a_scriptLabel, List<List<String>> a_tableData)
    {
        m_scriptLabel = a_scriptLabel;
        m_tableData = a_tableData;
    }

    public Object execute(Application a_app, Document a_doc) throws IdsException
    {
        Table ecTable = DocumentUtil.findTableByScriptLabel(a_doc, m_scriptLabel);

        // Snapshot of the existing rows. Rows added below are not put into it, which works because
        // rowIndex only grows.
        Row[] rows = ecTable.getAllChildRows();

        int rowIndex = 0;
        for (List<String> rowData : m_tableData)
        {
            Row row;

            // Each data row beyond the existing rows gets a newly added row.
            if (rowIndex < rows.length)
            {
                row = rows[rowIndex];
            }
            else
            {
                // Have run out of rows in the table - add another one.
                VariableType vtRow = ecTable.addRow(OptArg.makeLocationOptionsEnum(1701733408), OptArg.noVariableType());
                row = RowHelper.narrow(vtRow.asObject());
            }
            Cell[] cells = row.getAllChildCells();
            int columnIndex = 0;
            // Each data row may hold at most as many strings as the row has cells. Cells beyond
            // the data keep their contents.
            for (String cellData : rowData)
            {
                Cell cell = cells[columnIndex];
                cell.setContents(VariableTypeUtils.createString(cellData));
                columnIndex++;
            }
            rowIndex++;
        }

        return null;
    }

    /**
     * Equality and hash are null-safe and use only the script label and table data, so two ops
     * built from equal inputs compare equal.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PopulateTableDocOp that = (PopulateTableDocOp) o;

        if (m_scriptLabel != null ? !m_scriptLabel.equals(that.m_scriptLabel) : that.m_scriptLabel != null)
            return false;
        if (m_tableData != null ? !m_tableData.equals(that.m_tableData) : that.m_tableData != null) return false;

        return true;
    }

    @Override
    public int hashCode()
    {
        int result = m_scriptLabel != null ? m_scriptLabel.hashCode() : 0;
        result = 31 * result + (m_tableData != null ? m_tableData.hashCode() : 0);
        return result;
    }

    @Override
    public String toString()
    {
        return "PopulateTableDocOp { " +
                "m_scriptLabel=\"" + m_scriptLabel + "\"," +
                " m_tableData=" + m_tableData +
                " }";
    }
}
