/*
 * Holds an alert window together with an integer status; it has no other behavior.
 */
package danger.system;

import danger.ui.AlertWindow;

class NoServiceErrorAlert
{
	AlertWindow m_alert;
	int m_status;

	public NoServiceErrorAlert(AlertWindow alert, int status)
	{
		m_alert = alert;
		m_status = status;
	}
}
