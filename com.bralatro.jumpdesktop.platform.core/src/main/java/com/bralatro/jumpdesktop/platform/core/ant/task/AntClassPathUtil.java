/*
 * Gathers classpath entries from two Ant project references, the J2ME jumplet classpath first and
 * then the plugin classpath, by splitting the string form of each on semicolons.
 */
package com.bralatro.jumpdesktop.platform.core.ant.task;

import java.util.ArrayList;
import java.util.List;

import org.apache.tools.ant.Project;

public class AntClassPathUtil {


    /**
     * Returns a new list that is never null; a reference that is not set adds nothing.
     */
    public static List<String> getClassPathEntriesFromAntProject(Project antProject) {
        
        List<String> classPaths = new ArrayList<String>();
        
        // Add the J2ME related classpath.
        Object copyLibClassPathObject = antProject.getReference("JumpPlatform.jumplet.j2me.classpath");
        String[] copyLibClassPath = null;
        if(copyLibClassPathObject!=null){
            // Adjacent separators yield empty pieces, which the check below drops: "a.jar;;b.jar"
            // gives a.jar and b.jar.
            copyLibClassPath = copyLibClassPathObject.toString().split(";");
            for(String path:copyLibClassPath){
                if(path!=null && path.length()>0){
                    classPaths.add(path);
                }
            }
        }
        
        // Add the plugin classpath
        Object pluginClassPathObject = antProject.getReference("JumpPlatform.Plugin.classpath");
        String[] pluginClassPath = null;
        
        if(pluginClassPathObject!=null){
            pluginClassPath = pluginClassPathObject.toString().split(";");
            for(String path:pluginClassPath){
                if(path!=null && path.length()>0){
                    classPaths.add(path);
                }
            }
        }else{
            return classPaths;
        }
 
        return classPaths;
    }
   
}
