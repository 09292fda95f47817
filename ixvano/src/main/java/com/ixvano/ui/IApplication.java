/*
 * Abstract application base: subclasses implement start(), getArgs returns a new array of five
 * nulls on each call, and getCurrentApp returns the static currentApp field.
 */
package com.ixvano.ui;

public abstract class IApplication {
   public final String[] getArgs()
   {
      return new java.lang.String[5];
   }

   public final String getSourceURL()
   {
      return new String();
   }

   public static final IApplication getCurrentApp()
   {
      return currentApp;
   }

   public final void terminate()
   {
   }

   public void resume() {
   }

   public abstract void start();

   static IApplication currentApp;
}
