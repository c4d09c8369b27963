package com.renrera.framework.indesign.geometry;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.adobe.ids.layout.PageItem;
import com.renrera.framework.indesign.StandInTest;
import com.renrera.framework.indesign.util.UnitUtil;

import java.util.Arrays;

import org.junit.Test;

public class GeometryTest extends StandInTest
{
    @Test
    public void rectanglesMeasureAndIntersectOnlyWhenTheyOverlap()
    {
        Rectangle rectangle = new Rectangle(new double[] { 10, 20, 50, 80 });
        assertEquals(60, rectangle.getWidth(), 0);
        assertEquals(40, rectangle.getHeight(), 0);
        assertTrue(rectangle.intersects(new Rectangle(new double[] { 40, 70, 60, 90 })));
        assertFalse(rectangle.intersects(new Rectangle(new double[] { 50, 20, 60, 80 })));
        assertArrayEquals(new double[] { 10, 20, 50, 80 }, UnitUtil.toDoubles(new Rectangle(rectangle.toUnits()).toUnits()), 0);
    }

    @Test(expected = IllegalArgumentException.class)
    public void aLineMustNotEndBeforeItStarts()
    {
        new Line(5, 1);
    }

    @Test
    public void topComparatorOrdersItemsByTheirTops() throws Exception
    {
        String path = doc("tops.indd", page("<oval bounds='50 0 60 10' name='low'/><rectangle bounds='10 90 20 99' name='high'/>"));
        String names = scaffold().execute(path, (app, doc) -> {
            PageItem[] items = doc.getAllChildPageItems();
            Arrays.sort(items, TopComparator.getInstance());
            return items[0].getName() + items[1].getName();
        });
        assertEquals("highlow", names);
    }
}
