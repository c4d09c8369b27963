package com.renrera.framework.indesign.util;

import com.adobe.ids.IdsException;
import com.adobe.ids.TypeSpecifier;
import com.adobe.ids.VariableType;
import com.adobe.ids.links.Link;

import java.util.regex.Pattern;

public class LinkUtil
{
    // Patterns for matching generated link leafnames or file paths containing them: the word "Image" followed by
    // digits.
    private static final String GENERATED_LEAFNAME_RE = "Image[0-9]+";
    /**
     * "Image" must begin the string or follow a colon, backslash or slash, so colon, Windows and
     * slash paths all match. "a/Image12.tif" matches, "a/MyImage12.tif" does not.
     */
    private static final Pattern GENERATED_LINK_FILE_PATH_PATTERN = Pattern.compile("(?:^|:|\\\\|/)" + GENERATED_LEAFNAME_RE);
    /**
     * Prefix match only: "Image9_v2" matches, while "Image" with no digits does not.
     */
    private static final Pattern GENERATED_LINK_LEAFNAME_PATTERN = Pattern.compile("^" + GENERATED_LEAFNAME_RE);

    /**
     * Gets the file path of the link, whether it is expressed as a string or as a file.
     *
     * @param a_link Contains the path.
     * @return File path of the link.
     * @throws IdsException failure from InDesign
     */
    public static String getFilePath(Link a_link) throws IdsException {
        // The link path may come back either as a string or as a file, so query the variable type first.
        String sFilePath;
        VariableType filePath = a_link.getFilePath();
        // Any kind other than string is read as a file.
        if (filePath.discriminator().value() == TypeSpecifier.kString.value()) {
            sFilePath = filePath.asString();
        } else {
            sFilePath = filePath.asFile();
        }
        return sFilePath;
    }

    /**
     * Query whether the given path of a link to a graphic is likely to be of an auto-generated type. The indication is
     * made by a path component beginning with the word "Image" followed by digits, e.g. Image9.
     *
     * @param a_linkFilePath Path of the link.
     * @return True if it's likely auto-generated.
     */
    public static boolean isGeneratedPath(String a_linkFilePath) {
        // Magic word in use?
        return GENERATED_LINK_FILE_PATH_PATTERN.matcher(a_linkFilePath).find();
    }

    /**
     * Query whether the given link leafname is likely to be of an auto-generated type. The indication is made by the
     * leafname beginning with the word "Image" followed by digits, e.g. Image9.
     *
     * @param a_linkLeafname Name of the link.
     * @return True if it's likely auto-generated.
     */
    public static boolean isGeneratedLeafname(String a_linkLeafname) {
        // Magic word in use?
        return GENERATED_LINK_LEAFNAME_PATTERN.matcher(a_linkLeafname).find();
    }
}
