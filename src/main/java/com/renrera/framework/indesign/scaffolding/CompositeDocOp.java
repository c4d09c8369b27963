/*
 * Runs several DocumentOps on the same document in the collection's iteration order and returns
 * their results in a list of the same order.
 */
package com.renrera.framework.indesign.scaffolding;

import com.adobe.ids.IdsException;
import com.adobe.ids.basics.Application;
import com.adobe.ids.basics.Document;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class CompositeDocOp<T> implements DocumentOp<List<T>>
{
    private Collection<DocumentOp<? extends T>> m_docOps;
    
    public CompositeDocOp(Collection<DocumentOp<? extends T>> a_docOps)
    {
        m_docOps = a_docOps;
    }
    
    public CompositeDocOp(DocumentOp<? extends T>... a_docOps)
    {
        this(Arrays.asList(a_docOps));
    }
    
    public List<T> execute(Application a_app, Document a_doc) throws IdsException
    {
        List<T> results = new ArrayList<T>();
        for (DocumentOp<? extends T> docOp : m_docOps)
        {
            // An exception from any op stops the loop, so later ops are skipped and earlier
            // results are lost.
            results.add(docOp.execute(a_app, a_doc));
        }
        return results;
    }
}
