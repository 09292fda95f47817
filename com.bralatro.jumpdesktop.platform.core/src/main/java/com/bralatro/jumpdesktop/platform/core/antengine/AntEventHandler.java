/*
 * Bridges Ant's build listener callbacks into the jump event queue: each build, target, task and
 * logged-message notification wraps its BuildEvent in a JumpEvent and queues it on the event
 * manager given at construction.
 */
package com.bralatro.jumpdesktop.platform.core.antengine;

import com.bralatro.jumpdesktop.platform.internal.base.events.IJumpEventManager;
import com.bralatro.jumpdesktop.platform.internal.base.events.JumpEvent;

import org.apache.log4j.Logger;
import org.apache.tools.ant.BuildEvent;
import org.apache.tools.ant.BuildListener;

public class AntEventHandler implements BuildListener {
	static Logger logger = Logger.getLogger(AntEventHandler.class);
	/**
	 * Set only by the constructor; if it is null, every callback throws NullPointerException when
	 * it tries to queue.
	 */
	private IJumpEventManager jumpEventManager = null;
	
	public AntEventHandler( IJumpEventManager jumpEventManager){
	    this.jumpEventManager = jumpEventManager;
	  }
	


	@Override
	public void buildFinished(BuildEvent event) {
		 sendEvent( event,"buildFinished");

	}

	@Override
	public void buildStarted(BuildEvent event) {
		 sendEvent( event,"buildStarted");

	}

	@Override
	public void messageLogged(BuildEvent event) {
		 sendEvent( event,"messageLogged");

	}
	@Override
	public void targetFinished(BuildEvent event) {
		 sendEvent( event,"targetFinished");

	}
	@Override
	public void targetStarted(BuildEvent event) {
		 sendEvent( event,"targetStarted");
		
	}




	@Override
	public void taskFinished(BuildEvent event) {
	     sendEvent( event,"taskFinished");
	}
	
	@Override
	public void taskStarted(BuildEvent be) {
		 sendEvent( be,"taskStarted");
	}

	/**
	 * Shared by all seven callbacks; the queued JumpEvent is built from the Ant event alone.
	 */
	private void sendEvent(BuildEvent event, String evenType ){
		JumpEvent je = new JumpEvent(event);
		this.jumpEventManager.queueEvent(je);
	
	}
	

}
