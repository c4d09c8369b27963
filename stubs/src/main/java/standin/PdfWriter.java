package standin;

import com.adobe.ids.IdsException;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.function.UnaryOperator;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType0Font;
import org.w3c.dom.Element;

/**
 * Stand-in, written for this project: writes a stand-in document's pages as a PDF with PDFBox. Each
 * page carries only its text frames' texts, at the frames' top left corners; nothing else is
 * rendered. The preset's name, if any, is recorded in the document information as "PDFExportPreset".
 */
class PdfWriter
{
    private static final float FONT_SIZE = 12;
    private static final String FONT = "/org/apache/pdfbox/resources/ttf/LiberationSans-Regular.ttf";

    /** An element's bounds attribute: top, left, bottom, right. */
    static double[] bounds(Element a_element)
    {
        return Arrays.stream(a_element.getAttribute("bounds").trim().split("\\s+")).mapToDouble(Double::parseDouble).toArray();
    }

    /**
     * Writes every page once for each fill, in order, with each text passed through the fill.
     */
    static void write(String a_path, String a_preset, List<Element> a_pages, List<UnaryOperator<String>> a_fills)
        throws IdsException
    {
        try (PDDocument pdf = new PDDocument())
        {
            // Liberation Sans, as PDFBox carries it: Latin, Greek and Cyrillic, embedded.
            PDFont font = PDType0Font.load(pdf, PDDocument.class.getResourceAsStream(FONT));
            for (UnaryOperator<String> fill : a_fills)
            {
                for (Element page : a_pages)
                {
                    double[] pageBounds = bounds(page);
                    float height = (float) (pageBounds[2] - pageBounds[0]);
                    PDPage pdfPage = new PDPage(new PDRectangle((float) (pageBounds[3] - pageBounds[1]), height));
                    pdf.addPage(pdfPage);
                    try (PDPageContentStream content = new PDPageContentStream(pdf, pdfPage))
                    {
                        for (Element frame : StandInDocument.descendants(page, e -> e.getTagName().equals("textFrame")))
                        {
                            double[] frameBounds = bounds(frame);
                            content.beginText();
                            content.setFont(font, FONT_SIZE);
                            content.setLeading(FONT_SIZE * 1.2f);
                            content.newLineAtOffset((float) (frameBounds[1] - pageBounds[1]),
                                height - (float) (frameBounds[0] - pageBounds[0]) - FONT_SIZE);
                            for (Element text : StandInDocument.children(frame, "text"))
                            {
                                for (String line : fill.apply(text.getTextContent()).split("\\R"))
                                {
                                    content.showText(line);
                                    content.newLine();
                                }
                            }
                            content.endText();
                        }
                    }
                }
            }
            if (a_preset != null)
                pdf.getDocumentInformation().setCustomMetadataValue("PDFExportPreset", a_preset);
            pdf.save(a_path);
        }
        catch (IOException e)
        {
            throw StandInServer.error(StandInServer.FAILED, "Couldn't write " + a_path + ": " + e.getMessage());
        }
    }
}
