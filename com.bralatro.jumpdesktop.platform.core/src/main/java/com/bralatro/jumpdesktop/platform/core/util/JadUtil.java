/*
 * Derives a per-device JAD base name by cutting the name at its first ".jad" and appending the
 * device name with spaces turned into hyphens.
 */
package com.bralatro.jumpdesktop.platform.core.util;

public class JadUtil {
    
    public static String generateJadFileName(String originalJadName, String deviceName){
        int i = originalJadName.indexOf(".jad");
        if (i != -1){
            originalJadName = originalJadName.substring(0, i);
        }
        // For example, "App.jad" with "Model 100" gives "App-Model-100", and no extension is added
        // back.
        String newDeviceName = deviceName.replace(' ', '-');
        originalJadName += "-" + newDeviceName;
        return originalJadName;
    }
    
    public static void main(String[] args){
        System.out.println(generateJadFileName("UnittestNokia64K.jad", "Nokia 6680"));
    }
}
