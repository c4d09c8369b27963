/*
 * Opens a document through InDesignScaffold and logs each page's bounds, then its page items
 * sorted by PositionComparator. For each item it logs the bounds, object specifier, label and
 * name. Text frames also log their texts and table labels. The static dump methods can be called
 * from any DocumentOp that has a Document and a Log.
 */
package com.renrera.framework.indesign.util;

import com.adobe.ids.IdsException;
import com.adobe.ids.Unit;
import com.adobe.ids.basics.Application;
import com.adobe.ids.basics.Document;
import com.adobe.ids.layout.Graphic;
import com.adobe.ids.layout.Page;
import com.adobe.ids.layout.PageItem;
import com.adobe.ids.tables.Table;
import com.adobe.ids.text.Text;
import com.adobe.ids.text.TextFrame;
import com.adobe.ids.text.TextFrameHelper;
import com.renrera.framework.indesign.scaffolding.DocumentOp;
import com.renrera.framework.indesign.scaffolding.InDesignScaffold;
import com.renrera.framework.util.ClassUtil;
import com.renrera.framework.util.LogUtil;

import java.io.File;
import java.util.Arrays;

import org.apache.commons.logging.Log;

/**
 * Utility class that opens an InDesign document and lists its page items in position order. Useful for working out the objectSpecifier
 * strings to use to select them.
 */
public class Dumper {

    public static void main(String[] a_args) {
        // The log is effectively final, so the anonymous op below can capture it.
        Log log = LogUtil.getLog(ClassUtil.currentClassName());
        String iorFilename = a_args[0];
        String inFilename = new File(a_args[1]).getAbsolutePath();
        InDesignScaffold scaffold = new InDesignScaffold(iorFilename);
        log.info("Dumping " + inFilename);
        // The op returns null and main ignores the scaffold's result, so the only output is
        // logging.
        scaffold.execute(inFilename, new DocumentOp<Object>() {
            public Object execute(Application a_app, Document a_doc) throws IdsException {
                dumpDocument(log, a_doc);
                return null;
            }
        });
    }

    public static void dumpDocument(Log a_log, Document a_doc) throws IdsException {
        // The document-wide graphic count is logged only when it is non-zero.
        Graphic[] graphics = a_doc.getAllGraphics();
        if (graphics.length > 0) {
            a_log.info("Document contains " + graphics.length + " graphics");
        }
        Page[] pages = a_doc.getAllChildPages();
        for (int i = 0; i < pages.length; i++) {
            Page page = pages[i];
            // Pages are numbered from 1 in the log, so array index 0 appears as "Page 1".
            a_log.info("Page " + (i + 1) + ", bounds " + UnitUtil.boundsToString(page.getBounds()));
            PageItem[] pageItems = page.getAllPageItems();
            dumpPageItems(a_log, pageItems);
        }
    }

    /**
     * Sorts the caller's array in place, so its order changes after the call. An IdsException
     * raised inside the comparator reaches the caller as a RuntimeException.
     */
    public static void dumpPageItems(Log a_log, PageItem[] a_pageItems) throws IdsException {
        // Dump in reading order.
        Arrays.sort(a_pageItems, PositionComparator.getInstance());
        for (PageItem pageItem : a_pageItems) {
            dumpPageItem(a_log, pageItem);
        }
    }

    public static void dumpPageItem(Log a_log, PageItem a_pageItem) throws IdsException {
        Unit[] bounds = a_pageItem.getGeometricBounds();
        String sBounds = UnitUtil.boundsToString(bounds);
        // Fields are separated by " : " in a fixed order: bounds, object specifier, label, name.
        a_log.info(sBounds + " : " + a_pageItem.getObjectSpecifier() + " : " + a_pageItem.getLabel() + " : " + a_pageItem.getName());
        // The type check comes first because narrowing is only valid when the item really is a
        // text frame.
        if (a_pageItem._is_a(TextFrameHelper.id())) {
            TextFrame textFrame = TextFrameHelper.narrow(a_pageItem);
            Text[] childTexts = textFrame.getAllChildTexts();
            for (Text text : childTexts) {
                a_log.info(text.getContents().asString());
            }
            // This warning is logged after all the texts, so every text's contents still appear.
            if (childTexts.length > 1) {
                a_log.info("More than one child Text in TextFrame! " + childTexts.length);
            }
            Table[] childTables = textFrame.getAllChildTables();
            for (Table table : childTables) {
                a_log.info("Table :  : " + table.getLabel() + " : " + table.getName());
            }
        }
        // Each item's own graphic count is logged only when it is greater than zero.
        int count = a_pageItem.getAllGraphics().length;
        if (count > 0) {
            a_log.info("Contains " + count + " graphics");
        }
    }
}
