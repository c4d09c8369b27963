package com.renrera.framework.indesign.scaffolding;

import com.adobe.ids.IdsException;
import com.adobe.ids.basics.Application;

/**
 * Represents a notional operation on an InDesign Application object,
 * to be carried out by InDesignScaffold.execute().
 * 
 * @param <T> the return type
 */
public interface ApplicationOp<T>
{
    /**
     * Returning null is fine where no result is needed, as the directory ops do.
     */
    public T execute(Application a_app) throws IdsException;
}
