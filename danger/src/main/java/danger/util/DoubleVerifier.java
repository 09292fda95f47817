package danger.util;

/**
 * Rejects suffixes, exponents and '+' before parsing.
 */
class DoubleVerifier extends TextInputVerifier
{
public boolean verify ( CharSequence text )
{
String str = text.toString();

// Accept only plain decimal numbers: no type suffixes, exponents or leading '+'.

if ( str.indexOf( 'd' ) >= 0 )
return false;

if ( str.indexOf( 'D' ) >= 0 )
return false;

if ( str.indexOf( 'f' ) >= 0 )
return false;

if ( str.indexOf( 'F' ) >= 0 )
return false;

if ( str.indexOf( 'e' ) >= 0 )
return false;

if ( str.indexOf( 'E' ) >= 0 )
return false;

if ( str.indexOf( '+' ) >= 0 )
return false;

// Check if an exception gets thrown while parsing the number, if so then it isn't
// a Double.

try

{

// parseDouble also accepts "NaN" and surrounding whitespace, so such text passes. An empty string
// throws here and returns false.
Double.parseDouble( str );

}

catch ( NumberFormatException exc )

{

// Not a double!

return false;

}

return true;

}
}
