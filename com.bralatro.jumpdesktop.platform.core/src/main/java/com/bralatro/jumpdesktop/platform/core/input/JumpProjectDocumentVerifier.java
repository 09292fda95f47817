/*
 * Checks that a linked reference source project can still be found and rewrites its stored root
 * directory to a path that exists. validateReferenceSourceNode first asks the Eclipse workspace
 * for the linked project by its id, then falls back to resolving the recorded root dir against the
 * jump project root through getCorrectFileEntryFromXMLDocument. The link object is updated in
 * place whenever a root is found.
 */
package com.bralatro.jumpdesktop.platform.core.input;

import com.solviza.jump.doc.project.xml.EclipseProjectLinkType;
import com.solviza.jump.doc.project.xml.ReferenceSourceType;
import com.bralatro.jumpdesktop.platform.core.util.PathUtil;
import com.bralatro.jumpdesktop.platform.internal.base.IJumpPlatform;
import com.bralatro.jumpdesktop.platform.internal.base.IJumpProject;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.Logger;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;

/**
 * Verifies the validity of the jump project xml document
 *
 */
public class JumpProjectDocumentVerifier {
    
    static Logger logger = Logger.getLogger(JumpProjectDocumentVerifier.class);

    public static void main(String[] args) {

    }
    
    
    /**
     * Returns false when the workspace has no member with the link's id or when neither candidate
     * path exists; the stored root dir changes only when true is returned.
     */
    public static boolean validateReferenceSourceNode(IJumpPlatform jumpPlatform,
        IJumpProject jumpProject, ReferenceSourceType referenceSourceType, EclipseProjectLinkType eplType) {
        boolean rootFound = false;
        IResource resource = ResourcesPlugin.getWorkspace().getRoot().findMember(eplType.getId());
        if (resource == null) {
            logger.error("Cannot find reference project " + eplType.getId());
            return false;
        }
        
        // Checks: 
        // 1) does the root file exist
        // 2) if not, is it because the user moved the reference source project
        
        File root = new File(resource.getLocation().toString());
        // The workspace location takes priority, and when it exists on disk it replaces whatever
        // root dir was stored.
        if (root.exists()) {
            // the root dir is correct so we can stop here
            eplType.setRootDir(resource.getLocation().toString());
            rootFound = true;
        }
        
        if (!rootFound) {
            // resolve the stored root dir against the jump project root
            String correctFileEntryFromXMLDocument = getCorrectFileEntryFromXMLDocument(
                jumpProject.getRootDirectory(), null, eplType.getRootDir());
            File candidateRoot = new File(correctFileEntryFromXMLDocument);
            
            if (candidateRoot.exists()) {
                // we have found it, now align the path
                eplType.setRootDir(candidateRoot.getAbsolutePath());
                rootFound = true;
            }
            
            
            
        }
        
        
        
        return rootFound;
    }
    
    /**
     * Returns null for a null target or a failed canonicalization. A relative path is
     * canonicalized against the jump project root, for example /ws/jump with "../ref" gives
     * /ws/ref; if that does not exist and a reference root is given, it is resolved there instead,
     * and the path is returned even if it exists nowhere. An absolute path is returned as given,
     * without canonicalization or an existence check.
     */
    static String getCorrectFileEntryFromXMLDocument(File jumpProjectRoot, File referenceProjectRoot, String targetFile) {
        File ret = null;
        if (targetFile != null) {

            if (PathUtil.isPathRelative(targetFile)) {
                try {
                    ret = new File(jumpProjectRoot, targetFile).getCanonicalFile();
                } catch (IOException e) {
                    ret = null;
                    e.printStackTrace();
                }
                if (ret != null && ret.exists() == false) {
                    if (referenceProjectRoot != null) {
                        try {
                            ret = new File(referenceProjectRoot, targetFile).getCanonicalFile();
                        } catch (IOException e) {
                            ret = null;
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                ret = new File(targetFile);
            }
        }

        return (ret!=null)?ret.getPath():null;
    }

}
