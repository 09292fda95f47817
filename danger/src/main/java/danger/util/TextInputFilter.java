package danger.util;

import danger.text.span.Spanned;
import danger.ui.EditText;

///
///
///  Base class for chainable text input filters.
public abstract class TextInputFilter   {
    protected TextBuffer mText;    //The current edit buffer, important to have incase we are stacking filters.
    protected EditText   mEditText;  //Current edittext.
    protected TextInputFilter  mNext;  //for stacking filters.  the filters only work one at a time.
    
    // A forward pointing linked list is maintained for chaining up the filters.
    
    /**
        Do something with this char input.  Return the char as it is meant to appear
        in the editbuffer or 0 if this char input is to be ignored.
    */
    abstract public char processChar(char c);
        
    /**
        Do something with this string input.  Return the String as it is meant to appear
        in the editbuffer or null if this String input is to be ignored.
    */
    public String processString(String in) { return null; }
    
    /**
     * By default this returns null, as processString does.
     */
    public CharSequence processSpanned(Spanned in) { return null; }
    
    /**
        Attach another filter to the end of this one's list of filters.
    */
    public void attach( TextInputFilter inFilter ) { 
        // Walks recursively to the tail of the chain; the new filter becomes the last one.
        if( mNext == null ){
            mNext = inFilter;
            // The new filter takes this chain's current buffer and edit text; a later setText or
            // setEditText on the head reaches it as well.
            mNext.setText( mText );
            mNext.setEditText( mEditText );
        }else{
            mNext.attach( inFilter );
        }
    }
    
    /**
        Take a filter out of this one's list of filters.  Returns the list that is left.
    */
    public TextInputFilter detach( TextInputFilter inFilter ) {
        if( this == inFilter ){
            TextInputFilter next = mNext;
            mNext = null;
            return next;
        }
        if( mNext != null ){
            mNext = mNext.detach( inFilter );
        }
        return this;
    }
    
    /**
        Set the text buffer on this filter and on every filter chained after it.
    */
    public void setText( TextBuffer inText )
    {
        mText = inText;
        if( mNext != null ){
            mNext.setText( inText );
        }
    }

    /**
        Set the edittext on this filter and on every filter chained after it.
    */
    public void setEditText( EditText inEditText )
    {
        mEditText = inEditText;
        if( mNext != null ){
            mNext.setEditText( inEditText );
        }
    }
    
    /**
        Factory methods for the primary filters
    */
    public static TextInputFilter newLengthFilter( int inLimit ){
        // The limit is stored as given, with no range check.
        LengthFilter filter = new LengthFilter();
        filter.mCharLimit = inLimit;
        return filter;
    }

    public static TextInputFilter newAlphaFilter( ){
        return new AlphaFilter();
    }

    public static TextInputFilter newNumericFilter( ){
        return new NumericFilter();
    }

    public static TextInputFilter newNewlineFilter( ){
        return (new NewlineFilter( ));
    }

    public static TextInputFilter newEmailAddressFilter( ){
        return (new EmailAddressFilter( ));
    }

    public static TextInputFilter newAllCapsFilter( ){
        return (new AllCapsFilter( ));
    }

    public static TextInputFilter newInitialCapsFilter( ){
        return (new InitialCapsFilter( ));
    }

    public static TextInputFilter newSimpleIntFilter( ){
        return (new SimpleIntFilter( ));
    }

    public static TextInputFilter newSimpleDoubleFilter( ){
        return (new SimpleDoubleFilter( ));
    }
}
