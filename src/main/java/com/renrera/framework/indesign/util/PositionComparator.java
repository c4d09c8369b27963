package com.renrera.framework.indesign.util;

import com.adobe.ids.IdsException;
import com.adobe.ids.Unit;
import com.adobe.ids.layout.PageItem;

import java.util.Comparator;

/**
 * Many IDS documents assume the order of page items is a rough reading order, which means that top to bottom and left
 * to right. So if we want to do things like fill in variable image holders in an InDesign document it is convenient to
 * be able to order all the images on a page in that reading order. We will order page items by their visible bounds.
 *
 */
public class PositionComparator implements Comparator<PageItem> {
    private static final PositionComparator instance = new PositionComparator();

    /**
     * Indices into the visible bounds, in the order they are compared by
     * {@link #compare(com.adobe.ids.layout.PageItem, com.adobe.ids.layout.PageItem)}.
     */
    private final static int[] COMPARISON_INDEX_ORDER = {
        0, 1,
        2, 3
    };

    /**
     * InDesign bounds are ordered top, left, bottom, right, so items sort by top edge, then left
     * edge, with bottom and right as tie-breakers. Equal bounds compare as 0.
     */
    public int compare(PageItem a_pageItem1, PageItem a_pageItem2) {
        int overallComparison = 0;
        try {
            final Unit[] bounds1 = a_pageItem1.getVisibleBounds();
            final Unit[] bounds2 = a_pageItem2.getVisibleBounds();
            for (int i : COMPARISON_INDEX_ORDER) {
                Unit unit1 = bounds1[i];
                Unit unit2 = bounds2[i];
                final int comparison = Double.compare(unit1.asDouble(), unit2.asDouble());
                if (comparison != 0) {
                    overallComparison = comparison;
                    break;
                }
            }
        } catch (IdsException e) {
            // compare cannot throw checked exceptions, so IDS failures surface as
            // InDesignException during a sort.
            throw IdsExceptionUtil.toRuntimeException(e);
        }
        return overallComparison;
    }

    public static PositionComparator getInstance() {
        return instance;
    }
}
