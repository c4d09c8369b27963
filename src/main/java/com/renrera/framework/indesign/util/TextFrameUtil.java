package com.renrera.framework.indesign.util;

import com.adobe.ids.IdsException;
import com.adobe.ids.text.Text;
import com.adobe.ids.text.TextFrame;

public class TextFrameUtil {

    /**
     * One string per child Text, in getAllChildTexts order. A frame with no texts gives an empty
     * array.
     */
    public static String[] getAllChildTextsAsStrings(TextFrame a_textFrame) throws IdsException {
    Text[] texts = a_textFrame.getAllChildTexts();
    String[] strings = new String[texts.length];
    for (int i = 0; i < texts.length; i++) {
        Text text = texts[i];
        strings[i] = text.getContents().asString();
    }
    return strings;
    }


    /**
     * Wrapper around {@link TextFrame#getAllChildTexts()} which returns the concatenated string contents of the child
     * texts.
     *
     * @return concatenated contents.
     * @throws IdsException IDS error
     */
    public static String getAllChildTextsAsString(TextFrame a_textFrame) throws IdsException {
        // Contents are joined with no separator. A frame with no texts gives an empty string.
        final StringBuilder result = new StringBuilder();
        // Concatenate all Text objects' contents.
        Text[] texts = a_textFrame.getAllChildTexts();
        for (final Text text : texts) {
            result.append(text.getContents().asString());
        }
        return result.toString();
    }
}
