/*
 * Keeps only digits, '*' and '#' from input, passing each kept character or the stripped string on
 * to the next filter in mNext when one is set.
 */
package danger.ui;

import danger.util.TextInputFilter;

class GSMFilter extends TextInputFilter
{
  public char processChar(char ch)
  {
    // Rejected characters return (char)0 and never reach mNext.
    if (Character.isDigit(ch) || ch == '*' || ch == '#')
    {
      if (mNext != null)
        return mNext.processChar(ch);
      else
        return ch;
    } else
      return (char)0;
  }
  public String processString(String arg)
  {
    StringBuffer result = new StringBuffer();
    int n = arg.length();
    for (int i = 0; i < n; i++)
    {
      char ch = arg.charAt(i);
      if (Character.isDigit(ch) || ch == '*' || ch == '#')
      {
        result.append(ch);
      }
    }
    arg = result.toString();
    if (mNext == null)
      return (arg);
    else
      return (mNext.processString(arg));
  }
}
