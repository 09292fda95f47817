package com.solviza.coreserv.fileutil;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.Logger;

/**
 * Runs the external 7za tool and treats any non-zero exit code as failure.
 */
public class SevenZipSimpleZipUtil implements SimpleZipUtil {
    private static Logger logger = Logger.getLogger(SevenZipSimpleZipUtil.class);


    /**
     * Zip up a source path into a destination zip file path
     *
     * @param targetName destination zip file
     * @param srcPath    Source path
     *
     * @throws IOException
     */
    public void zip(String targetName, String srcPath) throws IOException {
        // zips with the external 7za tool at maximum compression
        int result;
        // targetName goes into the command unquoted, so it must not contain spaces. -r recurses
        // into subdirectories.
        String execString = new String("7za a -tzip " + targetName + " -mx=9 -mpass=3 -mfb=64 -r");
        logger.debug(execString);
        result = JavaExec.runIt(execString, null, new File(srcPath));
        if (result != 0) {
            throw new IOException("Error creating zip file '" + targetName + "' from the path '" + srcPath + "'. Return code from zipper (info-zip)=" + result);
        }
    }
}
