package standin;

import static standin.StandInDocument.children;
import static standin.StandInDocument.descendants;
import static standin.StandInServer.code;

import com.adobe.ids.OptLocationOptionsEnum;
import com.adobe.ids.OptVariableType;
import com.adobe.ids.Unit;
import com.adobe.ids.UnitUtils;
import com.adobe.ids.VariableType;
import com.adobe.ids.VariableTypeUtils;
import com.adobe.ids.datamerge.DataMergeFieldOperations;
import com.adobe.ids.datamerge.DataMergeField_Tie;
import com.adobe.ids.interactiveelements.ButtonOperations;
import com.adobe.ids.interactiveelements.Button_Tie;
import com.adobe.ids.interactiveelements.FormFieldOperations;
import com.adobe.ids.interactiveelements.FormField_Tie;
import com.adobe.ids.layout.Graphic;
import com.adobe.ids.layout.GraphicLineOperations;
import com.adobe.ids.layout.GraphicLine_Tie;
import com.adobe.ids.layout.GraphicOperations;
import com.adobe.ids.layout.Graphic_Tie;
import com.adobe.ids.layout.GroupOperations;
import com.adobe.ids.layout.Group_Tie;
import com.adobe.ids.layout.OvalOperations;
import com.adobe.ids.layout.Oval_Tie;
import com.adobe.ids.layout.PageItem;
import com.adobe.ids.layout.PageOperations;
import com.adobe.ids.layout.Page_Tie;
import com.adobe.ids.layout.PolygonOperations;
import com.adobe.ids.layout.Polygon_Tie;
import com.adobe.ids.layout.RectangleOperations;
import com.adobe.ids.layout.Rectangle_Tie;
import com.adobe.ids.links.Link;
import com.adobe.ids.links.LinkOperations;
import com.adobe.ids.links.Link_Tie;
import com.adobe.ids.tables.Cell;
import com.adobe.ids.tables.CellOperations;
import com.adobe.ids.tables.Cell_Tie;
import com.adobe.ids.tables.Row;
import com.adobe.ids.tables.RowOperations;
import com.adobe.ids.tables.Row_Tie;
import com.adobe.ids.tables.Table;
import com.adobe.ids.tables.TableOperations;
import com.adobe.ids.tables.Table_Tie;
import com.adobe.ids.text.FontOperations;
import com.adobe.ids.text.Font_Tie;
import com.adobe.ids.text.Text;
import com.adobe.ids.text.TextFrameOperations;
import com.adobe.ids.text.TextFrame_Tie;
import com.adobe.ids.text.TextOperations;
import com.adobe.ids.text.TextVariableOperations;
import com.adobe.ids.text.TextVariable_Tie;
import com.adobe.ids.text.Text_Tie;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.omg.CORBA.portable.ObjectImpl;
import org.w3c.dom.Element;

/**
 * Stand-in, written for this project: serves one element of a stand-in document. The element's
 * tag decides which interface it is served as (page, page item of each kind, graphic, link, text,
 * table, row, cell, font, text variable or data merge field); each operation reads or changes the
 * element itself.
 */
class StandInElement implements PageOperations, TextFrameOperations, RectangleOperations, OvalOperations,
    PolygonOperations, GraphicLineOperations, GroupOperations, ButtonOperations, FormFieldOperations,
    GraphicOperations, LinkOperations, TextOperations, TableOperations, RowOperations, CellOperations,
    FontOperations, TextVariableOperations, DataMergeFieldOperations
{
    private final StandInDocument m_doc;
    private final Element m_element;

    private StandInElement(StandInDocument a_doc, Element a_element)
    {
        m_doc = a_doc;
        m_element = a_element;
    }

    static ObjectImpl serve(StandInDocument a_doc, Element a_element)
    {
        StandInElement e = new StandInElement(a_doc, a_element);
        ObjectImpl tie;
        switch (a_element.getTagName())
        {
            case "page": tie = new Page_Tie(e); break;
            case "textFrame": tie = new TextFrame_Tie(e); break;
            case "rectangle": tie = new Rectangle_Tie(e); break;
            case "oval": tie = new Oval_Tie(e); break;
            case "polygon": tie = new Polygon_Tie(e); break;
            case "graphicLine": tie = new GraphicLine_Tie(e); break;
            case "group": tie = new Group_Tie(e); break;
            case "button": tie = new Button_Tie(e); break;
            case "formField": tie = new FormField_Tie(e); break;
            case "graphic": tie = new Graphic_Tie(e); break;
            case "link": tie = new Link_Tie(e); break;
            case "table": tie = new Table_Tie(e); break;
            case "row": tie = new Row_Tie(e); break;
            case "cell": tie = new Cell_Tie(e); break;
            case "font": tie = new Font_Tie(e); break;
            case "textVariable": tie = new TextVariable_Tie(e); break;
            case "field": tie = new DataMergeField_Tie(e); break;
            default: tie = new Text_Tie(e); break;
        }
        return a_doc.m_server.serve(tie);
    }

    private Unit[] bounds()
    {
        return Arrays.stream(PdfWriter.bounds(m_element)).mapToObj(UnitUtils::createDouble).toArray(Unit[]::new);
    }

    // ~ Page

    public Unit[] getBounds()
    {
        return bounds();
    }

    public PageItem[] getAllPageItems()
    {
        return m_doc.serveAll(descendants(m_element, StandInDocument::isItem), PageItem[]::new);
    }

    // ~ PageItem: visible bounds equal geometric bounds, as the stand-in draws no strokes

    public Unit[] getGeometricBounds()
    {
        return bounds();
    }

    public Unit[] getVisibleBounds()
    {
        return bounds();
    }

    public String getObjectSpecifier()
    {
        return "/document[@id=" + m_doc.m_id + "]//" + m_element.getTagName() + "[@id=" + m_doc.itemId(m_element) + "]";
    }

    public String getLabel()
    {
        return m_element.getAttribute("label");
    }

    public String getName()
    {
        return m_element.getAttribute("name");
    }

    public boolean getLocked()
    {
        return m_element.getAttribute("locked").equals("true");
    }

    public void setLocked(boolean a_locked)
    {
        m_element.setAttribute("locked", String.valueOf(a_locked));
    }

    public Graphic[] getAllGraphics()
    {
        return m_doc.serveAll(descendants(m_element, e -> e.getTagName().equals("graphic")), Graphic[]::new);
    }

    // ~ TextFrame

    public Text[] getAllChildTexts()
    {
        return m_doc.serveAll(children(m_element, "text"), Text[]::new);
    }

    public int countTexts()
    {
        return children(m_element, "text").size();
    }

    public Table[] getAllChildTables()
    {
        return m_doc.serveAll(children(m_element, "table"), Table[]::new);
    }

    // ~ Graphic and Link: the link's status is stored as its four-character code

    public Link getItemLink()
    {
        List<Element> links = children(m_element, "link");
        return links.isEmpty() ? null : (Link) serve(m_doc, links.get(0));
    }

    public VariableType getFilePath()
    {
        return VariableTypeUtils.createFile(m_element.getAttribute("path"));
    }

    public int getStatus()
    {
        return code(m_element.getAttribute("status"));
    }

    /** Normal when a file exists at the link's path on this machine, missing otherwise. */
    public Link update()
    {
        // Only the stored status changes here, whereas InDesign's update also reloads the linked
        // file's content into the document.
        m_element.setAttribute("status", new File(m_element.getAttribute("path")).exists() ? "norm" : "lmis");
        return (Link) serve(m_doc, m_element);
    }

    // ~ Text and Cell

    public VariableType getContents()
    {
        return VariableTypeUtils.createString(m_element.getTextContent());
    }

    public void setContents(VariableType a_contents)
    {
        m_element.setTextContent(a_contents.asString());
    }

    // ~ Table and Row

    public Row[] getAllChildRows()
    {
        return m_doc.serveAll(children(m_element, "row"), Row[]::new);
    }

    /** Adds a last row with as many cells as the first row has. */
    public VariableType addRow(OptLocationOptionsEnum a_at, OptVariableType a_reference)
    {
        // The location and reference arguments are ignored, so the new row always goes last,
        // unlike InDesign, which places it at the start, at the end, or before or after the given
        // reference as asked; with no rows yet, the new row gets no cells.
        List<Element> rows = children(m_element, "row");
        Element row = m_doc.m_dom.createElement("row");
        for (int i = rows.isEmpty() ? 0 : children(rows.get(0), "cell").size(); i > 0; i--)
            row.appendChild(m_doc.m_dom.createElement("cell"));
        m_element.appendChild(row);
        return StandInServer.object((Row) serve(m_doc, row));
    }

    public Cell[] getAllChildCells()
    {
        return m_doc.serveAll(children(m_element, "cell"), Cell[]::new);
    }

    // ~ TextVariable: each place it stands is a <var> element in a text

    public Text[] convertToText()
    {
        List<Element> places = descendants(m_doc.m_root,
            e -> e.getTagName().equals("var") && e.getAttribute("name").equals(getName()));
        places.replaceAll(place -> (Element) m_doc.m_dom.renameNode(place, null, "span"));
        return m_doc.serveAll(places, Text[]::new);
    }

    // ~ DataMergeField

    public String getFieldName()
    {
        return getName();
    }
}
