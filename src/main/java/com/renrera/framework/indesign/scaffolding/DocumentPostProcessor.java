/*
 * Callback receiving a processed file together with its op's result.
 */
package com.renrera.framework.indesign.scaffolding;

import java.io.File;

public interface DocumentPostProcessor<T>
{
    public void postProcess(File a_file, T a_result);
}
