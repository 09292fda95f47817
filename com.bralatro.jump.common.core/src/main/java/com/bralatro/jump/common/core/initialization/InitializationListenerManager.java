/*
 * Routes initialization events from source classes to listeners, keyed by the source class name.
 * fireEvent notifies the current listeners and then keeps the event, one per type; addListener
 * replays kept events to each newcomer, so a late listener still hears what already happened. An
 * event's type names the listener method, found by reflection.
 */
package com.bralatro.jump.common.core.initialization;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class InitializationListenerManager {
	
	private static InitializationListenerManager _instance;
	/**
	 * Source class name to listeners in the order added; adding the same listener twice makes it
	 * called twice.
	 */
	private Map<String, List<IInitializationListener>> _listenerMap;
	/**
	 * Source class name to the latest event of each type, replayed to listeners added later.
	 */
	private Map<String, List<InitializationEvent>> _eventMap;

	private InitializationListenerManager() {
		super();
		_listenerMap = new HashMap<String, List<IInitializationListener>>();
		_eventMap = new HashMap<String, List<InitializationEvent>>();
	}
	
	public static InitializationListenerManager getInstance() {
		if (_instance == null) {
			_instance = new InitializationListenerManager();
		}
		
		return _instance;
	}
	
	public synchronized void removeListener(Class clazz, IInitializationListener listener) {
		String className = clazz.getName();
		List<IInitializationListener> listeners = _listenerMap.get(className);
		if(listeners == null) {
			return;
		}
		// Removes only the first occurrence, and kept events stay, so adding the listener back
		// replays them.
		listeners.remove(listener);
	}

	public synchronized void addListener(Class clazz, IInitializationListener listener) {
		if(!isClassEventSource(clazz)) {
			throw new RuntimeException("Cannot add listener to class " + clazz.getName() + " because it does not implement the " + InitializationEventSource.class.getName() + " interface");
		}
		
		String className = clazz.getName();

		List<IInitializationListener> listeners = _listenerMap.get(className);
		if (listeners == null) {
			listeners = new ArrayList<IInitializationListener>();
		}
		listeners.add(listener);
		// Putting the list back matters only when it was just created; an existing list is changed
		// in place.
		_listenerMap.put(className, listeners);
		
		// now lets invoke any events which had previously been fired, so the
		// new listener also hears about the events that have been fired in the past.
		List<InitializationEvent> events = _eventMap.get(className);
		if (events == null || events.isEmpty()) {
			return;
		}

		for (InitializationEvent event : events) {
			invokeMethodForEvent(event, listener);			
		}
	}
	
	/**
	 * Checks only interfaces declared directly on clazz, by name, so inheriting
	 * InitializationEventSource from a superclass or another interface is rejected; null gives
	 * false.
	 */
	private boolean isClassEventSource(Class clazz) {
		if (clazz != null) {
			Class[] implementedInteraces = clazz.getInterfaces();
			if(implementedInteraces.length > 0) {
				for(Class implementedInterface : implementedInteraces) {
					if (implementedInterface.getName().equals(InitializationEventSource.class.getName())) {
						return true;
					}
				}
				return false;
			}
		}
		
		return false;
	}
	
	public synchronized void fireEvent(Class clazz, InitializationEvent event) {
		if(!isClassEventSource(clazz)) {
			throw new RuntimeException("Cannot fire event for class " + clazz.getName() + " because it does not implement the " + InitializationEventSource.class.getName() + " interface");
		}

		String className = clazz.getName();

		List<IInitializationListener> listeners = _listenerMap.get(className);
		// Listeners are called before the event is kept; with no listeners the event is still kept
		// for later ones.
		if (listeners != null && !listeners.isEmpty()) {
			for (IInitializationListener listener : listeners) {
				invokeMethodForEvent(event, listener);
			}
		}
		
		List<InitializationEvent> events = _eventMap.get(className);
		if (events == null) {
			events = new ArrayList<InitializationEvent>();
		}
		
		// Only maintain one event object per event type for each event source.
		// If another event occurs then toss the old event into the trash can...
		Iterator<InitializationEvent> i = events.iterator();
		while (i.hasNext()) {
			InitializationEvent oldEvent = i.next();
			if (oldEvent.getType().equals(event.getType())) {
				i.remove();
			}
		}
		// Example: firing types A, B, then A again leaves B followed by the newest A, which is the
		// replay order.
		events.add(event);
		_eventMap.put(className, events);
	}

	private void invokeMethodForEvent(InitializationEvent event, IInitializationListener listener) {
		try {
			// getMethod finds only a public no-argument method named by the type, e.g. type
			// userAuthenticated calls userAuthenticated(); a missing method or a listener
			// exception is printed, so other listeners still run.
			Method eventMethod = listener.getClass().getMethod(event.getType());
			eventMethod.setAccessible(true);
			eventMethod.invoke(listener);
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
}
