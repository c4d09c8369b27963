package com.renrera.framework.indesign.doc;

import java.io.Serializable;

/**
 * Information about all the links in a document.
 */
public class LinkedGraphicsInfo implements Serializable
{
	// TODO not yet implemented.
}
