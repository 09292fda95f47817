/*
 * Only the displayed text is masked; getContents still returns what was typed.
 */
package danger.ui;

/** An edit text showing each character of its text as '*'. */
public class PasswordEditText extends EditText
{
    public CharSequence getDisplayText()
    {
        return PasswordTextField.Masked.of(getContents());
    }
}
