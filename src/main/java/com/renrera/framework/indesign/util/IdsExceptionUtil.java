package com.renrera.framework.indesign.util;

import com.adobe.ids.IdsException;
import com.renrera.framework.indesign.scaffolding.InDesignException;

/**
 * Convert {@link IdsException}s into {@link RuntimeException}s.
 *
 */
public class IdsExceptionUtil {
    /**
     * Converts an IDS exception into a runtime exception.
     *
     * @param a_e Exception to derive information from.
     * @return RuntimeException.
     */
    public static RuntimeException toRuntimeException(IdsException a_e) {
    // Wrap IdsExceptions in our own exception type, so that they can be detected in a higher layer and reported
    // on usefully.
    return new InDesignException(a_e);
    }

    /**
     * Example: error code 5 with message "x" gives "IdsException #5: x".
     */
    public static String extractDescription(IdsException a_e) {
    return "IdsException #" + a_e.errorCode + ": " + a_e.errorMsg;
    }
}
