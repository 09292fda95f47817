/*
 * Aspect engine run by the weaver for TraceJumplet. It rewrites the source through the IAdjustment
 * it is given.
 */
package example.jumplets.aspects;

import com.bralatro.jal.exceptions.AdjustException;
import com.bralatro.jal.pointcut.IAdjustment;
import com.bralatro.jumpdesktop.platform.sdk.jumplets.AbstractAspectEngine;

/**
 * Aspect engine of TraceJumplet: prints a trace line on entry of the named method, and creates
 * the named class with a changed argument wherever the method does "new".
 */
public class AE_TraceJumplet extends AbstractAspectEngine {

    public void execute(IAdjustment adj) throws AdjustException {
        String className = getArgs("class").getValue();
        String methodName = getArgs("method").getValue();
        // For method startApp, the body gains System.out.println("enter startApp"); as its first
        // statement.
        adj.getMethodPointcut(className, methodName, null).getBody()
                .insertBefore("System.out.println(\"enter " + methodName + "\");");
        // newClass is optional. Without it, only the trace line is added.
        if (isNonEmptyArg("newClass")) {
            String newClass = getArgs("newClass").getValue();
            adj.getNewCallPointcut(className, methodName, null, newClass, null)
                    .replace("new " + newClass + "($1 + \" (ported)\")");
        }
        info("woven " + className + "." + methodName);
    }
}
