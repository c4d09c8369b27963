/*
 * Orders page items top to bottom by their first geometric-bounds value, the top y coordinate,
 * through one shared stateless instance.
 */
package com.renrera.framework.indesign.geometry;

import com.adobe.ids.IdsException;
import com.adobe.ids.layout.PageItem;
import com.renrera.framework.indesign.scaffolding.InDesignException;

import java.util.Comparator;

public class TopComparator implements Comparator<PageItem>
{
    private static TopComparator INSTANCE = new TopComparator();

    public static TopComparator getInstance()
    {
        return INSTANCE;
    }
    
    /**
     * Compares PageItem objects based on their y-coordinates (with
     * top-of-page being 0).  If b starts below a, a < b.
     */
    public int compare(PageItem a_a, PageItem a_b)
    {
        try
        {
            double aTop = a_a.getGeometricBounds()[0].asDouble();
            double bTop = a_b.getGeometricBounds()[0].asDouble();
            return Double.compare(aTop, bTop);
        }
        catch (IdsException exc)
        {
            // compare cannot throw the checked IdsException, so it is rethrown wrapped in the
            // unchecked InDesignException, which propagates out of the surrounding sort.
            throw new InDesignException(exc);
        }
    }
}
