/*
 * Names the operating systems an InDesign server can run on.
 */
package com.renrera.framework.indesign.constant;

public enum InDesignServerOS
{
	WINDOWS, MACOSX;
}
