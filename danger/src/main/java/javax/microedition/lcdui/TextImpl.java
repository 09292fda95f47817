/*
 * Backs text-editing items with a platform EditText and keeps the text, the maximum size and the
 * constraint flags in step with it. Every text change goes through setString. It checks the
 * length, writes the text and runs the view's verifiers, and it puts the old text back if a
 * verifier fails. The constructor installs one wrapper input filter that chains the length,
 * initial-caps and content filters held in fields, and one wrapper verifier that delegates to the
 * content verifier, so setMaxSize and setConstraints only swap those fields. Subclasses choose the
 * view class from the current constraints, and setConstraints rebuilds the view when that choice
 * changes, carrying the text, caret, filter and verifiers across.
 */
package javax.microedition.lcdui;

import danger.internal.DialTextField;
import danger.internal.PhoneNumberEditText;
import danger.ui.EditText;
import danger.ui.PasswordEditText;
import danger.ui.PasswordTextField;
import danger.ui.Style;
import danger.ui.View;
import danger.util.TextInputFilter;
import danger.util.TextInputVerifier;

import java.util.Vector;

/**
 * Subclasses supply createNewEditText and getArg, which the constructor and rebuildEditText call;
 * createNewEditText runs from this constructor, before the subclass constructor body.
 */
abstract class TextImpl
{
    public String getString()
    {
        return mView.toString();
    }
    
    public void setString(String text)
    {
        // Null and empty both clear the view directly, skipping the size check and the verifiers,
        // so an empty value is accepted whatever the constraints.
        if (text == null || text.length() == 0)
        {
            mView.setText("");
            return;
        }
        
        // Checked against mMaxSize, which must be set before the first non-empty call; the
        // constructor calls setMaxSize first for that reason.
        if (text.length() > mMaxSize)
        {
            throw new IllegalArgumentException( "text length exceeds maximum size" );
        }
        
        // The old text and filter are saved so a failed verification can restore the text, and the
        // finally block reattaches the filter whether or not setText and verification succeed.
        String oldtext = getString();
        TextInputFilter oldfilter = mView.getInputFilter();
        // The wrapper filter is detached while setText runs, so the new text is checked only by
        // verifyInput below.
        mView.setInputFilter( null );
        try
        {
            mView.setText( text );
            verifyInput();
        }
        catch (IllegalArgumentException e)
        {
            // The previous text is put back before rethrowing, so a rejected string leaves the
            // field as it was.
            mView.setText( oldtext );
            throw e;
        }
        finally
        {
            mView.setInputFilter( oldfilter );
        }
    }
    
    public int getChars(char[] data)
    {
        if (data == null)
        {
            throw new NullPointerException();
        }
        
        // Copies from index 0 and returns the count; data must hold the whole text, e.g. 5
        // characters need an array of length 5 or more, else nothing is copied and an exception is
        // thrown.
        int len = mView.length();
        
        if (len > data.length)
        {
            throw new ArrayIndexOutOfBoundsException( "target array is too short");
        }
        
        mView.getChars( 0, len, data, 0 );
        return len;
    }
        
    public void setChars(char[] data, int offset, int length)
    {
        // A null array clears the text like an empty string, as does a zero length with valid
        // bounds; any other valid slice goes through setString and its size check and verifiers.
        if (data == null)
        {
            setString( null );
        }
        else if (offset < 0 || length < 0 || offset + length > data.length)
        {
            throw new ArrayIndexOutOfBoundsException();
        }
        else if (length == 0)
        {
            setString( null );
        }
        else if (offset >= data.length || length > data.length)
        {
            throw new ArrayIndexOutOfBoundsException();
        }
        else
        {
            setString( new String( data, offset, length ) );
        }
    }
    
    public void insert(String src, int position)
    {
        if (src == null)
        {
            throw new NullPointerException();
        }
        // The size check uses the combined length before the position is clamped, so an oversized
        // insert fails wherever it was aimed.
        if (mView.length() + src.length() > mMaxSize)
        {
            throw new IllegalArgumentException("resulting text length would exceed maximum size");
        }
        // Out-of-range positions are clamped rather than rejected: with text abc and src X,
        // position -2 gives Xabc and position 10 gives abcX.
        if (position < 0)
        {
            position = 0;
        }
        else if (position > mView.length())
        {
            position = mView.length();
        }
        
        String str = getString();
        
        // The spliced string goes through setString, so a result the content verifier rejects
        // throws and the old text stays.
        setString( new StringBuffer().append( str.substring( 0, position ) ).append( src ).append( str.substring( position ) ).toString() );
    }
    
    /**
     * Same bounds rules as setChars; a zero length inserts nothing, and a valid slice is handed to
     * the String overload as a new String.
     */
    public void insert(char[] data, int offset, int length, int position)
    {
        if (data == null)
        {
            throw new NullPointerException();
        }
        else if (offset < 0 || length < 0 || offset + length > data.length)
        {
            throw new ArrayIndexOutOfBoundsException();
        }
        else if (length == 0)
        {
            ; // do nothing
        }
        else if (offset >= data.length || length > data.length)
        {
            throw new ArrayIndexOutOfBoundsException();
        }
        else
        {
            insert( new String( data, offset, length ), position );
        }
    }
    
    public void delete(int offset, int length)
    {
        // Bounds are checked against the current length: with hello, delete(1, 3) sets ho, while
        // delete(3, 3) throws because 6 exceeds 5.
        if (offset < 0 || length < 0 || offset + length > mView.length())
        {
            throw new StringIndexOutOfBoundsException();
        }
        else if (length == 0)
        {
            ; // do nothing
        }
        else if (offset >= mView.length() || length > mView.length())
        {
            throw new StringIndexOutOfBoundsException();
        }
        else
        {
            String str = getString();
            
            setString( new StringBuffer().append( str.substring( 0, offset ) ).append( str.substring( offset + length ) ).toString() );
        }
    }
    
    public int getMaxSize()
    {
        return mMaxSize;
    }
    
    public int setMaxSize(int maxSize)
    {
        if (maxSize <= 0)
        {
            throw new IllegalArgumentException("invalid maximum size");
        }
        
        int len = mView.length();
        // Text longer than the new limit is cut from the end before the limit changes: length 10
        // with maxSize 6 gives toDelete 4 and delete(6, 4), keeping the first 6 characters.
        int toDelete = len - maxSize;
        
        if (toDelete > 0)
        {
            delete( len - toDelete, toDelete );
        }
        
        mMaxSize = maxSize;
        // Replacing the field is enough, because the wrapper filter reads mLengthFilter on every
        // character.
        mLengthFilter = TextInputFilter.newLengthFilter( maxSize );
        return maxSize;
    }
    
    public int size()
    {
        return mView.length();
    }
    
    public int getCaretPosition()
    {
        return mView.getInsertionPoint();
    }
    
    public void setInitialInputMode(String characterSubset)
    {
    }
    
    public void setConstraints(int constraints)
    {
        // Only the low 22 bits may be set; the low 16 bits select the content type, and the flags
        // 0x10000, 0x20000, 0x100000 and 0x200000 are tested below.
        if ( (constraints & ~0x3fffff) != 0)
        {
            throw new IllegalArgumentException("invalid constraints");
        }
        
        int newType = (constraints & 0xFFFF );
        int oldType = (mConstraints & 0xFFFF );

        // Types 0 to 5 each set the content filter and verifier; type 3 gets the numeric pair only
        // when 0x10000 is also set, and types 0 and 4 clear both.
        switch (newType)
        {
            case 0:
                mContentFilter = null;
                mContentVerifier = null;
                break;
                
            case 1:
                mContentFilter = TextInputFilter.newEmailAddressFilter();
                mContentVerifier = TextInputVerifier.newEmailAddressVerifier();
                break;
                
            case 2:
                mContentFilter = TextInputFilter.newSimpleIntFilter();
                mContentVerifier = TextInputVerifier.newIntVerifier();
                break;
                
            case 3:
                if ((constraints & 0x10000) != 0)
                {
                    mContentFilter = TextInputFilter.newNumericFilter();
                    mContentVerifier = TextInputVerifier.newNumericVerifier();
                }
                else
                {
                    mContentFilter = null;
                    mContentVerifier = null;
                }
                break;
                
            case 5:
                mContentFilter = TextInputFilter.newSimpleDoubleFilter();
                mContentVerifier = TextInputVerifier.newDoubleVerifier();
                break;
                
            case 4:
                mContentFilter = null;
                mContentVerifier = null;
                break;
                
            default:
                throw new IllegalArgumentException("invalid constraints");
        }
        
        // the EditText is only rebuilt if the 0x10000 flag changed
        // or if the type is crossing into or out of type 3
        boolean rebuild = false;
        // createNewEditText picks the view class from only the 0x10000 flag and whether the type
        // is 3, so a rebuild is needed when either changes; going from 0 to 0x10003 changes both.
        if (((constraints & 0x10000) != (mConstraints & 0x10000)) ||
            (newType == 3 && oldType != 3) ||
            (newType != 3 && oldType == 3))
        {
            rebuild = true;
        }
        // Stored before the rebuild because createNewEditText reads getConstraints to pick the new
        // view class.
        mConstraints = constraints;
        if (rebuild)
        {
            rebuildEditText();
        }
        
        // readonly
        if ((constraints & 0x20000) != 0)
        {
            mView.setCanMakeChanges(false);
            mView.setStyleColor(6, Style.getSystemStyle().getColor(14));
        }
        else
        {
            mView.setCanMakeChanges(true);
            mView.setStyleColor(6, Style.getSystemStyle().getColor(6));
        }
        
        // autocap
        mView.setAutoCap((constraints & 0x200000) != 0);

	// This flag acts only through the wrapper filter, by setting or clearing the initial-caps
	// filter it chains.
	mInitialCapsFilter = ((constraints & 0x100000) != 0) ? TextInputFilter.newInitialCapsFilter() : null;

        try
        {
            // Existing text is checked against the new verifier, and text that fails is cleared
            // instead of throwing.
            verifyInput();
        }
        catch (IllegalArgumentException e)
        {
            setString( null );
        }
    }
    
    public int getConstraints()
    {
        return mConstraints;
    }
    
    public abstract void setLabel(String label);
    
    abstract Vector getCompositeItemList();
    
    /**
     * Must return a view that matches the current getConstraints value; it gets the constructor
     * argument the first time and getArg on rebuilds.
     */
    abstract EditText createNewEditText( Object arg );
    abstract Object getArg();
    
    View getDangerView()
    {
        return mView;
    }
    

    // verifies that our EditText has a valid buffer. only throws an exception
    // if it is invalid
    private final void verifyInput()
    {
        // Stops at the first verifier that fails; with no verifiers attached, any text passes.
        TextInputVerifier[] verifiers = mView.getInputVerifiers();
        if (verifiers != null)
        {
            int n = verifiers.length;
            for (int i = 0; i < n; ++i)
            {
                if (!verifiers[i].verify( mView ))
                {
                    throw new IllegalArgumentException("invalid text input");
                }
            }
        }
    }

    // replaces the EditText with a new one of the right kind, keeping its state
    private final void rebuildEditText()
    {
        // The new view is built before mView is replaced so the old view's text, caret, filter and
        // verifiers can be copied onto it, which keeps the wrapper filter and verifier attached.
        EditText newView = createNewEditText( getArg() );

        newView.setText( mView.toString() );
        newView.setInsertionPoint( mView.getInsertionPoint() );
        newView.setInputFilter( mView.getInputFilter() );
        newView.attachInputVerifiers( mView.getInputVerifiers() );
        
        mView = newView;
    }

    TextImpl(String text,
             int maxSize,
             int constraints,
             Object arg)
    {
        // This first view is built while mConstraints is still 0; setConstraints below rebuilds it
        // if the requested flags need a password or type 3 view.
        mView = createNewEditText( arg );
        
        // add the filter that implements maxsize and several constraints
        mView.setInputFilter( new TextInputFilter()
        {
            // Each filter that is set receives this wrapper's edit text and text, then transforms
            // the character in turn: length, then initial caps, then content. The fields are read
            // on every call, so later swaps take effect without reinstalling the wrapper.
            public final char processChar(char inChar)
            {
                if (mLengthFilter != null)
                {
                    mLengthFilter.setEditText( mEditText );
                    mLengthFilter.setText( mText );
                    inChar = mLengthFilter.processChar( inChar );
                }
                
                if (mInitialCapsFilter != null)
                {
                    mInitialCapsFilter.setEditText( mEditText );
                    mInitialCapsFilter.setText( mText );
                    inChar = mInitialCapsFilter.processChar( inChar );
                }
                
                if (mContentFilter != null)
                {
                    mContentFilter.setEditText( mEditText );
                    mContentFilter.setText( mText );
                    inChar = mContentFilter.processChar( inChar );
                }
                
                return inChar;
            }
        } );
        
        // add the verifier that implements constraints
        mView.attachInputVerifier( new TextInputVerifier()
        {
            public final boolean verify(CharSequence text)
            {
                // With no content verifier, as for types 0 and 4, any text passes.
                if (mContentVerifier != null)
                {
                    return mContentVerifier.verify( text );
                }
                else
                {
                    return true;
                }
            }
        } );
        
        // Order matters: the size must be set before setString checks the length, and the
        // constraints before setString so the initial text is verified against them; text longer
        // than maxSize throws here.
        setMaxSize( maxSize );
        setConstraints( constraints );
        setString( text );
    }
    
    private EditText mView;
    private int      mConstraints;
    private int      mMaxSize;

    private TextInputFilter mContentFilter;
    private TextInputFilter mLengthFilter;
    private TextInputFilter mInitialCapsFilter;
    private TextInputVerifier mContentVerifier;

    static final class EditTextImpl extends TextImpl
    {
        public final void setLabel(String label) {}

        final Vector getCompositeItemList()
        {
            return null; // not supported
        }
        
        final EditText createNewEditText( Object arg )
        {
            // Stores the TextBox for getArg; this runs inside the base constructor, the first time
            // it is called.
            mTextBox = (TextBox)arg;
            
            int constraints = getConstraints();
            EditText retval;

            // The password flag is tested first, so 0x10003 gives a password view rather than a
            // phone-number view.
            if ((constraints & 0x10000) != 0)
            {
                retval = new PasswordEditText();
            }
            else if ((constraints & 0xFFFF ) == 3)
            {
                PhoneNumberEditText pnet = new PhoneNumberEditText();
                pnet.setDashesAreReallyInTheBuffer( false );
                retval = pnet;
            }
            else
            {
                retval = new EditText();
            }

            // Every build, including a rebuild, copies the title, width and height from the
            // TextBox.
            retval.setTitle( mTextBox.getTitle() );
            retval.setWidth( mTextBox.getWidth() );
            retval.setHeight( mTextBox.getHeight() );
            
            return retval;
        }

        final Object getArg()
        {
            return mTextBox;
        }

        EditTextImpl(String text,
                     int maxSize,
                     int constraints,
                     TextBox textBox)
        {
            super(text, maxSize, constraints, textBox);
        }
        
        private TextBox mTextBox;
    }

    static final class TextFieldImpl extends TextImpl
    {
        public final void setLabel(String label)
        {
            mLabel.setText( label );
        }

        final Vector getCompositeItemList()
        {
            return mCompositeItemList;
        }

        final EditText createNewEditText( Object arg )
        {
            // Same choice of view as EditTextImpl, but with the text-field view classes and
            // without copying a title or size.
            mTextField = (TextField)arg;
            
            int constraints = getConstraints();

            if ((constraints & 0x10000) != 0)
            {
                return new PasswordTextField();
            }
            else if ((constraints & 0xFFFF ) == 3)
            {
                DialTextField dtf = new DialTextField();
                dtf.setDashesAreReallyInTheBuffer( false );
                return dtf;
            }
            else
            {
                return new danger.ui.TextField();
            }
        }

        final Object getArg()
        {
            return mTextField;
        }

        private final void initCompositeItemList()
        {
            mCompositeItemList = new Vector(2);
        }

        TextFieldImpl(String text,
                      int maxSize,
                      int constraints,
                      TextField textField)
        {
            super(text, maxSize, constraints, textField);
            
            // Created after the base constructor has already set mTextField through
            // createNewEditText; the list holds the label and then the TextField.
            initCompositeItemList();

            mLabel = new Label( textField );
            mCompositeItemList.addElement( mLabel );
            mCompositeItemList.addElement( mTextField );
        }
            
        private final Label mLabel;
        private TextField mTextField;
        private Vector mCompositeItemList;
    }
}
