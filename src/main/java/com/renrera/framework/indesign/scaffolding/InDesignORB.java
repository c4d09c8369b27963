/*
 * Reads a CORBA object reference string from the first line of a file, initialises an ORB and, on
 * request, narrows that reference to an InDesign Application. shutdown must be the last call,
 * since it destroys the ORB.
 */
package com.renrera.framework.indesign.scaffolding;

import com.adobe.ids.basics.Application;
import com.adobe.ids.basics.ApplicationHelper;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import org.omg.CORBA.ORB;

/**
 * Connects to an InDesign Server application through CORBA, using the IOR
 * read from the given file.
 */
class InDesignORB
{
    private ORB m_orb;
    private String m_applicationIOR;
    
    public InDesignORB(String a_iorFilename) throws IOException
    {
        BufferedReader iorReader = new BufferedReader(new FileReader(a_iorFilename));
        try
        {
            // Only the first line is read, and an empty file leaves the reference null. The
            // finally block closes the reader even if reading fails.
            m_applicationIOR = iorReader.readLine();
        }
        finally
        {
            iorReader.close();
        }
        
        m_orb = ORB.init(new String[] { a_iorFilename }, null);
    }

    public Application getApplication()
    {
        return ApplicationHelper.narrow(m_orb.string_to_object(m_applicationIOR));
    }
    
    public void shutdown()
    {
        m_orb.shutdown(true);
        m_orb.destroy();
    }
}
