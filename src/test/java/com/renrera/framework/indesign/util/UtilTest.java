package com.renrera.framework.indesign.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.adobe.ids.IdsException;
import com.adobe.ids.Unit;
import com.adobe.ids.UnitUtils;
import com.adobe.ids.layout.PageItem;
import com.adobe.ids.text.TextFrameHelper;
import com.renrera.framework.indesign.StandInTest;
import com.renrera.framework.indesign.constant.InDesignServerOS;
import com.renrera.framework.indesign.scaffolding.InDesignException;

import java.util.Arrays;

import org.junit.Test;

public class UtilTest extends StandInTest
{
    @Test
    public void positionComparatorSortsByTopThenLeftAndIsTextNeedsOneText() throws Exception
    {
        // Items are given out of order. d lies lowest (top 50), while a, b and c share top 10 and
        // differ only by left edge: 0, 20 and 50.
        String path = doc("position.indd", page("<rectangle bounds='50 0 60 10' name='d'/>"
            + "<textFrame bounds='10 50 20 60' name='c'><text>c1</text><text>c2</text></textFrame>"
            + "<textFrame bounds='10 0 20 10' name='a'><text>a</text></textFrame>"
            + "<textFrame bounds='10 20 20 30' name='b'/>"));
        String result = scaffold().execute(path, (app, doc) -> {
            PageItem[] items = doc.getAllChildPageItems();
            Arrays.sort(items, PositionComparator.getInstance());
            String sorted = "";
            for (PageItem item : items)
                sorted += item.getName() + PageItemUtil.isText(item) + " ";
            // After sorting, items[2] is c. Its two texts come back separately (c1+c2) and joined
            // with no separator (c1c2).
            return sorted + String.join("+", TextFrameUtil.getAllChildTextsAsStrings(TextFrameHelper.narrow(items[2])))
                + " " + TextFrameUtil.getAllChildTextsAsString(TextFrameHelper.narrow(items[2]));
        });
        assertEquals("atrue bfalse cfalse dfalse c1+c2 c1c2", result);
    }

    @Test
    public void macPathsBecomeVolumesPathsWhileDrivePathsAndWindowsPathsStay()
    {
        // On Mac OS X a colon path gains a /Volumes root, colons become slashes, and the slash
        // inside the leaf name becomes a colon.
        assertEquals("/Volumes/Disk/Users/a:b.indd", FilePathUtil.moderniseInDesignFilePath(InDesignServerOS.MACOSX, "Disk:Users:a/b.indd"));
        // A path starting with a drive letter stays as it is, even on Mac OS X.
        assertEquals("C:/x/y.indd", FilePathUtil.moderniseInDesignFilePath(InDesignServerOS.MACOSX, "C:/x/y.indd"));
        assertEquals("C:\\x\\y.indd", FilePathUtil.moderniseInDesignFilePath(InDesignServerOS.WINDOWS, "C:\\x\\y.indd"));
        assertEquals("x.indd", FilePathUtil.leafnameFromModernisedInDesignFilePath(InDesignServerOS.MACOSX, "/Volumes/Disk/x.indd"));
        assertEquals("y.indd", FilePathUtil.leafnameFromModernisedInDesignFilePath(InDesignServerOS.WINDOWS, "C:\\x\\y.indd"));
        // A leaf name with no separator is returned unchanged.
        assertEquals("y.indd", FilePathUtil.leafnameFromModernisedInDesignFilePath(InDesignServerOS.MACOSX, "y.indd"));
    }

    @Test
    public void aServerPathWithNeitherEndingLeavesTheOperatingSystemUnknown() throws Exception
    {
        System.setProperty("standin.fullName", "/opt/ids/server");
        try
        {
            scaffold().execute(app -> FilePathUtil.moderniseInDesignFilePath(app, "Disk:x"));
            fail();
        }
        catch (RuntimeException e)
        {
            // A server path ending in neither form leaves the system unknown, so the conversion
            // throws before touching the path.
            assertTrue(e.getMessage().startsWith("Could not determine the operating system"));
        }
        finally
        {
            System.clearProperty("standin.fullName");
        }
    }

    @Test
    public void generatedLinksAreThoseNamedImageAndDigits()
    {
        // A path counts as generated whatever its separator ('/', ':' or a backslash).
        assertTrue(LinkUtil.isGeneratedPath("a/Image12.tif"));
        assertTrue(LinkUtil.isGeneratedPath("Disk:Image3.tif"));
        assertTrue(LinkUtil.isGeneratedPath("C:\\x\\Image3.tif"));
        // MyImage12 fails because "Image" must start the leaf name.
        assertFalse(LinkUtil.isGeneratedPath("a/MyImage12.tif"));
        // Text may follow the digits, as in Image9_v2, but "Image" with no digits does not count.
        assertTrue(LinkUtil.isGeneratedLeafname("Image9_v2"));
        assertFalse(LinkUtil.isGeneratedLeafname("Image"));
    }

    @Test
    public void linkStatusNamesKnownCodesAndRejectsOthers()
    {
        // A known status code maps to its constant's name. Zero is not one of them and throws.
        assertEquals("kLinkStatusLinkMissing", LinkStatusUtil.toString(1819109747));
        try
        {
            LinkStatusUtil.toString(0);
            fail();
        }
        catch (IllegalArgumentException e)
        {
            assertEquals("Unknown LinkStatus 0", e.getMessage());
        }
    }

    @Test
    public void unitsAreEqualOnlyWithTheSameKindAndValue()
    {
        // Two units set from the same string are equal. A string unit never equals a double unit,
        // whatever the values.
        Unit text = new Unit(), sameText = new Unit();
        text.asString("1p");
        sameText.asString("1p");
        Unit[] bounds = { UnitUtils.createDouble(10), UnitUtils.createDouble(20), UnitUtils.createDouble(50), UnitUtils.createDouble(80) };
        assertTrue(UnitUtil.equals(text, sameText));
        assertFalse(UnitUtil.equals(text, UnitUtils.createDouble(1)));
        // Arrays are compared element by element, so a clone is equal and a three-element copy is
        // not. Equal arrays also give equal hash codes.
        assertTrue(UnitUtil.equals(bounds, bounds.clone()));
        assertFalse(UnitUtil.equals(bounds, Arrays.copyOf(bounds, 3)));
        assertEquals(UnitUtil.hashCode(bounds), UnitUtil.hashCode(bounds.clone()));
        // The second bracket is height and width: bottom 50 minus top 10 gives 40, and right 80
        // minus left 20 gives 60.
        assertEquals("[10.0, 20.0, 50.0, 80.0] [40.0, 60.0]", UnitUtil.boundsToString(bounds));
    }

    @Test
    public void idsExceptionsBecomeInDesignExceptionsCarryingTheirNumberAndMessage()
    {
        IdsException cause = new IdsException(5, "x");
        // The wrapper keeps the IdsException as its cause and builds its message from the error
        // number and text.
        RuntimeException e = IdsExceptionUtil.toRuntimeException(cause);
        assertTrue(e instanceof InDesignException);
        assertEquals("IdsException #5: x", e.getMessage());
        assertEquals(cause, e.getCause());
    }
}
