package danger.system;

import danger.app.Event;
import danger.app.Listener;
import danger.app.Timer;
import danger.internal.Date;
import danger.ui.AlertWindow;

public class NetworkSystemDialogHandler extends Listener
{
    static final int EVENT_MORE_DETAILS = -4000;

	SystemDialogFromNetwork	m_dialogInfo;
	AlertWindow				m_alert;
	Timer					m_timer;

	public void show()
	{
		int expirationTime = m_dialogInfo.getExpirationTime();
		String title = m_dialogInfo.getTitle();
		String text = m_dialogInfo.getText();

		if (expirationTime != 0) 
		{
			int currTime = (new Date()).getDangerTimeGMT();
			if (currTime >= expirationTime)
			{
				return;
			}
			m_timer = new Timer(1000*(expirationTime - currTime), false, this);
			m_timer.start();
		}
		m_alert = new AlertWindow(title, text, false, 1);
		m_alert.setListener(this);
		m_alert.addFrameButton(0, null, 4, 0, 0, null, '\u0002');
        if (m_dialogInfo.hasMoreDetails())
		{
			m_alert.addFrameButton(1, Strings.get(-9280), 0, EVENT_MORE_DETAILS, 0, null, (char)0);
		}
		m_alert.show();
	}

	public boolean receiveEvent(Event e)
	{
		switch (e.type)
		{
			case EVENT_MORE_DETAILS:
				m_alert.hide();
				showDetailsDialog();
				return true;
			case Event.EVENT_TIMER: // expiration timer fired
				m_alert.hide();
				return true;
		}
		return super.receiveEvent(e);
	}

	public void showDetailsDialog()
	{
		String detailsText = m_dialogInfo.getDetailsText();
		String detailsTitle = m_dialogInfo.getDetailsTitle();

		m_alert = new AlertWindow(detailsTitle, detailsText, false, 1);
		m_alert.addFrameButton(0, null, 4, 0, 0, null, '\u0002');
		m_alert.show();
	}

    NetworkSystemDialogHandler(SystemDialogFromNetwork dialog)
	{
		m_dialogInfo = dialog;
	}
}
