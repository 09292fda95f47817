package com.garnera.iden.T9;

/**
 * All engine state is held in public fields, so any code holding a T9 can change it directly;
 * pT9Private is documented as not to be altered. The constants below are compile-time constants
 * and are inlined into callers, so changing a value means recompiling every class that uses it.
 */
public class T9 
{
	
	/* The T9 engine's internal text buffer. */
	public char[] psTxtBuf; 
	
	/* Auxillary string buffer used to pass strings to and from T9. */
	public char[] psAuxBuf; 
	
	/* The length of psTxtBuf. */
	public int nBufLenMax; 
	
	/* The actual length of psTxtBuf. */
	public int nBufLen; 
	
	/* The cursor position in psTxtBuf. */
	public int nCursor; 
	
	/* The length of the word being edited in psTxtBuf.*/
	public int nWordLen; 
	
	/* The number of objects in psObj. */
	public int nObjNum; 
	
	/* The language of the LDBs in use. */
	public int nLdbNum; 
	
	/* Special character class reported in psObj. */
	public short wSymbolClass; 
	
	/* The number of objects in the LDBs. */
	public int nLdbObjCnt; 
	
	/* The number of objects in the UDB. */
	public int nUdbObjCnt; 
	
	/* Current UDB fence. */
	public int nUdbFence; 
	
	/* State switch bits. */
	public int dwStateBits; 
	
	/* T9 private data, do not alter. */
	public byte[] pT9Private; 
	
	/* T9 reserved fill. */
	public int dwReserved; 
	
	/* Auxiliary buffer. */
	public byte[] auxKorean; 
	
	/* Key buffer. */
	public byte[] keyBuf; 
	
	/* Selection page buffer. */
	public char[] selectPage; 

	// **************************** EVENT CONSTANTS ******************************
	public static final int EVTNONE      = 0; 		
	/**
	 * Event codes run from 0 to 8 with no gaps; a new event needs a value not already used here.
	 */
	public static final int EVTSETLANG   = 1; 	
	public static final int EVTKEY       = 2; 		
	public static final int EVTTEXTKEY   = 3; 	
	public static final int EVTEXPL      = 4; 		
	public static final int EVTSYMTOKEY  = 5; 	
	public static final int EVTCTRL      = 6; 		
	public static final int EVTUDBFENCE  = 7; 	
	public static final int EVTCURSOR    = 8; 		

	// **************************** LANGUAGE CONSTANTS ******************************
	public static final int T9ENGLISH_LANGUAGE = 9;
	/**
	 * Language codes are not consecutive: 9, 10, 12, 22, and 0x112 (274) for Korean. Compare them
	 * only for equality and never use them as an index range.
	 */
	public static final int T9FRENCH_LANGUAGE  = 12;
	public static final int T9SPANISH_LANGUAGE = 10;
	public static final int T9PORTUGUESE_LANGUAGE  = 22;
	public static final int T9KOREAN_LANGUAGE  = 0x112;
	
	// **************************** MODE CONSTANTS ******************************
	public static final int T9WORD_MODE    = 1; 
	/**
	 * Mode values are sparse: engine modes 1, 2, 3, 5 and 20, field modes 50 to 54, and 65 for
	 * Korean syllables. A mode is recognised only by exact value.
	 */
	public static final int T9SYM_MODE     = 3;
	public static final int T9NUM_MODE     = 5; 
	public static final int T9EXTSPELL_MODE= 20; 
	public static final int T9SPELL_MODE = 2;
	public static final int EMAIL_MODE   = 50;
	public static final int PASSWORD_MODE = 51;
	public static final int URL_MODE 		 = 52;
	public static final int INTEGER_MODE 	 = 53;
	public static final int PHONE_MODE 	 = 54;
	public static final int T9KOREAN_SYLLABLE_MODE = 65;
	
	
	// **************************** CONTROL CONSTANTS ******************************
	public static final int T9CTRLADD    = 16; 
	/**
	 * Control codes share numbers with other groups. T9CTRLSETCAP is 9, the same as
	 * T9ENGLISH_LANGUAGE, and T9KEYRIGHT is 0x016, which is 22, the same as T9PORTUGUESE_LANGUAGE.
	 * The meaning of a value comes from where it is passed, not from the number.
	 */
	public static final int T9CTRLSETCAP = 9; 
	public static final int T9CTRLCLRCAP = 10; 
	public static final int T9CTRLSETSHF = 7; 
	public static final int T9CTRLCLRSHF = 8; 
	public static final int T9CTRLCLRSYM = 4; 
	public static final int T9KEYRIGHT 			 = 0x016;
	
	// **************************** MODIFICATION BITS ******************************
	public static final int NO_CHANGE = 0;
	/**
	 * Each bit is a distinct power of two so they can be combined: SHIFT_CHANGE | CURSOR_CHANGE is
	 * 5. Test each flag with a mask; NO_CHANGE, 0, means no bit is set.
	 */
	public static final int SHIFT_CHANGE = 1;
	public static final int KOREAN_SELECT_PAGE_CHANGE = 2;
	public static final int CURSOR_CHANGE = 4;
	
	 
	public static final int MAX_CHARACTERS = 256;
	/**
	 T9 constructor.
	 @exception T9Exception if memory could not be allocated
    */
	public T9() throws T9Exception { }

   /**
    T9 constructor.
    @param language to use
    @exception T9Exception if memory could not be allocated
   */
  public T9(int language) throws T9Exception { }

   /**
    T9 constructor.
    @param language to use
    @param punctuation characters to use for T9Sym
    @exception T9Exception if memory could not be allocated
   */
  public T9(int language, String punctuation) throws T9Exception { }

  
   /**
    Notify the T9 engine of a current event.
    psTxtBuf[][] or nCursor may be modified as a result of the event. nWordLen
    always contains the current word length.
    @param p1 is dependant on the event.
    @param p2 is dependant on the event.
   */
  public void handleEvent(int p1, int p2) throws T9Exception { }
  
   /**
     returns the current cursor position
     @return the cursor position
  */
  public int getCursorPosition() { return 0; }
  
  /**
     returns the current length of the word
     @return the word length
  */
  public int getWordLength() { return 0; }
  
  /**
     returns the current Mode
     @return the current Mode
  */
  public int getMode() { return 0; }
    
  /**
     Terminates the engine by freeing allocated memory
     @param t9 the engine to terminate
     @exception T9Exception if the engine cannot be terminated
    */
	public static final native void T9Terminate(T9 t9) throws T9Exception; 
	  

   /**
     Registers a listener for this engine
     @param listener a listener to register
    */
	public void setT9Listener (T9Listener listener) {}
	
	
	/**
     Sets the cursor to the designated position
     @param position the position to place the cursor
    */
  public void setCursor( int position) {}

  
  /**
     Sets the Language T9 is in
     @param language language to set
     @exception T9Exception if the language could not be set
    */
  public void setLanguage(int language) throws T9Exception { }
  
  /**
     Sets the Mode T9 is in
     @param tempMode mode to set
     @exception T9Exception if the mode could not be set
    */
  public void setMode(int tempMode) throws T9Exception {
  }
  /**
     Sets the caps for the current text
     @exception T9Exception if the caps could not be set
    */
  public void setCaps() throws T9Exception { }

  
  /**
     Clears the caps for the current text
     @exception T9Exception if the caps could not be set
    */
  public void clearCaps() throws T9Exception { }

  /**
     Checks if insert is active
     @return a boolean corresponding to whether insert is active
  */
  public boolean insertActive() { return false; }

  /**
     Checks if caps is active
     @return a boolean corresponding to whether caps is active
  */
  public boolean capsActive() { return false;  }

   /**
     Checks if shift is active
     @return a boolean corresponding to whether shift is active
  */
  public boolean shiftActive() { return false; }

   /**
     Checks if Editing is in Word mode
     @return a boolean corresponding to whether editing is in word mode
  */
  public boolean wordActive() { return false;  }
  
   /**
     Checks if Editing is in Spell mode
     @return a boolean corresponding to whether editing is in spell mode
  */
  public boolean spellActive() { return false; }

   /**
     Checks if Editing is in Num mode
     @return a boolean corresponding to whether editing is in num mode
  */
  public boolean numActive() { return false; }

   /**
     Gets the current text in the buffer
     @return a String the current text
  */
  public String getString() { return null;}
  
   /**
     Gets the Korean select page.
     @return a String the current select page
  */
 public String getKoreanSelectPage() { return null; }

   /**
     Gets the size of the Korean select page.
     @return an int the select page size
  */
  public int getKoreanSelectPageMax() { return 0; }
  	  
  public int getKoreanSelectPageLength() { return 0; }

  /**
     Sets the shift for the current text
     @exception T9Exception if the shift could not be set
    */	
  public void setShift() throws T9Exception { }

  
  /**
     Clears the shift for the current text
     @exception T9Exception if the shift could not be set
    */
  public void clearShift() throws T9Exception { }

  

  /**
     Adds the current word to the UDB
     @exception T9Exception if the word cannot be added
    */
  public void addWordToUDB() throws T9Exception { }

  /**
     Sets the current text in the buffer
     @param text the current text
     @exception T9Exception if the text cannot set
  */
  public void setText(String text) throws T9Exception { }

    /**
     Inserts the text into the buffer at the designated position.
     @param text the text to insert
     @param position the position to insert at
     @param isInsertMode whether insert mode is used
     @exception T9Exception if the text cannot inserted
    */
	public void insertText(String text,  
						  int    position,
						  boolean isInsertMode) throws T9Exception { }

  
	  /**
     Handles a key event
     @param key the key pressed
     @exception T9Exception if the key cannot be handled
    */
	 public void handleKeyEvent (int key) throws T9Exception {}


		/**
		 * Unlike the other editing calls, this declares no T9Exception, so callers need no handler
		 * for it.
		 */
		public void deleteText(int nMode, int nUnits)
		{
		}
	
}
