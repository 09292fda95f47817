/*
 * Lets a caller read the lifecycle state of a submitted command request and ask for that request
 * to be cancelled.
 */
package danger.system;

public interface ATCancelable {

  // command request state; returned by getState()
  public static final int STATE_QUEUED = 1;
  public static final int STATE_DISPATCHED = 2;
  public static final int STATE_COMPLETE = 3;
  public static final int STATE_CANCELLED = 4;

  public abstract int getState();

  public abstract void cancel();
}
