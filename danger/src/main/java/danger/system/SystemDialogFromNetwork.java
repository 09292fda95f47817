/*
 * Holds a dialog's contents read from an object stream: an expiration time, a title and text, and
 * optional details title and text. As a Storable it reports class ID 74 and version 1. The fields
 * can also be filled directly through setData.
 */
package danger.system;

import danger.io.ObjectInputStream;
import danger.io.ObjectOutputStream;
import danger.io.Storable;

import java.io.IOException;

class SystemDialogFromNetwork implements Storable
{
	public void writeToStream(ObjectOutputStream s) throws IOException
	{
	}

	public void readFromStream(ObjectInputStream s, int version) throws IOException
	{
		// Fields are read in a fixed order, one int followed by four strings; the version argument
		// is not consulted.
		m_expirationTime = s.readInt();
		m_title = s.readString();
		m_text = s.readString();
		m_detailsTitle = s.readString();
		m_detailsText = s.readString();
	}

	public void setData( int time, String title, String text, String detailsTitle, String detailsText )
	{
		m_expirationTime = time;
		m_title = title;
		m_text = text;
		m_detailsTitle = detailsTitle;
		m_detailsText = detailsText;
	}

	public int getClassID()
	{
		return 74;
	}

	public int getClassVersion()
	{
		return 1;
	}

	public int getExpirationTime()
	{
		return m_expirationTime;
	}

	public String getTitle()
	{
		return m_title;
	}

	public String getText()
	{
		return m_text;
	}

	public String getDetailsTitle()
	{
		return m_detailsTitle;
	}

	public String getDetailsText()
	{
		return m_detailsText;
	}

	/**
	 * True only when the details text is non-null and non-empty; the details title is not checked.
	 */
	public boolean hasMoreDetails()
	{
		return (( m_detailsText != null ) && ( m_detailsText.length() != 0 ));
	}
	
	int m_expirationTime;
	String m_title;
	String m_text;
	String m_detailsTitle;
	String m_detailsText;
}
