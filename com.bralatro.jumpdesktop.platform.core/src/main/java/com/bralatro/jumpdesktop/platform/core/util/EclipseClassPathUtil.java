/*
 * Builds the text of an Eclipse .classpath file in a string and then writes it in one step.
 * Entries come in a fixed order: source folder, JRE container, one library entry per class path
 * element in list order, then the output folder.
 */
package com.bralatro.jumpdesktop.platform.core.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Writes the Eclipse .classpath file of a project folder: one source entry, the JRE container,
 * one library entry per class path entry and the output folder.
 */
public class EclipseClassPathUtil {

    static Logger logger = Logger.getLogger(EclipseClassPathUtil.class);

    /**
     * Replaces projectFolder/.classpath. srcPath "" makes the project folder itself the source
     * folder. A failure to write is logged, not thrown.
     */
    public static void updateEclipseClassPathFile(File projectFolder, String srcPath, String outputPath, List<String> classPaths) {
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<classpath>\n");
        sb.append("\t<classpathentry kind=\"src\" path=\"").append(escape(srcPath)).append("\"/>\n");
        sb.append("\t<classpathentry kind=\"con\" path=\"org.eclipse.jdt.launching.JRE_CONTAINER\"/>\n");
        for (String entry : classPaths) {
            // Backslashes become forward slashes, so a Windows path such as C:\lib\a.jar is
            // written as C:/lib/a.jar.
            sb.append("\t<classpathentry kind=\"lib\" path=\"").append(escape(entry.replace('\\', '/'))).append("\"/>\n");
        }
        sb.append("\t<classpathentry kind=\"output\" path=\"").append(escape(outputPath)).append("\"/>\n");
        sb.append("</classpath>\n");

        Writer out = null;
        try {
            // Any existing .classpath is overwritten, and the text is encoded as UTF-8 to match
            // the XML declaration.
            out = new OutputStreamWriter(new FileOutputStream(new File(projectFolder, ".classpath")), "UTF-8");
            out.write(sb.toString());
        } catch (IOException e) {
            logger.error("Failed to update the Eclipse class path file in " + projectFolder, e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }

    private static String escape(String s) {
        // '&' is replaced first so that the ampersands of the other entities are not escaped
        // again: "a<b" gives "a&lt;b", not "a&amp;lt;b".
        return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    }
}
