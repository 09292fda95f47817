package danger.app;

/** A Timer hands a TimerNode to a Dispatcher when started.
  * Timers can be started, stopped, re-started.
  *
  * <p>The node carries the delay, whether it repeats, the target
  * Listener, pass-through data and a context object.
  */
public class Timer
extends Object {

// A timer has its own node.

  private TimerNode mNode;

// When the timer is started, the node is put on the dispatcher.
  private Dispatcher mDispatcher;

  static final int MIN_TIMER_DELAY = 30;


// Starting and stopping go through the dispatcher.
  public void start() {
    mDispatcher.startTimer(mNode);
  }
  public void stop() {
      mDispatcher.stopTimer(mNode);
  }

// The timer is stopped while the delay is changed, then started again.

  public void resetDelay(int inDelay) {
    stop();
    mNode.delay = inDelay;
    start();
  }


  public Timer(int inDelay) {
    this(inDelay, false, null);
  }

  public Timer(int inDelay, boolean repeats, Listener target) {
    this(inDelay, repeats, target, 0, null);
  }
  public Timer(int inDelay, boolean repeats, Listener target, Object context) {
    this(inDelay, repeats, target, 0, context);
  }
  public Timer(int inDelay, boolean repeats, Listener target, int passThroughData, Object context) {
    // Short delays are raised, not rejected: Timer(10) runs with a delay of 30.
    if (inDelay < MIN_TIMER_DELAY) inDelay = MIN_TIMER_DELAY;

    // Each timer has one node, so start and stop always act on that same node.
    mNode = new TimerNode();
    mNode.delay = inDelay;
    mNode.repeats = repeats;
    mNode.target = target;
    mNode.data = passThroughData;
    mNode.context = context;

// without a target, use the current application's dispatcher
    if (target != null) {
      mDispatcher = target.getDispatcher();
    }
    else {
      // The dispatcher is fixed here, at construction, so a timer with no target stays with
      // whichever application was current when it was built.
      mDispatcher = Application.getCurrentApp().getDispatcher();
    }
  }

}
