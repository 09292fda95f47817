/*
 * Only the first startApp starts the task thread and opens STARTED; queued tasks then run one by
 * one.
 */
package standin.danger;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;

import javax.microedition.midlet.MIDlet;

/** Runs the tests' tasks on a thread of the MIDlet's application (so the MIDP calls have their app). */
public class TestMIDlet extends MIDlet implements Runnable
{
    static final BlockingQueue<Runnable> TASKS = new LinkedBlockingQueue<Runnable>();
    static final CountDownLatch STARTED = new CountDownLatch(1);
    static volatile TestMIDlet sInstance;

    protected void startApp()
    {
        if (sInstance == null) {
            sInstance = this;
            new Thread(this, "test tasks").start();
            STARTED.countDown();
        }
    }

    protected void pauseApp()
    {
    }

    protected void destroyApp(boolean unconditional)
    {
    }

    public void run()
    {
        for (;;) {
            try {
                TASKS.take().run();
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
