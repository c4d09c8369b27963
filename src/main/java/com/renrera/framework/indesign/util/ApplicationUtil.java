package com.renrera.framework.indesign.util;

import com.adobe.ids.IdsException;
import com.adobe.ids.OptArg;
import com.adobe.ids.VariableType;
import com.adobe.ids.basics.Application;
import com.renrera.framework.indesign.constant.InDesignServerOS;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Utility class for abstracting differences between versions of the IDS interface JAR.
 */
public class ApplicationUtil {

    /**
     * Open the given VariableType via the application.
     *
     * @param a_app InDesign connection
     * @param a_from what to open
     * @return the result of the open call
     * @throws IdsException failure from InDesign
     */
    public static VariableType open(Application a_app, VariableType a_from) throws IdsException {
        // Null means the older interface JAR. The class lookup runs on every call.
        Class clsOptOpenOptionsEnum = null;
        try {
            // Detect whether the IDS interface JAR is of the newer form having its
            // open options encoded as an enumeration.
            clsOptOpenOptionsEnum = Class.forName("com.adobe.ids.OptOpenOptionsEnum");
        } catch (ClassNotFoundException e) {
            // Do nothing, must be the older form and so clsOptOpenOptionsEnum will
            // remain equal to null.
        }
        // Both open signatures are reached by reflection so this class compiles against either JAR
        // form.
        try {
            if (clsOptOpenOptionsEnum == null) {
                // Older form of interface JAR. Just open.
                final Method openMethod = Application.class.getMethod("open", VariableType.class);
                // A possible IdsException arrives wrapped in an InvocationTargetException
                // and is unwrapped below.
                return (VariableType) openMethod.invoke(a_app, a_from);
            } else {
                // Newer form of interface JAR. Pass "no open options".
                final Method noOpenOptionsEnum =
                    OptArg.class.getMethod("noOpenOptionsEnum");
                // Static method, so it is invoked with a null target.
                final Object openOptions = noOpenOptionsEnum.invoke(null);
                final Method openMethod =
                    Application.class.getMethod("open", VariableType.class, clsOptOpenOptionsEnum);
                // A possible IdsException arrives wrapped in an InvocationTargetException
                // and is unwrapped below.
                return (VariableType) openMethod.invoke(a_app, a_from, openOptions);
            }
        } catch (NoSuchMethodException e) {
            // Should never happen.
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            // Should never happen.
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            // Unwrapped so callers see the same IdsException or runtime exception that a direct
            // call would throw. Any other cause is wrapped.
            Throwable cause = e.getCause();
            if (cause instanceof IdsException) {
                throw (IdsException)cause;
            } else if (cause instanceof RuntimeException) {
                throw (RuntimeException)cause;
            } else {
                // Should never happen.
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Get the operating system on which the InDesign Server the given
     * Application is connected is running.
     *
     * @param a_app Application connected to InDesign Server
     * @return OS of server program
     * @throws IdsException failure from InDesign
     */
    public static InDesignServerOS serverOS(Application a_app) throws IdsException {
        // InDesign Server does not directly expose which operating system it is
        // running on.  However the execution path of the ID Server program can
        // be used to discern Mac OS X by it ending with the extension ".app"
        // and Windows by it ending with the extension ".exe".

        final String serverAppFullName = a_app.getFullName();
        // Lowercased so that extensions in any case match. Any other ending throws a
        // RuntimeException instead of guessing.
        final String serverAppFullPathLC = serverAppFullName.toLowerCase();
        if (serverAppFullPathLC.endsWith(".app")) {
            return InDesignServerOS.MACOSX;
        } else if (serverAppFullPathLC.endsWith(".exe")) {
            return InDesignServerOS.WINDOWS;
        } else {
            throw new RuntimeException("Could not determine the operating system " +
                "that the InDesign Server at \"" + serverAppFullName + "\" is running on");
        }
    }

}
