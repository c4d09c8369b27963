package com.renrera.framework.util;

/**
 * Called once for each item that a walk reaches.
 */
public interface Visitor<T>
{
    public void visit(T a_item);
}
