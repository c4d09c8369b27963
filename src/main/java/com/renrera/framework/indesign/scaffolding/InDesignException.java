/*
 * Unchecked wrapper for InDesign failures. Constructors taking an IdsException put the description
 * extracted by IdsExceptionUtil at the front of the message, as "<description>: <message>".
 */
package com.renrera.framework.indesign.scaffolding;

import com.adobe.ids.IdsException;
import com.renrera.framework.indesign.util.IdsExceptionUtil;

public class InDesignException extends RuntimeException
{
    public InDesignException()
    {
        super();
    }
    
    public InDesignException(String a_message)
    {
        super(a_message);
    }
    
    public InDesignException(String a_message, IdsException a_cause)
    {
        super(IdsExceptionUtil.extractDescription(a_cause)+": "+a_message, a_cause);
    }

    /**
     * Chosen over the Throwable overload whenever the argument's static type is IdsException.
     */
    public InDesignException(IdsException a_cause)
    {
        super(IdsExceptionUtil.extractDescription(a_cause), a_cause);
    }
    
    public InDesignException(String a_message, Throwable a_cause)
    {
        super(a_message, a_cause);
    }
    
    public InDesignException(Throwable a_cause)
    {
        super(a_cause);
    }
}
