package com.renrera.framework.util;

public class ClassUtil
{
    /**
     * The name of the class whose code calls this method, for example to name its Log.
     */
    public static String currentClassName()
    {
        return StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).getCallerClass().getName();
    }
}
