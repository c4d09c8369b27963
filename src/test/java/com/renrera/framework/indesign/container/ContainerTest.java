package com.renrera.framework.indesign.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.adobe.ids.layout.PageItem;
import com.renrera.framework.indesign.StandInTest;

import org.junit.Test;

public class ContainerTest extends StandInTest
{
    @Test
    public void itemsAreEqualByKindAndBoundsAndTextFramesByTheirTextsToo() throws Exception
    {
        String path = doc("containers.indd", page("<rectangle bounds='0 0 10 10'/><rectangle bounds='0 0 10 10'/>"
            + "<oval bounds='0 0 10 10'/><rectangle bounds='5 5 10 10'/>"
            + frame("0 0 10 10", "x", "x") + frame("0 0 10 10", "y", "y")));
        scaffold().execute(path, (app, doc) -> {
            PageItem[] items = doc.getAllChildPageItems(), again = doc.getAllChildPageItems();
            PageItemContainer rectangle = PageItemContainer.create(items[0]);
            assertEquals(rectangle, PageItemContainer.create(again[0]));
            assertEquals(rectangle.hashCode(), PageItemContainer.create(again[0]).hashCode());
            assertEquals(rectangle, PageItemContainer.create(items[1]));
            assertNotEquals(rectangle, PageItemContainer.create(items[2]));
            assertNotEquals(rectangle, PageItemContainer.create(items[3]));
            PageItemContainer textFrame = PageItemContainer.create(items[4]);
            assertTrue(textFrame instanceof TextFrameContainer);
            assertEquals(textFrame, PageItemContainer.create(again[4]));
            assertNotEquals(textFrame, PageItemContainer.create(items[5]));
            return null;
        });
    }
}
