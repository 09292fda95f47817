package com.braberex.util;

/**
 * peek, pop and push lock the instance; size and empty don't. All five return fixed values.
 */
public class IStack{

	public synchronized int peek(){
		
		return 0;
	}
	
	public synchronized int pop(){
		return 0;
	}
	
	public synchronized void push(int value){
	}
	
	public int size(){
		return 0;

	}
	
	public boolean empty(){
		return false;
	}
	
}
