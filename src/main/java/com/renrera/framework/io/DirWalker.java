package com.renrera.framework.io;

import com.renrera.framework.util.Visitor;

import java.io.File;
import java.util.Arrays;
import java.util.regex.Pattern;

/**
 * Visits every file under a folder and its subfolders whose name matches the pattern, in name
 * order.
 */
public class DirWalker
{
    private File m_dir;
    private Pattern m_namePattern;
    private Visitor<File> m_visitor;

    public DirWalker(String a_dir, Pattern a_namePattern, Visitor<File> a_visitor)
    {
        m_dir = new File(a_dir);
        m_namePattern = a_namePattern;
        m_visitor = a_visitor;
    }

    public void run()
    {
        walk(m_dir);
    }

    private void walk(File a_dir)
    {
        File[] files = a_dir.listFiles();
        if (files == null)
            return;
        Arrays.sort(files);
        for (File file : files)
        {
            if (file.isDirectory())
                walk(file);
            else if (m_namePattern.matcher(file.getName()).matches())
                m_visitor.visit(file);
        }
    }
}
