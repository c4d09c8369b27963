package com.renrera.framework.util;

import java.io.File;

public class FilenameUtil
{
    /**
     * The file's name without folder and extension: "/in/a/report.indd" gives "report". Null when
     * the path has no file name.
     */
    public static String basename(String a_path)
    {
        String name = a_path.substring(Math.max(a_path.lastIndexOf('/'), a_path.lastIndexOf(File.separatorChar)) + 1);
        int dot = name.lastIndexOf('.');
        String basename = (dot < 0) ? name : name.substring(0, dot);
        return basename.isEmpty() ? null : basename;
    }
}
