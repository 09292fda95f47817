/*
 * List-box component with six type constants numbered 0 to 5; both constructors throw
 * RuntimeException. getItemCount and getSelectedIndex both return the count field, getItem returns
 * a new empty string for any position, and isIndexSelected is always false. setItems, append,
 * select and deselect throw, while setEnabled, requestFocus and removeAll do nothing.
 */
package com.ixvano.ui;

public final class ListBox extends Component implements Interactable {
   public static final int SINGLE_SELECT   = 0;
   public static final int RADIO_BUTTON    = 1;
   public static final int CHECK_BOX       = 2;
   public static final int NUMBERED_LIST   = 3;
   public static final int MULTIPLE_SELECT = 4;
   public static final int CHOICE          = 5;
    
   public ListBox(int type)
   {
      throw new java.lang.RuntimeException();
   }

   public ListBox(int type, int rows)
   {
      throw new java.lang.RuntimeException();
   }

   public void setEnabled(boolean enable)
   {
   }

   public void requestFocus()
   {
   }

   public synchronized void setItems(String[] items)
   {
      throw new java.lang.RuntimeException();
   }

   public void append(String str)
   {
      throw new java.lang.RuntimeException();
   }

   public void removeAll()
   {
   }

   public int getItemCount()
   {
      return count;
   }

   public String getItem(int pos)
   {
      return new String();
   }

   public void select(int pos)
   {
      throw new java.lang.RuntimeException();
   }

   public void deselect(int pos)
   {
      throw new java.lang.RuntimeException();
   }

   public boolean isIndexSelected(int index)
   {
      return false;
   }

   /**
    * Returns count, the same field getItemCount reads, so it is not a separately tracked position.
    */
   public int getSelectedIndex()
   {
      return count;
   }

   int count;
}
