/*
 * Example resource jumplet that adds one entry to the target JAD and writes the file back to the
 * path it came from. The entry's key comes from the key argument and its value from the value
 * argument.
 */
package example.jumplets;

import com.bralatro.jumpdesktop.platform.sdk.IJadFile;
import com.bralatro.jumpdesktop.platform.sdk.ISourceContext;
import com.bralatro.jumpdesktop.platform.sdk.exceptions.JumpProcessException;
import com.bralatro.jumpdesktop.platform.sdk.jumplets.AbstractJumplet;

/** Example jumplet: writes the "entry" argument's value into the target JAD under the "key" argument. */
public class StampJadJumplet extends AbstractJumplet {

    public void jumpletInit() throws JumpProcessException {
    }

    /**
     * Only key is checked here. The value argument is read in jumpletExecute without a check.
     */
    public void validateArgs() throws JumpProcessException {
        if (!isNonEmptyArg("key")) {
            throw new JumpProcessException("argument key is missing");
        }
    }

    public void jumpletExecute() throws JumpProcessException {
        String key = getArgs("key").getValue();
        String value = getArgs("value").getValue();
        // The cast requires the jump context to be an ISourceContext, which supplies the target
        // JAD.
        IJadFile jad = ((ISourceContext) getJumpContext()).getTargetJadFile();
        jad.addEntry(key, value);
        // Without this write the entry stays in memory only. The path is the JAD's own file, so
        // the file is overwritten in place.
        jad.write(jad.getJadFilePointer().getAbsolutePath());
        info("JAD entry " + key + ": " + value);
    }

    public void jumpletCleanup() throws JumpProcessException {
    }
}
