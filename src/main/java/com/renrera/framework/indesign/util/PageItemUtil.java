package com.renrera.framework.indesign.util;

import com.adobe.ids.IdsException;
import com.adobe.ids.layout.PageItem;
import com.adobe.ids.text.TextFrame;
import com.adobe.ids.text.TextFrameHelper;
import com.renrera.framework.util.ClassUtil;
import com.renrera.framework.util.LogUtil;

import org.apache.commons.logging.Log;

/**
 * Utility for PageItems.
 */

public class PageItemUtil {

    private static final Log log = LogUtil.getLog(ClassUtil.currentClassName());

    /**
     * Infer whether the PageItem contains text: it must be a TextFrame with exactly one child Text.
     *
     * @param a_pageItem The frame.
     * @return true if the page item is a TextFrame with exactly one child Text.
     * @throws IdsException IDS error
     */
    public static boolean isText(final PageItem a_pageItem) throws IdsException {
        // A non-TextFrame returns false without narrowing. Zero child texts also returns false but
        // is not logged; only more than one is.
        if (!a_pageItem._is_a(TextFrameHelper.id())) {
            return false;
        }
        final TextFrame textFrame = TextFrameHelper.narrow(a_pageItem);
        final int textCount = textFrame.countTexts();
        if (textCount != 1) {
            if (textCount > 1) {
                log.info("More than one (" + textCount + ") child Text in TextFrame");
            }
            return false;
        }
        return true;
    }
}
