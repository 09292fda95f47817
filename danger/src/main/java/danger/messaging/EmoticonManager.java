/*
 * Keeps one shared emoticon list, loaded from system string and bitmap arrays on first use, and
 * draws matching glyphs inline in editable text. attachTo scans the whole text once and leaves a
 * watcher span behind; the watcher rescans each edited region and puts bitmap spans over the
 * glyphs it finds. detachFrom strips both kinds of span. The list and mLongest are guarded by
 * locking mEmoticonList, and lookups, additions and scans all take that lock.
 */
package danger.messaging;

import danger.app.ResourceDatabase;
import danger.system.Strings;
import danger.text.span.BitmapSpan;
import danger.text.span.Spannable;
import danger.text.span.Spanned;
import danger.text.span.TextWatcherSpan;
import danger.ui.Bitmap;
import danger.util.DEBUG;
import danger.util.StringUtils;

import java.util.Vector;

/**
 * Keeper of the emoticons.
 **/
public class EmoticonManager {

    /**
     * The manager is created lazily under sSingletonLock, so concurrent first calls build only
     * one. The first call pays for loading every resource array.
     */
    public static final EmoticonManager instance() {
        synchronized(sSingletonLock) {
            if (sInstance == null) {
                sInstance = new EmoticonManager();
            }
        }
        return sInstance;
    }

    public static final boolean isEmoticon(String s) {
        return instance().getEmoticon(s) != null;
    }


    /**
     * Returns the list itself rather than a copy, so later addEmoticon calls show up in it.
     */
    public final Vector getEmoticonList() {
        return mEmoticonList;
    }


    /**
     * Linear search by exact, case-sensitive glyph that returns the first match or null. A null
     * glyph finds nothing because equals(null) is false.
     */
    public final EmoticonContainer getEmoticon(String inGlyph) {
        synchronized (mEmoticonList) {
            int i = 0;
            final int count = mEmoticonList.size();
            String g;
            EmoticonContainer c;
            while (i < count) {
                c = (EmoticonContainer)mEmoticonList.elementAt(i);
                g = c.getGlyph();
                if (g != null && g.equals(inGlyph)) {
                    return c;
                }
                i++;
            }
        }
        return null;
    }

    public final void addEmoticon(String inGlyph, String inLabel, Bitmap inIcon) {
        EmoticonManager.this.addEmoticon(new EmoticonContainer(inGlyph, inLabel, inIcon));
    }

    /**
     * Adds the entry only if no existing entry has the same glyph, so the first one added wins. It
     * also raises mLongest so that scans widen their window enough for the new glyph. Any
     * exception, such as one from a null container, is logged and dropped. The nested getEmoticon
     * call relocks the same list, which Java monitors allow.
     */
    public final void addEmoticon(EmoticonContainer inEmoticonContainer) {
        try {
            synchronized (mEmoticonList) {
                EmoticonContainer ec = getEmoticon(inEmoticonContainer.getGlyph());
                if (ec == null) {
                    mEmoticonList.addElement(inEmoticonContainer);
                    int l = inEmoticonContainer.getGlyph().length();
                    if (l > mLongest)
                        mLongest = l;
                }
            }//info
        }//try
        catch (Exception ex) {
            DEBUG.p("EmoticonManager.addEmoticon() caught exception: " + ex.toString());
            ex.printStackTrace();
        }//catch
    }//addEmoticon


    /**
     * Scans the whole text as if all of it had just been inserted. It then leaves the watcher
     * spanning the text so that later edits call textChanged.
     */
    public void attachTo(Spannable inText) {
        Smilifier s = new Smilifier();
        s.textChanged(inText, 0, inText.length(), inText.length());
        inText.setSpan(s, 0, inText.length(), 2);
    }


    public void detachFrom(Spannable inText) {
        Class clazz;
        // The class is resolved once from its array-type name and cached in a static field.
        if ((clazz=smilifierClass)==null)
            smilifierClass=clazz=loadClass("[Ldanger.messaging.EmoticonManager$Smilifier;", false);
        Object[] spans = inText.getAllSpans(clazz);
        // If the text has no watcher spans, the method returns here without looking for Smiley
        // spans.
        if (spans == null)
            return;
        int i = spans.length-1;
        while (i>=0) {
            inText.removeSpan(spans[i]);
            i--;
        }//elihw
        if ((clazz=smileyClass)==null)
            smileyClass=clazz=loadClass("[Ldanger.messaging.EmoticonManager$Smiley;", false);
        spans = inText.getAllSpans(clazz);
        if (spans == null)
            return;
        i = spans.length-1;
        while (i>=0) {
            inText.removeSpan(spans[i]);
            i--;
        }//elihw
    }//end detachFrom

    
    private class Smilifier implements TextWatcherSpan {
        public void textWillChange(Spanned inText, int inStart, int inLength) {}
        /**
         * Rescans only around the edit. Smileys overlapping the changed range are cleared first.
         * Then every glyph start within mLongest chars on either side is checked, and a match is
         * kept only if it touches the range s..e. Example with glyph ':)', mLongest 2, text 'hi
         * :)' and an insert at 3 of length 2: the window is 1..5, ':' at 3 matches, 3 <= 5 and 5
         * >= 3, so a Smiley covers 3..5.
         */
        public void textChanged(Spanned inText, int inStart, int inLengthBefore, int inLengthAfter) {
            // first, reset any smiley spans we might have overlapped or replaced
            int i = inStart + inLengthAfter;
            Class clazz;
            if ((clazz=smileyClass)==null)
                smileyClass=clazz=loadClass("[Ldanger.messaging.EmoticonManager$Smiley;", false);
            Object[] spans = inText.getSpansOverlapping(inStart, i, clazz);
            if (spans != null) {
                i = spans.length-1;
                while (i>=0) {
                    ((Spannable)inText).removeSpan(spans[i]);
                    i--;
                }//elihw
            }//fi spans
            
            int x;
            final int s = inStart;
            final int e = inStart + inLengthAfter;

            synchronized (mEmoticonList) {
                final int n = mEmoticonList.size();
                // first character of each glyph, for a quick pre-check
                char[] estart = new char[n];
                for (x=0; x<n; x++) {
                    final EmoticonContainer ec=(EmoticonContainer)mEmoticonList.elementAt(x);
                    estart[x]=ec.getGlyph().charAt(0);
                }//rof

                // widen view for finding our matches
                int end = inStart + inLengthAfter + mLongest;
                // Both ends are clamped so the window stays inside the text at its edges.
                if (end > inText.length())
                    end = inText.length();
                
                int start = inStart - mLongest;
                if (start < 0)
                    start = 0;

                char[] s2 = new char[end-start];
                StringUtils.getChars(inText,start,end,s2,0);

                for (x=start; x<end; x++) {
                    for (i=0; i<n; i++) {
                        if (estart[i] == (int)s2[x-start]) {
                            EmoticonContainer ec = (EmoticonContainer)mEmoticonList.elementAt(i);
                            // The full comparison stops at end, so a glyph that would run past the
                            // window is not matched.
                            if (ec.matches(inText, x, end) == true) {
                                final int elen = ec.getGlyph().length();
                                // don't replace it if it's not in our change window
                                if (x <= e && (x + elen) >= s) {
                                    int j=x + elen;
                                    if ((clazz=smileyClass)==null)
                                        smileyClass=clazz=loadClass("[Ldanger.messaging.EmoticonManager$Smiley;", false);
                                    // Any smiley already over these chars is removed so two Smiley
                                    // spans never cover the same chars.
                                    spans = inText.getSpansOverlapping(x, j, clazz);
                                    if (spans != null) {
                                        j=spans.length-1;
                                        while (j>=0) {
                                            ((Spannable)inText).removeSpan(spans[j]);
                                            j--;
                                        }//elihw
                                    }//fi span
                                    ((Spannable)inText).setSpan(new Smiley(ec.getIcon()), x, x+elen, 1);
                                    x+=elen-1; // so no smiley within smiley
                                    // The break leaves the emoticon loop after the first list
                                    // entry that matches here. The outer x++ then moves past the
                                    // glyph.
                                    break;
                                }//fi between endpoints
                            }//fi
                        }//fi
                    }//rof
                }//rof           
            }//end synch
        }//end textChanged
        public void afterTextChanged(Spanned inText) {}        
    }//end Smilifier
    
    private static class Smiley extends BitmapSpan {
        public Smiley(Bitmap inBitmap) {
            super(inBitmap, 1, 3);
        }
    }

    
	/**
	 * The glyph array drives the loop. Where the label or icon arrays are shorter, the missing
	 * entries get an empty label and a null icon.
	 */
	private EmoticonManager() {
		String emoticonGlyphs[] = Strings.getArray(-9252);
		String emoticonLabels[] = Strings.getArray(-9240);
		Bitmap[] emoticonIcons = ResourceDatabase.getSysBitmapArray (-1136);
		for (int i=0; i<emoticonGlyphs.length; i++) {
			String emoticonLabel = (emoticonLabels.length > i) ? emoticonLabels[i] : "";
			Bitmap emoticonIcon  = (emoticonIcons.length > i)  ? emoticonIcons[i]  : null;
			addEmoticon(emoticonGlyphs[i], emoticonLabel, emoticonIcon);
		}
	}
    

        
    private static EmoticonManager        sInstance = null;
    private static Object                 sSingletonLock = new Object();
    private Vector                        mEmoticonList = new Vector();
    /**
     * Length of the longest glyph added; the scanner widens its window by this much on each side.
     */
    private int                           mLongest;
    static Class smilifierClass;
    static Class smileyClass;
    /**
     * With array false it returns the component type, so an array name such as [Lpkg.Cls; yields
     * Cls. A missing class becomes NoClassDefFoundError.
     */
    static Class loadClass(String cname, boolean array){
        try{
            Class clazz=Class.forName(cname);
            return array?clazz:clazz.getComponentType();
        }catch(ClassNotFoundException e){
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}//end EmoticonManager
