/*
 * Wraps a platform marquee whose text is the ticker string, and reads and writes it while holding
 * the lock on the current application object.
 */
package javax.microedition.lcdui;

import danger.app.Application;
import danger.ui.MarqueeAlert;

public class Ticker
{
    public String getString()
    {
        synchronized (Application.getCurrentApp())
        {
            return mDangerMarquee.getText();
        }
    }
            
    public void setString(String str)
    {
        if (str == null)
        {
            throw new NullPointerException();
        }
        
        synchronized(Application.getCurrentApp())
        {
            mDangerMarquee.setText( str, 0 );
        }
    }
            
    MarqueeAlert getDangerMarquee()
    {
        return mDangerMarquee;
    }
    
    /**
     * The marquee must exist before the constructor's setString call writes to it.
     */
    private final void init()
    {
        mDangerMarquee = new MarqueeAlert( "", Integer.MAX_VALUE );
    }

    public Ticker(String str)
    {
        init();
        setString( str );
    }
    
    private MarqueeAlert mDangerMarquee;
}
