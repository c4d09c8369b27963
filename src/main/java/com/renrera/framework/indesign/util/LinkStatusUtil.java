/*
 * Converts a link status code into its constant name. Only five codes are known; any other value
 * throws IllegalArgumentException instead of returning a default.
 */
package com.renrera.framework.indesign.util;

public class LinkStatusUtil {
    public static String toString(int a_linkStatus) {
        switch (a_linkStatus) {
            case 1852797549:
                return "kLinkStatusNormal";

            case 1282237028:
                return "kLinkStatusLinkEmbedded";

            case 1818848865:
                return "kLinkStatusLinkInaccessible";

            case 1819109747:
                return "kLinkStatusLinkMissing";

            case 1819242340:
                return "kLinkStatusLinkOutOfDate";

            default:
                throw new IllegalArgumentException("Unknown LinkStatus " + a_linkStatus);
        }
    }
}
