package danger.util;

class SimpleIntFilter extends TextInputFilter {

    public char processChar (char inChar) {
        switch (inChar) {
            default:
                return 0;

            case '1':
            case '2':
            case '3':
            case '4':
            case '5':
            case '6':
            case '7':
            case '8':
            case '9':
            case '0':
            case '-':
            // just check validity of semi-finished int!
            int p = mText.getPoint();
            String checkStr = mText.toString();
            // Builds the text as it would look after inserting at the cursor, so the check sees
            // the final string.
            checkStr = checkStr.substring(0, p) + inChar + checkStr.substring(p);

            // ignore lone minus sign
            if ("-".equals(checkStr)) return inChar;
            
            // if number format is not valid, consume this key
            try{ Integer.parseInt(checkStr); }
            catch (NumberFormatException ex){ return 0; }

            // cont. chaining for legal chars
            if (mNext != null) return mNext.processChar(inChar);
            // all done
            return inChar;
        }
    }
}
