/*
 * Example source jumplet whose execute step only logs the class and method it traces. The source
 * rewriting is done by its aspect engine, AE_TraceJumplet, which reads the same arguments.
 */
package example.jumplets;

import com.bralatro.jumpdesktop.platform.sdk.exceptions.JumpProcessException;
import com.bralatro.jumpdesktop.platform.sdk.jumplets.SourceJumplet;

/** Example source jumplet: its aspect engine (aspects.AE_TraceJumplet) is woven by the weaver. */
public class TraceJumplet extends SourceJumplet {

    public void jumpletInit() throws JumpProcessException {
    }

    /**
     * Both class and method must be non-empty, the same two arguments the aspect engine reads
     * without checking.
     */
    public void validateArgs() throws JumpProcessException {
        if (!isNonEmptyArg("class") || !isNonEmptyArg("method")) {
            throw new JumpProcessException("arguments class and method are required");
        }
    }

    public void jumpletExecute() throws JumpProcessException {
        info("Tracing " + getArgs("class").getValue() + "." + getArgs("method").getValue());
    }

    public void jumpletCleanup() throws JumpProcessException {
    }
}
