/*
 * Mutable record with package-visible fields and no behavior, linked both ways through next and
 * prev into a list of timers.
 */
package danger.app;

import danger.system.SystemTimer;

/** One timer in a Dispatcher's list, ordered by wake time. */
class TimerNode
{
	TimerNode next;
	TimerNode prev;
	/** when it fires next */
	SystemTimer wake;
	/** milliseconds between firings */
	int delay;
	boolean repeats;
	boolean active;
	/** receives the EVENT_TIMER event, with data and context */
	Listener target;
	int data;
	Object context;
}
