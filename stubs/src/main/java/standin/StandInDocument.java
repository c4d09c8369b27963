package standin;

import static standin.StandInServer.code;
import static standin.StandInServer.error;

import com.adobe.ids.IdsException;
import com.adobe.ids.OptBoolean;
import com.adobe.ids.OptFile;
import com.adobe.ids.OptGlobalClashResolutionStrategyForMasterPageEnum;
import com.adobe.ids.OptPDFExportPreset;
import com.adobe.ids.OptSaveOptionsEnum;
import com.adobe.ids.OptString;
import com.adobe.ids.VariableType;
import com.adobe.ids.basics.Document;
import com.adobe.ids.basics.DocumentOperations;
import com.adobe.ids.basics.Document_Tie;
import com.adobe.ids.datamerge.DataMergeField;
import com.adobe.ids.layout.Graphic;
import com.adobe.ids.layout.Page;
import com.adobe.ids.layout.PageItem;
import com.adobe.ids.preferences.DataMerge;
import com.adobe.ids.preferences.DataMergeOperations;
import com.adobe.ids.preferences.DataMerge_Tie;
import com.adobe.ids.text.Font;
import com.adobe.ids.text.Text;
import com.adobe.ids.text.TextVariable;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.IntFunction;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVRecord;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Stand-in, written for this project: one open document of the stand-in server, kept as its
 * parsed XML tree. Each served object wraps one of its elements (StandInElement), so save writes
 * the tree back. It also serves the document's data merge properties.
 */
class StandInDocument implements DocumentOperations, DataMergeOperations
{
    static final List<String> ITEM_TAGS = List.of("textFrame", "rectangle", "oval", "polygon", "graphicLine",
        "group", "button", "formField");
    private static int s_nextId = 1;

    final StandInServer m_server;
    final int m_id = s_nextId++;
    final org.w3c.dom.Document m_dom;
    final Element m_root;
    final Document m_ref;
    File m_file;
    private int m_nextItemId = 1;

    StandInDocument(StandInServer a_server, File a_file) throws IdsException
    {
        m_server = a_server;
        m_file = a_file;
        m_dom = parse(a_file);
        m_root = m_dom.getDocumentElement();
        if (!m_root.getTagName().equals("document"))
            throw error(StandInServer.FAILED, a_file + " is not a stand-in document");
        m_ref = a_server.serve(new Document_Tie(this));
    }

    static org.w3c.dom.Document parse(File a_file) throws IdsException
    {
        try
        {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(a_file);
        }
        catch (Exception e)
        {
            throw error(StandInServer.FAILED, "Couldn't read " + a_file + ": " + e.getMessage());
        }
    }

    // ~ Elements

    static boolean isItem(Node a_node)
    {
        return ITEM_TAGS.contains(a_node.getNodeName());
    }

    static List<Element> descendants(Node a_root, Predicate<Element> a_test)
    {
        NodeList all = (a_root instanceof Element ? (Element) a_root : ((org.w3c.dom.Document) a_root).getDocumentElement())
            .getElementsByTagName("*");
        List<Element> result = new ArrayList<Element>();
        for (int i = 0; i < all.getLength(); i++)
            if (a_test.test((Element) all.item(i)))
                result.add((Element) all.item(i));
        return result;
    }

    static List<Element> children(Element a_parent, String a_tag)
    {
        List<Element> result = new ArrayList<Element>();
        for (Node node = a_parent.getFirstChild(); node != null; node = node.getNextSibling())
            if (node.getNodeName().equals(a_tag))
                result.add((Element) node);
        return result;
    }

    static boolean hasAncestor(Node a_node, Predicate<Element> a_test)
    {
        for (Node node = a_node.getParentNode(); node instanceof Element; node = node.getParentNode())
            if (a_test.test((Element) node))
                return true;
        return false;
    }

    /** The same id for an element on every fetch while the document is open. */
    int itemId(Element a_item)
    {
        if (a_item.getUserData("id") == null)
            a_item.setUserData("id", m_nextItemId++, null);
        return (Integer) a_item.getUserData("id");
    }

    <T> T[] serveAll(List<Element> a_elements, IntFunction<T[]> a_newArray)
    {
        return a_elements.stream().map(element -> StandInElement.serve(this, element)).toArray(a_newArray);
    }

    private Element dataMerge()
    {
        List<Element> dataMerge = children(m_root, "dataMerge");
        return dataMerge.isEmpty() ? null : dataMerge.get(0);
    }

    private List<Element> fields()
    {
        Element dataMerge = dataMerge();
        return dataMerge == null ? List.of() : children(dataMerge, "field");
    }

    private List<String> fieldNames()
    {
        return fields().stream().map(field -> field.getAttribute("name")).collect(Collectors.toList());
    }

    private static String presetName(OptPDFExportPreset a_preset) throws IdsException
    {
        return a_preset.discriminator() ? a_preset.value().getName() : null;
    }

    /** Reads the CSV file, whose first line names the fields. */
    private static <T> T readCSV(String a_path, Function<CSVParser, T> a_read) throws IdsException
    {
        try (CSVParser csv = CSVFormat.DEFAULT.builder().setHeader().setSkipHeaderRecord(true).get()
            .parse(new FileReader(a_path, StandardCharsets.UTF_8)))
        {
            return a_read.apply(csv);
        }
        catch (IOException | UncheckedIOException e)
        {
            throw error(StandInServer.FILE_NOT_FOUND, "Couldn't read data source " + a_path + ": " + e.getMessage());
        }
    }

    // ~ Document

    public String getName()
    {
        return m_file.getName();
    }

    /**
     * Only the target path is used. Stationery, version comments and force-save are ignored here,
     * whereas InDesign's save honours them, saving a template when stationery is true.
     */
    public void save(OptFile a_to, OptBoolean a_stationery, OptString a_versionComments, OptBoolean a_forceSave)
        throws IdsException
    {
        if (a_to.discriminator())
            m_file = new File(a_to.value());
        try
        {
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(m_dom), new StreamResult(m_file));
        }
        catch (Exception e)
        {
            throw error(StandInServer.FAILED, "Couldn't save " + m_file + ": " + e.getMessage());
        }
    }

    /**
     * Closing only drops the document from the server's list. The saving option and target file
     * are ignored, so nothing is written, whereas InDesign can save the document first when asked
     * to.
     */
    public void close(OptSaveOptionsEnum a_saving, OptFile a_savingIn, OptString a_versionComments, OptBoolean a_forceSave)
    {
        m_server.m_documents.remove(this);
    }

    public Page[] getAllChildPages()
    {
        return serveAll(children(m_root, "page"), Page[]::new);
    }

    /** The items that lie directly on the pages and masters. */
    public PageItem[] getAllChildPageItems()
    {
        return serveAll(descendants(m_root, e -> isItem(e) && !isItem(e.getParentNode())), PageItem[]::new);
    }

    public Graphic[] getAllGraphics()
    {
        return serveAll(descendants(m_root, e -> e.getTagName().equals("graphic")), Graphic[]::new);
    }

    public Font[] getAllChildFonts()
    {
        return serveAll(children(m_root, "font"), Font[]::new);
    }

    /**
     * Any format but PDF throws here, while InDesign also exports formats such as EPS, JPEG or
     * IDML. The showing-options, version-comment and force-save arguments are ignored.
     */
    public void doExport(VariableType a_format, String a_to, OptPDFExportPreset a_preset, OptBoolean a_showingOptions,
        OptString a_versionComments, OptBoolean a_forceSave) throws IdsException
    {
        if (a_format.asEnumeration() != code("t_PD"))
            throw error(StandInServer.FAILED, "The stand-in exports PDF only");
        PdfWriter.write(a_to, presetName(a_preset), children(m_root, "page"), List.of(UnaryOperator.identity()));
    }

    public DataMerge getDataMergeProperties()
    {
        return m_server.serve(new DataMerge_Tie(this));
    }

    public int countDataMergeTextPlaceholders()
    {
        int count = 0;
        List<String> fields = fieldNames();
        for (Element text : descendants(m_root, e -> e.getTagName().equals("text")))
        {
            String content = text.getTextContent();
            for (String field : fields)
                count += content.split(Pattern.quote("<<" + field + ">>"), -1).length - 1;
        }
        return count;
    }

    public int countDataMergeImagePlaceholders()
    {
        List<String> fields = fieldNames();
        return descendants(m_root, e -> isItem(e) && fields.contains(e.getAttribute("dataMergeField"))).size();
    }

    /** Each element whose tag equals a text frame's label puts its text into that frame. */
    public void importXML(String a_from) throws IdsException
    {
        List<Element> frames = descendants(m_root, e -> e.getTagName().equals("textFrame"));
        for (Element source : descendants(parse(new File(a_from)), e -> true))
        {
            for (Element frame : frames)
            {
                if (frame.getAttribute("label").equals(source.getTagName()))
                {
                    children(frame, "text").forEach(frame::removeChild);
                    Element text = m_dom.createElement("text");
                    text.setTextContent(source.getTextContent());
                    frame.insertBefore(text, frame.getFirstChild());
                }
            }
        }
    }

    /** The stand-in has no layout to compose. */
    public void recompose()
    {
    }

    public int countPages()
    {
        return children(m_root, "page").size();
    }

    public TextVariable getNamedChildTextVariable(String a_name) throws IdsException
    {
        for (Element variable : children(m_root, "textVariable"))
            if (variable.getAttribute("name").equals(a_name))
                return (TextVariable) StandInElement.serve(this, variable);
        throw error(StandInServer.FAILED, "No text variable named \"" + a_name + "\"");
    }

    /**
     * Replaces every match of the find pattern in the texts of unlocked items, on the masters too
     * when the options include them, and returns the texts it changed.
     */
    public Text[] changeGrep(OptBoolean a_reverseOrder) throws IdsException
    {
        List<Element> changed = new ArrayList<Element>();
        if (m_server.m_findWhat != null)
        {
            Pattern findWhat;
            try
            {
                findWhat = Pattern.compile(m_server.m_findWhat);
            }
            catch (PatternSyntaxException e)
            {
                throw error(StandInServer.FAILED, "Invalid GREP pattern: " + e.getMessage());
            }
            String changeTo = m_server.m_changeTo == null ? "" : m_server.m_changeTo;
            for (Element text : descendants(m_root, e -> e.getTagName().equals("text")
                && !hasAncestor(e, a -> a.getAttribute("locked").equals("true"))
                && (m_server.m_includeMasterPages || !hasAncestor(e, a -> a.getTagName().equals("master")))))
            {
                // Changes each run of plain text between the <var> places, which stay as they are.
                boolean textChanged = false;
                List<Node> run = new ArrayList<Node>();
                for (Node child = text.getFirstChild(); ; child = child.getNextSibling())
                {
                    if (child != null && !child.getNodeName().equals("var"))
                    {
                        run.add(child);
                        continue;
                    }
                    textChanged |= changeRun(text, run, child, findWhat, changeTo);
                    run.clear();
                    if (child == null)
                        break;
                }
                if (textChanged)
                    changed.add(text);
            }
        }
        return serveAll(changed, Text[]::new);
    }

    /** Replaces the run of nodes ending before the given node by one text node, if the pattern changes it. */
    private boolean changeRun(Element a_text, List<Node> a_run, Node a_before, Pattern a_findWhat, String a_changeTo)
    {
        String before = a_run.stream().map(Node::getTextContent).collect(Collectors.joining());
        String after = a_findWhat.matcher(before).replaceAll(a_changeTo);
        if (after.equals(before))
            return false;
        a_run.forEach(a_text::removeChild);
        a_text.insertBefore(m_dom.createTextNode(after), a_before);
        return true;
    }

    /** Loads the masters of the document at the path, replacing those of the same name. */
    public void loadMasters(String a_from, OptGlobalClashResolutionStrategyForMasterPageEnum a_clashStrategy)
        throws IdsException
    {
        for (Element master : children(parse(new File(a_from)).getDocumentElement(), "master"))
        {
            Node copy = m_dom.importNode(master, true);
            m_root.appendChild(copy);
            for (Element existing : children(m_root, "master"))
                if (existing != copy && existing.getAttribute("name").equals(master.getAttribute("name")))
                    m_root.removeChild(existing);
        }
    }

    // ~ DataMerge

    public DataMergeField[] getAllChildDataMergeFields()
    {
        return serveAll(fields(), DataMergeField[]::new);
    }

    public int countDataMergeFields()
    {
        return fieldNames().size();
    }

    /**
     * Only a comma-separated UTF-8 file whose first line names the fields is read here, whereas
     * InDesign's data merge also accepts tab-delimited sources.
     */
    public void selectDataSource(String a_path) throws IdsException
    {
        List<String> names = readCSV(a_path, CSVParser::getHeaderNames);
        removeDataSource();
        Element dataMerge = m_dom.createElement("dataMerge");
        dataMerge.setAttribute("source", a_path);
        for (String name : names)
        {
            Element field = m_dom.createElement("field");
            field.setAttribute("name", name);
            dataMerge.appendChild(field);
        }
        m_root.insertBefore(dataMerge, m_root.getFirstChild());
    }

    public void removeDataSource()
    {
        Element dataMerge = dataMerge();
        if (dataMerge != null)
            m_root.removeChild(dataMerge);
    }

    /** One copy of the pages for each record, with each <<Field>> replaced by its value. */
    public void doExport(String a_to, OptPDFExportPreset a_preset, OptFile a_reportFile) throws IdsException
    {
        Element dataMerge = dataMerge();
        if (dataMerge == null)
            throw error(StandInServer.FAILED, "No data source is selected");
        List<String> fields = fieldNames();
        List<UnaryOperator<String>> fills = new ArrayList<UnaryOperator<String>>();
        for (CSVRecord record : readCSV(dataMerge.getAttribute("source"), csv -> csv.stream().collect(Collectors.toList())))
        {
            fills.add(text -> {
                for (String field : fields)
                    text = text.replace("<<" + field + ">>", record.get(field));
                return text;
            });
        }
        PdfWriter.write(a_to, presetName(a_preset), children(m_root, "page"), fills);
    }
}
