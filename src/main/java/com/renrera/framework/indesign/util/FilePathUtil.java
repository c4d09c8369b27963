package com.renrera.framework.indesign.util;

import com.adobe.ids.IdsException;
import com.adobe.ids.basics.Application;
import com.renrera.framework.indesign.constant.InDesignServerOS;

import java.util.regex.Pattern;

public class FilePathUtil {

    /**
     * Matches a leading letter (any Unicode letter), a colon and a forward slash, e.g. "C:/x".
     */
    private static final Pattern DRIVE_COLON_FORWARD_SLASH_PATTERN = Pattern.compile("^\\p{L}:/");

    /**
     * Wrapper around {@link FilePathUtil#moderniseInDesignFilePath(InDesignServerOS, String)}.
     *
     * @param a_app InDesign connection
     * @param a_inDesignFilePath Result of File.getAbsolutePath() from the InDesign Server.
     * @return Modernised file path usable by newer Mac OS in terms of path separators used. Note that Windows
     * filepaths are not affected.
     * @throws IdsException failure from InDesign
     */
    public static String moderniseInDesignFilePath(Application a_app, String a_inDesignFilePath)
            throws IdsException {
        // Queries the server OS on every call.
        return moderniseInDesignFilePath(ApplicationUtil.serverOS(a_app), a_inDesignFilePath);
    }

    /**
     * <p>
     * InDesign on Mac OS X reports file paths in the old colon-separated form. This converts such a path into a
     * slash-separated path under '/Volumes/', swapping colons and slashes.
     * </p>
     *
     * <p>
     * Paths that already begin with a drive letter, colon and slash are left as they are.
     * </p>
     *
     * <p>
     * If the OS is windows, just leave as is.
     * </p>
     *
     * @param a_serverOS Whose path.
     * @param a_inDesignFilePath Result of File.getAbsolutePath() from the InDesign Server.
     * @return Modernised file path usable by newer Mac OS in terms of path separators used. Note that Windows
     * filepaths are not affected.
     */
    public static String moderniseInDesignFilePath(InDesignServerOS a_serverOS, String a_inDesignFilePath) {

        if (a_serverOS != InDesignServerOS.MACOSX) {
            // For other than Mac OS X, just return.
            return a_inDesignFilePath;
        }

        // Leave alone a path that starts with a drive name, like C:/blah.
        if (DRIVE_COLON_FORWARD_SLASH_PATTERN.matcher(a_inDesignFilePath).find()) {
            return a_inDesignFilePath;
        }

        // Example: "Disk:Users:a/b.indd" becomes "/Volumes/Disk/Users/a:b.indd".
        final StringBuilder sbNative = new StringBuilder();
        sbNative.append("/Volumes/");

        final int inDesignFilePathLengthInChars = a_inDesignFilePath.length();
        // Walks the string by code point so surrogate pairs are copied intact rather than split.
        for (int inDesignCharIndex = 0; inDesignCharIndex < inDesignFilePathLengthInChars;) {
            // Returned character index could span multiple characters.
            final int inDesignCodePoint = a_inDesignFilePath.codePointAt(inDesignCharIndex);
            final int nativeCodePoint;
            if (inDesignCodePoint == ':') {
                // Colon to slash.
                nativeCodePoint = '/';
            } else if (inDesignCodePoint == '/') {
                // Slash to colon.
                nativeCodePoint = ':';
            } else {
                nativeCodePoint = inDesignCodePoint;
            }
            sbNative.appendCodePoint(nativeCodePoint);
            // Determine how many "char" to advance in string to get to the next character. This might be more than 1
            // if the character spans multiple "char"s.
            inDesignCharIndex += Character.charCount(inDesignCodePoint);
        }

        return sbNative.toString();
    }

    /**
     * Wrapper around {@link FilePathUtil#leafnameFromModernisedInDesignFilePath(InDesignServerOS, String)}.
     *
     * @param a_app InDesign connection
     * @param a_modernisedInDesignFilePath Result of {@link FilePathUtil#moderniseInDesignFilePath(Application,
     * String)}.
     * @return Leafname modernisedInDesignFilePath.
     * @throws IdsException failure from InDesign
     */
    public static String leafnameFromModernisedInDesignFilePath(Application a_app,
            String a_modernisedInDesignFilePath) throws IdsException {
        return leafnameFromModernisedInDesignFilePath(ApplicationUtil.serverOS(a_app),
                a_modernisedInDesignFilePath);
    }

    /**
     *
     * @param a_serverOS InDesign file path type.
     * @param a_modernisedInDesignFilePath Component.
     * @return Leafname modernisedInDesignFilePath.
     */
    public static String leafnameFromModernisedInDesignFilePath(InDesignServerOS a_serverOS,
            String a_modernisedInDesignFilePath) {

        final String separator;
        // A null OS throws NullPointerException at the switch.
        switch (a_serverOS) {
            case MACOSX: {
                separator = "/";
            } break;

            case WINDOWS: {
                separator = "\\";
            } break;

            default: {
                throw new IllegalArgumentException("Unknown InDesignServerOS " + a_serverOS);
            }
        }

        // Example: on Mac OS X, "/Volumes/Disk/x.indd" gives "x.indd". A path ending in the
        // separator gives an empty string.
        final int index = a_modernisedInDesignFilePath.lastIndexOf(separator);
        if (index < 0) {
            // No path components, just return what was passed in!
            return a_modernisedInDesignFilePath;
        }
        return a_modernisedInDesignFilePath.substring(index + separator.length());
    }
}
