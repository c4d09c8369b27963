package com.renrera.framework.indesign.doc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.adobe.ids.IdsException;
import com.adobe.ids.layout.PageItem;
import com.renrera.framework.indesign.StandInTest;
import com.renrera.framework.indesign.scaffolding.CompositeDocOp;
import com.renrera.framework.indesign.util.FontUtil;
import com.renrera.framework.indesign.util.LinkUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

public class DocTest extends StandInTest
{
    private static final int NORMAL = 1852797549, MISSING = 1819109747;

    private static String link(String a_path, String a_status)
    {
        return "<graphic><link path='" + a_path + "' status='" + a_status + "'/></graphic>";
    }

    @Test
    public void objectSpecifiersAreUniqueAndTheSameOnEveryFetch() throws Exception
    {
        String path = doc("spec.indd", page("<rectangle bounds='0 0 1 1'/><oval bounds='0 0 1 1'/>")
            + "<master name='A'>" + frame("0 0 1 1", "m", "") + "</master>");
        GetAllObjectSpecifiersDocOp op = new GetAllObjectSpecifiersDocOp();
        List<Collection<String>> twice = scaffold().execute(path, new CompositeDocOp<Collection<String>>(op, op));
        assertEquals(twice.get(0), twice.get(1));
        assertEquals(3, new HashSet<String>(twice.get(0)).size());
    }

    @Test
    public void relockRestoresExactlyTheItemsThatWereLocked() throws Exception
    {
        String path = doc("lock.indd", page("<rectangle bounds='0 0 1 1' locked='true'/><oval bounds='0 0 1 1'/>"));
        String states = scaffold().execute(path, (app, doc) -> {
            Unlocker unlocker = new Unlocker(doc);
            unlocker.unlock();
            String unlocked = locks(doc.getAllChildPageItems());
            unlocker.relock();
            return unlocked + " " + locks(doc.getAllChildPageItems());
        });
        assertEquals("ff tf", states);
    }

    private static String locks(PageItem[] a_items) throws IdsException
    {
        String locks = "";
        for (PageItem item : a_items)
            locks += item.getLocked() ? "t" : "f";
        return locks;
    }

    @Test
    public void visitLinksSkipsGraphicsInTextFramesAndUnlinkedGraphics() throws Exception
    {
        String path = doc("visit.indd", page("<rectangle bounds='0 0 1 1'>" + link("/a.tif", "norm") + "<graphic/></rectangle>"
            + "<textFrame bounds='0 0 1 1'>" + link("/b.tif", "norm") + "</textFrame>"));
        List<String> paths = new ArrayList<String>();
        scaffold().execute(path, (app, doc) -> {
            DocumentUtil.visitLinks(doc, (item, graphic, link) -> paths.add(LinkUtil.getFilePath(link)));
            return null;
        });
        assertEquals(List.of("/a.tif"), paths);
    }

    @Test
    public void updateLinksUpdatesOutOfDateLinksAndLogsThoseThatStayBroken() throws Exception
    {
        String here = write("links/here.tif", "x");
        String path = doc("update.indd", page("<rectangle bounds='0 0 1 1'>" + link(here, "lood") + "</rectangle>"
            + "<oval bounds='0 0 1 1'>" + link("/nowhere/gone.tif", "lood") + "</oval>"
            + "<polygon bounds='0 0 1 1'>" + link("/nowhere/else.tif", "norm") + "</polygon>"));
        List<Integer> statuses = new ArrayList<Integer>();
        List<String> log = logged(DocumentUtil.class, () -> scaffold().execute(path, (app, doc) -> {
            DocumentUtil.updateLinks(doc);
            for (LinkInfo info : new ExtractLinkedGraphicsInfoOp().execute(app, doc))
                statuses.add(info.getStatus());
            return null;
        }));
        assertEquals(List.of(NORMAL, MISSING, NORMAL), statuses);
        assertEquals(List.of("Couldn't update link to \"/nowhere/gone.tif\". New status is kLinkStatusLinkMissing"), log);
    }

    @Test
    public void linkInfoTurnsColonPathsIntoVolumesPathsOnAMacServer() throws Exception
    {
        String path = doc("mac.indd", page("<rectangle bounds='0 0 1 1'>" + link("Disk:Images:Image12.tif", "norm") + "</rectangle>"));
        assertEquals(List.of(new LinkInfo(NORMAL, "/Volumes/Disk/Images/Image12.tif", "Image12.tif", true)),
            scaffold().execute(path, new ExtractLinkedGraphicsInfoOp()));
    }

    @Test
    public void linkInfoKeepsWindowsPathsOnAWindowsServer() throws Exception
    {
        String path = doc("win.indd", page("<rectangle bounds='0 0 1 1'>" + link("C:\\Images\\photo.tif", "lmis") + "</rectangle>"));
        System.setProperty("standin.fullName", "C:\\IDS\\InDesignServer.exe");
        try
        {
            assertEquals(List.of(new LinkInfo(MISSING, "C:\\Images\\photo.tif", "photo.tif", false)),
                scaffold().execute(path, new ExtractLinkedGraphicsInfoOp()));
        }
        finally
        {
            System.clearProperty("standin.fullName");
        }
    }

    @Test
    public void fontsMissingTellsWhetherAnyFontIsMissing() throws Exception
    {
        String missing = doc("fonts-missing.indd", "<font name='A' status='fsIn'/><font name='B' status='fsNA'/>");
        String installed = doc("fonts-ok.indd", "<font name='A' status='fsIn'/>");
        assertTrue(scaffold().execute(missing, (app, doc) -> FontUtil.fontsMissing(doc)));
        assertFalse(scaffold().execute(installed, (app, doc) -> FontUtil.fontsMissing(doc)));
    }
}
