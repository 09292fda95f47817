package com.ixvano.util;

   public class Phone
   {
	   public static final String TERMINAL_ID	= "terminal-id";
	   public static final String USER_ID		= "user-id";

	   // Native property selectors passed to getProperty0
	   private static final int NATIVE_TERMINAL_ID = 0;
	   private static final int NATIVE_USER_ID = 1;

	   /** constructor
		*/
	   private Phone() {
	}

	   /**
	    * Calls the given phone number.
	    * @param destination_no phone number
	    */
	   public static final native void call(String destination_no);

	   /**
	    * get properties
	    * @param name property name
	    * @return property
	    */
	   public static final String getProperty(String name) {
		   return null;
	   }

	   private static native String getProperty0(int name);
}
