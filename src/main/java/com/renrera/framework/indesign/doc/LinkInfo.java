/*
 * Holds a snapshot of a graphic link: status, file path converted by FilePathUtil according to the
 * server's operating system, leaf name, and whether that leaf name counts as generated.
 * linkInfoFromLink builds it from a live Link, while equals and hashCode compare all four fields
 * so snapshots can be compared or placed in hash collections.
 */
package com.renrera.framework.indesign.doc;

import com.adobe.ids.IdsException;
import com.adobe.ids.basics.Application;
import com.adobe.ids.links.Link;
import com.renrera.framework.indesign.constant.InDesignServerOS;
import com.renrera.framework.indesign.util.ApplicationUtil;
import com.renrera.framework.indesign.util.FilePathUtil;
import com.renrera.framework.indesign.util.LinkUtil;

/**
 * Some info about a Link to a graphics image.
 */
public class LinkInfo
{

	/**
	 * Status recorded when linkInfoFromLink is given a null link.
	 */
	public static final int LINK_STATUS_NULL = 0;

	private int m_status;
	private String m_filePath;
	private String m_fileLeafName;
	private boolean m_filePathGenerated;

	public LinkInfo(
		int a_status,
		String a_filePath,
		String a_fileLeafName,
		boolean a_filePathGenerated
	)
	{
		m_status = a_status;
		m_filePath = a_filePath;
		m_fileLeafName = a_fileLeafName;
		m_filePathGenerated = a_filePathGenerated;
	}

	public static LinkInfo linkInfoFromLink( Application a_app, Link a_link ) throws IdsException
	{
		final int status;
		final String filePath;
		final String fileLeafName;
		final boolean filePathGenerated;

		if ( a_link != null )
		{
			status = a_link.getStatus();
			// The path is read as the server reports it; the leaf name is taken from the converted
			// path, not the raw one, so both use the same form.
			String serverOSFilePath = LinkUtil.getFilePath( a_link );
			InDesignServerOS serverOS = ApplicationUtil.serverOS( a_app );
			filePath = FilePathUtil.moderniseInDesignFilePath( serverOS, serverOSFilePath );
			fileLeafName = FilePathUtil.leafnameFromModernisedInDesignFilePath( serverOS, filePath );
			// The generated flag depends only on the leaf name.
			filePathGenerated = LinkUtil.isGeneratedLeafname( fileLeafName );
		}
		else
		{
			// A null link yields an empty snapshot with null path and leaf name instead of
			// throwing.
			status = LINK_STATUS_NULL;
			filePath = null;
			fileLeafName = null;
			filePathGenerated = false;
		}

		return new LinkInfo( status, filePath, fileLeafName, filePathGenerated );
	}

	@Override
	public boolean equals( Object other )
	{
		if ( this == other ) return true;
		if ( other == null || getClass() != other.getClass() ) return false;

		LinkInfo linkInfo = (LinkInfo) other;

		if ( m_filePathGenerated != linkInfo.m_filePathGenerated ) return false;
		if ( m_status != linkInfo.m_status ) return false;
		if ( m_fileLeafName != null ? !m_fileLeafName.equals( linkInfo.m_fileLeafName ) : linkInfo.m_fileLeafName != null )
			return false;
		if ( m_filePath != null ? !m_filePath.equals( linkInfo.m_filePath ) : linkInfo.m_filePath != null )
			return false;

		return true;
	}

	@Override
	public int hashCode()
	{
		// Combines the same four fields that equals compares, so equal objects hash alike; null
		// strings add 0.
		int result = m_status;
		result = 31 * result + ( m_filePath != null ? m_filePath.hashCode() : 0 );
		result = 31 * result + ( m_fileLeafName != null ? m_fileLeafName.hashCode() : 0 );
		result = 31 * result + ( m_filePathGenerated ? 1 : 0 );
		return result;
	}

	public int getStatus()
	{
		return m_status;
	}

	public String getFilePath()
	{
		return m_filePath;
	}

	public String getFileLeafname()
	{
		return m_fileLeafName;
	}

	public boolean isFilePathGenerated()
	{
		return m_filePathGenerated;
	}
}
