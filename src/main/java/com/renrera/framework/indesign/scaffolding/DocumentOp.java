/*
 * Unit of work on one open InDesign document, returning a result of type T.
 */
package com.renrera.framework.indesign.scaffolding;

import com.adobe.ids.IdsException;
import com.adobe.ids.basics.Application;
import com.adobe.ids.basics.Document;

public interface DocumentOp<T>
{
    public T execute(Application a_app, Document a_doc) throws IdsException;
}
