/*
 * Runs a small imitation of InDesign Server: start connects the Application tie to an ORB on
 * loopback and writes its IOR, open keeps one StandInDocument per absolute path, and the find and
 * change settings are plain fields on the one server object.
 */
package standin;

import com.adobe.ids.IdsException;
import com.adobe.ids.VariableType;
import com.adobe.ids.basics.ApplicationOperations;
import com.adobe.ids.basics.Application_Tie;
import com.adobe.ids.basics.Document;
import com.adobe.ids.preferences.ChangeGrepPreferenceOperations;
import com.adobe.ids.preferences.ChangeGrepPreference_Tie;
import com.adobe.ids.preferences.FindChangeGrepOptionOperations;
import com.adobe.ids.preferences.FindChangeGrepOption_Tie;
import com.adobe.ids.preferences.FindGrepPreferenceOperations;
import com.adobe.ids.preferences.FindGrepPreference_Tie;
import com.adobe.ids.preferences.PDFExportPreset;
import com.adobe.ids.preferences.PDFExportPresetOperations;
import com.adobe.ids.preferences.PDFExportPreset_Tie;
import com.adobe.ids.preferences.ServerSettings;
import com.adobe.ids.preferences.ServerSettingsOperations;
import com.adobe.ids.preferences.ServerSettings_Tie;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.ObjectImpl;

/**
 * Stand-in for InDesign Server, written for this project: not the real host. It serves one
 * Application over CORBA on loopback and writes its IOR to a file. Documents are small XML files
 * (see the README); PDFs are written with PDFBox and carry only the text frames' texts.
 *
 * Settings (system properties): standin.fullName, the server's path (its ending tells the OS);
 * standin.presets, the folder whose files are the PDF export presets.
 */
public class StandInServer implements ApplicationOperations, ServerSettingsOperations,
    FindGrepPreferenceOperations, ChangeGrepPreferenceOperations, FindChangeGrepOptionOperations
{
    static final int FILE_NOT_FOUND = 0x104;
    static final int FAILED = 0x101;

    private final ORB m_orb;
    private final String m_iorFile;
    final List<StandInDocument> m_documents = new ArrayList<StandInDocument>();
    String m_findWhat;
    String m_changeTo;
    boolean m_includeMasterPages;

    private StandInServer(ORB a_orb, String a_iorFile)
    {
        m_orb = a_orb;
        m_iorFile = a_iorFile;
    }

    /**
     * Arguments: the IOR file to write, then documents to open from the start.
     */
    public static void main(String[] a_args) throws Exception
    {
        StandInServer server = start(a_args[0]);
        for (String path : Arrays.asList(a_args).subList(1, a_args.length))
            server.open(new File(path));
        System.out.println("Stand-in server ready, IOR in " + a_args[0]);
        server.m_orb.run();
    }

    /**
     * Starts an ORB on loopback, serves the Application and writes its IOR to the file.
     */
    public static StandInServer start(String a_iorFile) throws IOException
    {
        Properties props = new Properties();
        props.setProperty("com.sun.corba.ee.ORBServerHost", InetAddress.getLoopbackAddress().getHostAddress());
        ORB orb = ORB.init(new String[0], props);
        StandInServer server = new StandInServer(orb, a_iorFile);
        Files.writeString(new File(a_iorFile).toPath(), orb.object_to_string(server.serve(new Application_Tie(server))));
        return server;
    }

    <T extends ObjectImpl> T serve(T a_tie)
    {
        m_orb.connect(a_tie);
        return a_tie;
    }

    static IdsException error(int a_code, String a_message)
    {
        return new IdsException(a_code, a_message);
    }

    /**
     * The int of a four-character code such as 'norm'.
     */
    static int code(String a_fourChars)
    {
        int value = 0;
        for (char c : a_fourChars.toCharArray())
            value = (value << 8) | c;
        return value;
    }

    StandInDocument open(File a_file) throws IdsException
    {
        for (StandInDocument doc : m_documents)
            if (doc.m_file.getAbsoluteFile().equals(a_file.getAbsoluteFile()))
                return doc;
        if (!a_file.isFile())
            throw error(FILE_NOT_FOUND, "File not found: " + a_file);
        StandInDocument doc = new StandInDocument(this, a_file);
        m_documents.add(doc);
        return doc;
    }

    // ~ Application

    public VariableType open(VariableType a_from) throws IdsException
    {
        return object(open(new File(a_from.asFile())).m_ref);
    }

    public Document[] getAllChildDocuments()
    {
        return m_documents.stream().map(doc -> doc.m_ref).toArray(Document[]::new);
    }

    public String getFullName()
    {
        return System.getProperty("standin.fullName", "/Applications/InDesign Server Stand-in.app");
    }

    public String getVersion()
    {
        // A fixed string, whereas InDesign Server reports the version of the installed
        // application.
        return "1.0 (stand-in)";
    }

    public String getFilePath()
    {
        return new File(getFullName()).getParent();
    }

    public ServerSettings getServerSettings()
    {
        return serve(new ServerSettings_Tie(this));
    }

    public void consoleout(String a_message)
    {
        System.out.println(a_message);
    }

    private static File[] presetFiles()
    {
        File[] files = new File(System.getProperty("standin.presets", "stubs/presets")).listFiles();
        if (files == null)
            return new File[0];
        Arrays.sort(files);
        return files;
    }

    public PDFExportPreset[] getAllChildPDFExportPresets()
    {
        return Arrays.stream(presetFiles()).map(this::preset).toArray(PDFExportPreset[]::new);
    }

    private PDFExportPreset preset(File a_file)
    {
        return serve(new PDFExportPreset_Tie(new PDFExportPresetOperations() {
            public String getName()
            {
                return presetName(a_file);
            }

            public String getFullName()
            {
                return a_file.getAbsolutePath();
            }
        }));
    }

    private static String presetName(File a_file)
    {
        return a_file.getName().replaceFirst("\\.[^.]*$", "");
    }

    /** Serves only the preset whose name matches; nil when none does. */
    public PDFExportPreset getNamedChildPDFExportPreset(String a_name)
    {
        for (File file : presetFiles())
            if (presetName(file).equals(a_name))
                return preset(file);
        return null;
    }

    /**
     * 'nada' clears the preferences.
     */
    public void setFindGrepPreferences(VariableType a_value)
    {
        if (a_value.asEnumeration() == code("nada"))
            m_findWhat = null;
    }

    public void setChangeGrepPreferences(VariableType a_value)
    {
        if (a_value.asEnumeration() == code("nada"))
            m_changeTo = null;
    }

    public VariableType getFindGrepPreferences()
    {
        return object(serve(new FindGrepPreference_Tie(this)));
    }

    public VariableType getChangeGrepPreferences()
    {
        return object(serve(new ChangeGrepPreference_Tie(this)));
    }

    public VariableType getFindChangeGrepOptions()
    {
        return object(serve(new FindChangeGrepOption_Tie(this)));
    }

    static VariableType object(com.adobe.ids.framework.SObject a_object)
    {
        VariableType result = new VariableType();
        result.asObject(a_object);
        return result;
    }

    // ~ ServerSettings, find and change preferences and options

    public String getIORFile()
    {
        return new File(m_iorFile).getAbsolutePath();
    }

    public void setFindWhat(VariableType a_findWhat)
    {
        m_findWhat = a_findWhat.asString();
    }

    public void setChangeTo(VariableType a_changeTo)
    {
        m_changeTo = a_changeTo.asString();
    }

    public void setIncludeMasterPages(boolean a_include)
    {
        m_includeMasterPages = a_include;
    }

    /** The stand-in has no footnotes, layers or story locks, so these options change nothing. */
    public void setIncludeFootnotes(boolean a_include)
    {
    }

    public void setIncludeHiddenLayers(boolean a_include)
    {
    }

    public void setIncludeLockedLayersForFind(boolean a_include)
    {
    }

    public void setIncludeLockedStoriesForFind(boolean a_include)
    {
    }
}
