/*
 * Holds one process-wide phone book that is set and read through static methods. It relays change
 * and sort notifications by sending a new Event built from whichever template Event a client has
 * registered. Subclasses supply the item queries.
 */
package danger.internal;

import danger.app.Event;

import java.util.Vector;

public abstract class PhoneBook {
  static PhoneBook sInstance;
  static Event sOnChangedEvent;
  static Event sOnSortStartEvent;
  static Event sOnSortDoneEvent;
  /**
   * Set when a sort finishes before any sort-done Event is registered, so the notice is delivered
   * once on registration instead of being lost; sort-start has no such latch.
   */
  static boolean sOnSortDoneEventPending;

  public static void setInstance(PhoneBook pb) {
    sInstance = pb;
    // Fires even when pb is null, so listeners also hear that the instance was cleared.
    fireOnChangedEvent();
  }

  public static PhoneBook getInstance() {
    return sInstance;
  }

  public static void setOnChangedEvent(Event event) {
    sOnChangedEvent = event;
    if (sInstance != null) {
      fireOnChangedEvent();
    }
  }

  public static void fireOnChangedEvent() {
    if (sOnChangedEvent != null) {
      (new Event(sOnChangedEvent)).sendToTarget();
    }
  }

  public static void setOnSortStartEvent(Event event) {
    sOnSortStartEvent = event;
  }

  public static void fireOnSortStartEvent() {
    if (sOnSortStartEvent != null) {
      (new Event(sOnSortStartEvent)).sendToTarget();
    }
  }

  public static void setOnSortDoneEvent(Event event) {
    sOnSortDoneEvent = event;
    if (sOnSortDoneEventPending) {
      sOnSortDoneEventPending = false;
      fireOnSortDoneEvent();
    }
  }

  public static void fireOnSortDoneEvent() {
    if (sOnSortDoneEvent != null) {
      (new Event(sOnSortDoneEvent)).sendToTarget();
    } else {
      sOnSortDoneEventPending = true;
    }
  }

  public abstract Vector getNonTrashPhoneBookItems();

  public abstract boolean isSortTypeFirstLast();

  public abstract Vector find(String string, byte[] flags);

}
