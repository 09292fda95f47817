/*
 * Pairs a timer type code, such as kSIMPoll, with an optional int value that stays 0 when the
 * one-argument constructor is used.
 */
package danger.system;

class TimerContext {
  int	mType;
  int	mData;

  TimerContext(int type) { mType = type; }
  TimerContext(int type, int data) { mType = type; mData = data; }

  static final int kSIMPoll               = 1;
  static final int kHideLoginProgressWindow = 2;
}
