/*
 * Static helpers for opening, saving and closing documents and for walking their page items.
 * visitLinks wraps a LinkVisitor in a LinkGraphicVisitor and hands it to visitGraphics, which
 * fetches every page item, skips text frames and passes each graphic on; updateLinks and
 * findTableByScriptLabel build on the same page item list. Server calls can throw IdsException,
 * which is passed on to the caller.
 */
package com.renrera.framework.indesign.doc;

import com.adobe.ids.IdsException;
import com.adobe.ids.OptArg;
import com.adobe.ids.VariableType;
import com.adobe.ids.VariableTypeUtils;
import com.adobe.ids.basics.Application;
import com.adobe.ids.basics.Document;
import com.adobe.ids.basics.DocumentHelper;
import com.adobe.ids.framework.SObject;
import com.adobe.ids.layout.Graphic;
import com.adobe.ids.layout.PageItem;
import com.adobe.ids.links.Link;
import com.adobe.ids.tables.Table;
import com.adobe.ids.text.TextFrame;
import com.adobe.ids.text.TextFrameHelper;
import com.renrera.framework.indesign.util.ApplicationUtil;
import com.renrera.framework.indesign.util.LinkStatusUtil;
import com.renrera.framework.indesign.util.LinkUtil;
import com.renrera.framework.util.ClassUtil;
import com.renrera.framework.util.LogUtil;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.logging.Log;

/**
 * Some useful Document utility methods.
 */
public class DocumentUtil
{

	private static final Log log = LogUtil.getLog( ClassUtil.currentClassName() );

	static public Document open( Application a_app, String a_path ) throws IdsException
	{
		// The path is turned into a file value, opened through ApplicationUtil, and the returned
		// generic object is narrowed to a Document.
		VariableType vtFile = VariableTypeUtils.createFile( a_path );
		VariableType vtDoc = ApplicationUtil.open( a_app, vtFile );
		SObject soDoc = vtDoc.asObject();
		return DocumentHelper.narrow( soDoc );
	}

	static public void save( Document a_doc, String a_outFilename ) throws IdsException
	{
		// Only the target file is supplied; the remaining optional arguments are left unset.
		a_doc.save(
			OptArg.makeFile( a_outFilename ),
			OptArg.noBoolean(),
			OptArg.noString(),
			OptArg.noBoolean()
		);
	}

	static public void close( Document a_doc ) throws IdsException
	{
		a_doc.close(
			OptArg.makeSaveOptionsEnum( 1852776480 ),  //  'no  ': close without saving
			OptArg.noFile(),
			OptArg.noString(),
			OptArg.noBoolean()
		);
	}

	static public void visitLinks( Document a_doc, final LinkVisitor a_visitor ) throws IdsException
	{
		visitGraphics( a_doc, new LinkGraphicVisitor( a_visitor ) );
	}

	static public void visitGraphics( Document a_doc, GraphicVisitor a_linkGraphicVisitor ) throws IdsException
	{
		// TextFrames are skipped; only the graphics of the other page items are visited.

		PageItem[] pageItems = a_doc.getAllChildPageItems();

		for ( final PageItem pageItem : pageItems )
		{
			if ( !pageItem._is_a( TextFrameHelper.id() ) )
			{
				final Graphic[] graphics = pageItem.getAllGraphics();
				for ( Graphic graphic : graphics )
					a_linkGraphicVisitor.visit( pageItem, graphic );
			}
		}

	}

	static public void updateLinks( Document a_doc ) throws IdsException
	{

		visitLinks( a_doc, new LinkVisitor()
		{
			@Override
			public void visit( PageItem a_pageItem, Graphic a_graphic, Link a_link ) throws IdsException
			{
				// Links in any other status are left untouched.
				int status = a_link.getStatus();
				if ( status == 1819242340 )  //  'lood': link out of date
				{
					// update returns a new Link, so the result and path are read from that link rather than
					// the original.
					Link successorLink = a_link.update();
					// Only a successor that ends up not normal is logged; the walk carries on with
					// the remaining links rather than throwing.
					int successorLinkStatus = successorLink.getStatus();
					if ( successorLinkStatus != 1852797549 )  //  'norm': link normal
						log.error( "Couldn't update link to \"" + LinkUtil.getFilePath( successorLink ) + "\". " +
							"New status is " + LinkStatusUtil.toString( successorLinkStatus ) );
				}
			}
		} );
	}

	/**
	 * Searches tables in text frames in page item order and returns the first whose label equals
	 * a_scriptLabel; ObjectUtils.equals makes a null label match a null argument. For example,
	 * with two tables labelled "prices", the one in the earlier frame wins.
	 */
	public static Table findTableByScriptLabel( Document a_doc, String a_scriptLabel ) throws IdsException
	{
		PageItem[] pageItems = a_doc.getAllChildPageItems();
		for ( int i = 0; i < pageItems.length; i++ )
		{
			PageItem pageItem = pageItems[ i ];
			if ( pageItem._is_a( TextFrameHelper.id() ) )
			{
				TextFrame textFrame = TextFrameHelper.narrow( pageItem );
				Table[] tables = textFrame.getAllChildTables();
				for ( int j = 0; j < tables.length; j++ )
				{
					Table table = tables[ j ];
					if ( ObjectUtils.equals( table.getLabel(), a_scriptLabel ) )
						return table;
				}
			}
		}

		// Reaching here means no table matched, so the caller gets an exception instead of null.
		throw new IllegalArgumentException( "Couldn't find a table labelled \"" + a_scriptLabel + "\" in the document." );
	}

}
