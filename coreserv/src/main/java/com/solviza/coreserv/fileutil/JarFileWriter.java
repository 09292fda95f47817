/*
 * Collects files and writes them, with an optional manifest, into one zip archive at best
 * compression. Callers set the archive name and optionally a Manifest, then queue files with one
 * of the add methods; each resolves a canonical source path and an entry name into a FileToAdd.
 * create then writes the manifest as the first entry, copies each queued file in the order added,
 * and closes the stream. Nothing is written until create runs, and the queue is not cleared
 * afterwards.
 */
package com.solviza.coreserv.fileutil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.jar.Manifest;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Utility class to create a Jar or Zip file.
 */
public class JarFileWriter {
    
    public static final String MANIFEST_NAME = "META-INF/MANIFEST.MF";
    
    String zipFileName = null;
    ArrayList files = new ArrayList();
    Manifest manifest = null;
    
    public void setName(String archiveName){
        zipFileName = archiveName;
    }
    
    public void setManifest(Manifest mf) {
        manifest = mf;
    }
    
    public void addFile(String fname) throws IOException {
        // The entry name comes from the full canonical path. On Windows, "C:\work\a.txt" loses the
        // drive to give "\work\a.txt", then the leading separator to give "work\a.txt", which add
        // later turns into "work/a.txt".
        String absFname = new File( fname ).getCanonicalPath();
        String targetName = absFname;
        if (File.separatorChar == '\\' && targetName.charAt(1) == ':') {
            targetName = targetName.substring(2);
        }
        if (targetName.charAt(0) == File.separatorChar) {
            targetName = targetName.substring(1);
        }
        files.add( new FileToAdd(absFname, targetName) );
    }
    
    public void addFile(String fname, String dirBase) throws IOException {
        String absFname = new File(fname).getCanonicalPath(); 
        String absDirBase = new File(dirBase).getCanonicalPath();

        // ensure search-name unambiguous and has ending path separator
        absDirBase = absDirBase + File.separator;
        // Appending the separator stops a base of "/src" from matching "/src2/x". With base
        // "/src/", the file "/src/a/b.txt" becomes entry "a/b.txt".
        int index = absFname.indexOf(absDirBase);
        if (index == -1) {
            throw new IOException("dirBase (" + absDirBase + 
                ") is not part of pathname of specified file (" + absFname + ")");
        }
        
        // strip out the start to leave unambiguous name when zipping
        String targetName = absFname.substring(absDirBase.length());
        if (File.separatorChar == '\\' && targetName.length() > 1 && targetName.charAt(1) == ':') {            
            targetName = targetName.substring(2);
        }
        files.add( new FileToAdd(absFname, targetName) );
    }
    
    /**
     * Uses targetName exactly as given for the entry, apart from add replacing backslashes with
     * slashes. Only the source path is canonicalized.
     */
    public void addFileAs(String fname, String targetName) throws IOException {
        String absFname = new File( fname ).getCanonicalPath();
        
        files.add( new FileToAdd(absFname, targetName) );
    } 
    
    public void create() throws IOException {
        // This check runs before the output file is opened, so a missing name leaves no file
        // behind.
        if (zipFileName == null)
            throw new IOException("archive file name not specified (still null)");

        File zipFile = new File( new File( zipFileName ).getAbsolutePath() );
        String fullName = zipFile.getCanonicalPath();
        ZipOutputStream zipOut = new ZipOutputStream( new FileOutputStream(zipFile) );
        zipOut.setLevel(Deflater.BEST_COMPRESSION);
        
        // Written before any queued file, so the manifest is the archive's first entry.
        if (manifest != null) {
            writeManifest(zipOut);
        }
        
        Iterator it = files.iterator();
        while (it.hasNext()) {
            FileToAdd fileToAdd = (FileToAdd)it.next();
            // don't add jar/zip to itself
            String testName = fileToAdd.sourceFile;
            boolean skip;
            // Compares canonical source paths with the archive's own canonical path, ignoring case
            // on Windows. This way, a source directory that contains the output archive does not
            // copy the archive into itself.
            if( File.separatorChar == '\\' ) {
                skip = (testName.equalsIgnoreCase( fullName ) );
            }
            else {
                skip = (testName.equals( fullName ) );
            }
            if (skip)
                continue;
            add( zipOut, fileToAdd );
        }

        zipOut.close();
    }

    protected void writeManifest(ZipOutputStream zipOut) throws IOException { 
        if (manifest == null)
            return;
            
        StringWriter swr = new StringWriter();
        ZipEntry entry = new ZipEntry(MANIFEST_NAME);
        zipOut.putNextEntry(entry); 
        manifest.write(zipOut);
        zipOut.closeEntry();
    }
  
    protected void add(ZipOutputStream zipOut, FileToAdd file) throws IOException {
        File sourceFile = new File( file.sourceFile );
        // Zip entry names use forward slashes, so Windows separators are converted. The source
        // file's modification time is kept on the entry.
        ZipEntry entry = new ZipEntry(file.targetName.replace('\\', '/'));
        entry.setTime( sourceFile.lastModified() );
        zipOut.putNextEntry(entry); 
        
        FileInputStream input = null;
        try {
            input = new FileInputStream( sourceFile );
            byte[] buf = new byte[10240];
            int i = 0;
          
            // Copies in 10 KB chunks until read returns -1. The input is closed in finally even if
            // a write fails, and close errors are ignored.
            while (true) {
                int len = input.read(buf);
                if (len < 0)
                    break;
                zipOut.write(buf, 0, len);
                i++;
            }
            
            zipOut.closeEntry();
        }
        finally {
            if (input != null) {
                try { input.close(); } catch (Throwable t) { }
            }
        }
    }


    /**
     *  track source and target files
     */
    protected class FileToAdd {
        public String sourceFile  = null;
        public String targetName = null;
        
        public FileToAdd( String sourceFile, String targetName) {
            this.sourceFile = sourceFile;
            this.targetName = targetName;
        }
    }
}
