/*
 * Closes a jump build. It reads the shared context stored under "jump.context" by the init task,
 * writes the final JAR size into the distribution JAD, and logs a summary banner from the status
 * monitor's execution data. When that reference is absent, the task does nothing. A private helper
 * handles the weaver connection: it sends a stop-session request over the client stored under
 * "jump.weaver.client", waits for a reply, and disconnects only when the server reports success.
 */
package com.bralatro.jumpdesktop.platform.core.ant.task;

import com.bralatro.jumpdesktop.platform.internal.base.JumpExecutionData;
import com.bralatro.jumpdesktop.platform.internal.base.JumpletStatus;
import com.bralatro.jumpdesktop.platform.internal.base.TiraAbstractAntTask;
import com.bralatro.jumpdesktop.platform.internal.base.jumplets.weave.JumpClientInstance;
import com.bralatro.jumpdesktop.platform.internal.base.jumplets.weave.JumpWeaverException;
import com.bralatro.jumpdesktop.platform.internal.base.jumplets.weave.JumpWeaverResponse;
import com.bralatro.jumpdesktop.platform.internal.base.jumplets.weave.StopSessionRequest;
import com.bralatro.jumpdesktop.platform.sdk.IJadFile;
import com.bralatro.jumpdesktop.platform.sdk.IJumpContext;
import com.bralatro.jumpdesktop.platform.sdk.JadFile;
import com.bralatro.jumpdesktop.platform.sdk.exceptions.JumpProcessException;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;

public class JumpEngineExitTask extends TiraAbstractAntTask {
    
    /**
     * Rule printed before and after the summary so the result block stands out in the build log.
     */
    private static final String LINE = "============================================================================";
    
    public void execute() throws BuildException {
        // JumpEngineInitTask.execute adds this reference. If that task has not run in this
        // project, no JAD is touched and nothing is logged.
        Object object = getProject().getReference("jump.context");
        if (object != null) {
            IJumpContext jumpContext = (IJumpContext) object;
            // Write MIDlet-Jar-Size to the Target Jad and save
            String jarFilePath = jumpContext.getDistDir().getAbsolutePath() + File.separator + jumpContext.getJumpProperty("jumpdesktop.jarFile");
            // Built from the same dist directory as the JAR path, with the file name taken from
            // the jumpdesktop.jadFile property.
            File jadFilePointer = new File(jumpContext.getDistDir().getAbsolutePath() + File.separator
                    + jumpContext.getJumpProperty("jumpdesktop.jadFile"));
            IJadFile targetJadFile = JadFile.openJadFile(jadFilePointer);
            // The JAR size is computed here, after packaging has produced the final JAR. Appending
            // "" turns the size into the string value the entry takes.
            targetJadFile.addEntry("MIDlet-Jar-Size", targetJadFile.jarSize(jarFilePath) + "");
            // Saved back over the same file it was opened from.
            targetJadFile.write(targetJadFile.getJadFilePointer().getAbsolutePath());
            
            // Section: Log Jump Result
            JumpExecutionData jumpExecutionData = jumpContext.getJumpStatusMonitor().getJumpExecutionData();
            // This one list drives the failure count, the bracketed name list and the status line.
            List<JumpletStatus> failedJumplets = jumpExecutionData.getFailedJumplets();
            
            getProject().log(LINE, Project.MSG_INFO);
            getProject().log("Jump Result(s)", Project.MSG_INFO);
            getProject().log("\tApplication: \t\t" + jumpExecutionData.getAppName(), Project.MSG_INFO);
            getProject().log("\tReference Device:\t" + jumpExecutionData.getRefereceDevice(), Project.MSG_INFO);
            getProject().log("\tTarget Device:\t\t" + jumpExecutionData.getTargetDevice(), Project.MSG_INFO);
            getProject().log("\tTotal Jumplet(s):\t" + jumpExecutionData.getTotalJumplets(), Project.MSG_INFO);
            getProject().log("\tFailed Jumplet(s):\t" + failedJumplets.size() + " " + getFailedJumpletsAsString(failedJumplets), Project.MSG_INFO);
            // Integer division truncates toward zero, so 2999 ms is logged as "2 seconds".
            getProject().log("\tJump Time:\t\t" + (jumpExecutionData.getTotalExecutionTimeInMilliSeconds()) / 1000L + " seconds", Project.MSG_INFO);
            // A single failed jumplet marks the whole jump FAILED.
            getProject().log("\tJump Status:\t\t" + (failedJumplets.size() > 0 ? "FAILED" : "SUCCESSFUL"), Project.MSG_INFO);
            getProject().log(LINE, Project.MSG_INFO);
        }
    }
    
    /**
     * Gives, for example, "[ a(1),b(2) ]" for two failures. A null or empty list gives "[  ]".
     */
    private String getFailedJumpletsAsString(List<JumpletStatus> failedJumplets) {
        StringBuilder sb = new StringBuilder();
        sb.append("[ ");
        if (failedJumplets != null) {
            boolean first = true;
            for (JumpletStatus jumpletStatus : failedJumplets) {
                // The first flag keeps the comma off the first entry, so commas appear only
                // between items.
                if (!first) sb.append(',');
                
                first = false;
                sb.append(jumpletStatus.getName() + "(" + jumpletStatus.getId() + ")");
            }
        }
        sb.append(" ]");
        return sb.toString();
    }

    /**
     * Sends a stop session request to the jump weaver server and disconnects from it
     */
    private void disconnectJumpWeaverServer() {
        // When no client reference exists, there is nothing to stop and the method returns
        // quietly.
        Object objectClient = getProject().getReference("jump.weaver.client");
        if (objectClient != null) {
            JumpClientInstance weaverClient = (JumpClientInstance) objectClient;
            
            // Stop Session
            StopSessionRequest stopSessionRequest = new StopSessionRequest();
            JumpWeaverResponse weaverResponse;
            try {
                // The request must be written before the reply is read, because the server answers
                // this stop request.
                weaverClient.writeObject(stopSessionRequest);
                
                Object objectFromServer = null;
                
                boolean responseReceived = false;
                // An EOFException is swallowed and the read is retried, so the loop repeats until
                // some object is returned. Other IO errors leave through the outer catch.
                while (!responseReceived) {
                    try {
                        objectFromServer = weaverClient.readObject();
                        responseReceived = true;
                    } catch (EOFException eofException) {
                    }
                }
                
                // A null reply skips both the status check and the disconnect.
                if (objectFromServer != null) {
                    weaverResponse = (JumpWeaverResponse) objectFromServer;
                    JumpWeaverException weaverException = weaverResponse.getException();
                    
                    boolean stopSessionAccepted = weaverResponse.isSuccessful();
                    
                    // A rejected stop rethrows the server's own exception when it sent one,
                    // otherwise a generic JumpWeaverException. The disconnect is then skipped.
                    if (!stopSessionAccepted) {
                        if (weaverException != null) {
                            throw weaverException;
                        }
                        throw new JumpWeaverException("Stop session signal was not received successfully");
                    }
                    
                    weaverClient.disconnect(); // disconnect from jump weaver server
                }
                
            } catch (IOException e) {
                // Checked stream and deserialisation failures are wrapped in the unchecked
                // JumpProcessException.
                throw new JumpProcessException(e);
            } catch (ClassNotFoundException e) {
                throw new JumpProcessException(e);
            }
        }
    }
    
}
