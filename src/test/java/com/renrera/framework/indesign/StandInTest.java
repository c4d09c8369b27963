package com.renrera.framework.indesign;

import static org.junit.Assert.assertEquals;

import com.renrera.framework.indesign.scaffolding.InDesignScaffold;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.BeforeClass;

import standin.StandInServer;

/**
 * Starts the stand-in server once, on loopback, and writes stand-in documents for the tests.
 */
public abstract class StandInTest
{
    protected static File dir;
    protected static String ior;

    public interface Job
    {
        void run() throws Exception;
    }

    @BeforeClass
    public static void startServer() throws IOException
    {
        if (ior == null)
        {
            dir = Files.createTempDirectory("ids").toFile();
            ior = new File(dir, "ids.ior").getPath();
            StandInServer.start(ior);
        }
    }

    protected static InDesignScaffold scaffold()
    {
        return new InDesignScaffold(ior);
    }

    /** Writes a stand-in document with the given body under the test folder. */
    protected static String doc(String a_name, String a_body) throws IOException
    {
        return write(a_name, "<document>" + a_body + "</document>");
    }

    protected static String write(String a_name, String a_text) throws IOException
    {
        File file = new File(dir, a_name);
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), a_text);
        return file.getPath();
    }

    protected static String read(String a_path) throws IOException
    {
        return Files.readString(new File(a_path).toPath());
    }

    protected static String page(String a_items)
    {
        return "<page bounds='0 0 792 612'>" + a_items + "</page>";
    }

    protected static String frame(String a_bounds, String a_label, String a_text)
    {
        return "<textFrame bounds='" + a_bounds + "' label='" + a_label + "' name='" + a_label + "'><text>" + a_text + "</text></textFrame>";
    }

    /** What the job prints on standard output. */
    protected static String stdout(Job a_job) throws Exception
    {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true));
        try
        {
            a_job.run();
        }
        finally
        {
            System.setOut(out);
        }
        return bytes.toString();
    }

    /** The messages that the class's log takes while the job runs. */
    protected static List<String> logged(Class<?> a_class, Job a_job) throws Exception
    {
        List<String> messages = new ArrayList<String>();
        Handler handler = new Handler()
        {
            public void publish(LogRecord a_record)
            {
                messages.add(a_record.getMessage());
            }

            public void flush()
            {
            }

            public void close()
            {
            }
        };
        Logger logger = Logger.getLogger(a_class.getName());
        logger.addHandler(handler);
        try
        {
            a_job.run();
        }
        finally
        {
            logger.removeHandler(handler);
        }
        return messages;
    }

    /** Runs a main in its own process, as a main that calls System.exit needs; gives its output. */
    protected static String runMain(int a_expectedExit, Class<?> a_main, String... a_args) throws Exception
    {
        List<String> command = new ArrayList<String>(Arrays.asList(
            new File(System.getProperty("java.home"), "bin/java").getPath(),
            "-cp", System.getProperty("java.class.path"), a_main.getName()));
        command.addAll(Arrays.asList(a_args));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes());
        assertEquals(output, a_expectedExit, process.waitFor());
        return output;
    }

    /** The PDF's text, page by page, and the preset recorded in it. */
    protected static String[] pdf(String a_path) throws IOException
    {
        try (PDDocument pdf = Loader.loadPDF(new File(a_path)))
        {
            String[] pages = new String[pdf.getNumberOfPages() + 1];
            PDFTextStripper stripper = new PDFTextStripper();
            for (int i = 1; i < pages.length; i++)
            {
                stripper.setStartPage(i);
                stripper.setEndPage(i);
                pages[i] = stripper.getText(pdf).trim();
            }
            pages[0] = pdf.getDocumentInformation().getCustomMetadataValue("PDFExportPreset");
            return pages;
        }
    }
}
