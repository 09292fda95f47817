/*
 * Parses a multipart/form-data request body line by line into in-memory maps. Plain fields go to
 * parameters as strings, and file fields go to files as FileMemory records holding the bytes and
 * the client file name. doUpload must run first; until then, or when the body is too short to hold
 * a boundary, the getters return null. Each part body is read with a one-line lookahead so the
 * CRLF before the next boundary can be dropped. Both maps are keyed by form field name, so a
 * repeated name keeps only its last part.
 */
package com.solviza.coreserv.upload;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public class MultipartRequest {

    private static final String CONTENT_DISPOSITION = "Content-Disposition: form-data; name=\"";
    private static final String CONTENT_FILE = "; filename=\"";
    private static final String CONTENT_NAME = "; name=\"";
    /**
     * Set from the Content-Type line of every file part, so after doUpload it holds the last
     * file's type, or null if no file was read.
     */
    private String contentType;

    /**
     * One uploaded file: its form field name, the client file name with any path removed, and the
     * exact bytes between the blank line and the closing boundary.
     */
    private class FileMemory {

        String name = "";
        String fileName = "";
        byte[] data = null;
    }

    private Map parameters = null;  // <String, String>
    private Map files = null;       // <String, FileMemory>

    /**
     * Returns null rather than an empty array when no file part was parsed; the order follows
     * Hashtable key iteration, not form order.
     */
    public String[] getFileNames() {
        if (files == null) {
            return null;
        }

        int size = files.size();
        String[] names = new String[size];

        int i = 0;
        for (Iterator iterator = files.keySet().iterator(); iterator.hasNext();) {
            names[i++] = (String) iterator.next();
        }

        return names;
    }

    public String[] getParameterNames() {
        if (parameters == null) {
            return null;
        }

        int size = parameters.size();
        String[] names = new String[size];

        int i = 0;

        for (Iterator iterator = parameters.keySet().iterator(); iterator.hasNext();) {
            names[i++] = (String) iterator.next();
        }

        return names;
    }


    public String getContentType() {
        return contentType;
    }

    public Map getFiles() {
        return files;
    }

    public Map getParameters() {
        return parameters;
    }

    /**
     * Looks up by form field name, not by client file name; an unknown name gives null.
     */
    public byte[] getFileContent(String name) {
        if ((files == null) || (name == null)) {
            return null;
        }

        FileMemory fileMemory = (FileMemory) files.get(name);
        return (fileMemory == null) ? null : fileMemory.data;
    }

    public String getFileName(String name) {
        if ((files == null) || (name == null)) {
            return null;
        }

        FileMemory fileMemory = (FileMemory) files.get(name);
        return (fileMemory == null) ? null : fileMemory.fileName;
    }

    public String getParameter(String name) {
        if ((parameters == null) || (name == null)) {
            return null;
        }

        return (String) parameters.get(name);
    }

    static Logger logger = Logger.getLogger(MultipartRequest.class);


    /**
     * Expects the header line without its CRLF and drops the last character, the closing quote. It
     * keeps only what follows the last backslash, e.g. filename="C:\docs\a.txt" gives a.txt;
     * forward slashes are kept.
     */
    private String fetchFileName(String s) {
        if (s == null) {
            return null;
        }
        String fileName = null;

        int pos = s.indexOf(CONTENT_FILE);
        if (pos != -1) {
            String filepath = s.substring(pos + CONTENT_FILE.length(), s.length() - 1);
            pos = filepath.lastIndexOf("\\");
            if (pos != -1) {
                fileName = filepath.substring(pos + 1);
            } else {
                fileName = filepath;
            }
        }

        return fileName;
    }

    private String fetchName(String s) {
        if (s == null) {
            return null;
        }
        String name = null;

        int pos1 = s.indexOf(CONTENT_NAME);
        if (pos1 != -1) {
            // The closing quote is searched from one character past the start of the value, e.g. ;
            // name="doc" gives doc.
            int pos2 = s.indexOf('"', pos1 + CONTENT_NAME.length() + 1);
            if (pos2 != -1) {
                name = s.substring(pos1 + CONTENT_NAME.length(), pos2);
            }
        }

        return name;
    }

    private void setContentType(String s) {
        if (s == null) {
            return;
        }
        // Keeps everything after the first ": ", e.g. Content-Type: image/png gives image/png; a
        // line without it leaves the previous value in place.
        int pos = s.indexOf(": ");
        if (pos != -1) {
            contentType = s.substring(pos + 2, s.length());
        }
    }

    public void doUpload(HttpServletRequest request) throws IOException {
        int i = 0;

        ServletInputStream in = request.getInputStream();

        int totalRead = 0;

        // readLine stops after a newline or when this buffer is full, so longer lines arrive as
        // several chunks that are stored one after another.
        byte[] line = new byte[16534];

        i = in.readLine(line, 0, line.length);
        totalRead += i;

        // The first line is the boundary plus CRLF; under 3 bytes means no usable boundary, and
        // the method returns with both maps still null.
        if (i < 3) {
            return;
        }

        // E.g. a 40-byte first line gives a 38-byte boundary without its CRLF, and later lines are
        // matched against it with startsWith.
        int boundaryLength = i - 2;
        String boundary = new String(line, 0, boundaryLength);

        parameters = new Hashtable();

        while (i != -1) {
            String newLine = new String(line, 0, i);
            byte[] pbuf = new byte[line.length];
            System.arraycopy(line, 0, pbuf, 0, i);

            // Only Content-Disposition lines start a part; other lines between parts, such as
            // boundaries, are passed over by the read at the loop end.
            if (newLine.startsWith(CONTENT_DISPOSITION)) {
                if (newLine.indexOf(CONTENT_FILE) != -1) {
                    String fileName = null;
                    String name = fetchName(newLine);

                    fileName = fetchFileName(new String(line, 0, i - 2));
                    if (fileName == null) {
                        return;
                    }

                    if (files == null) {
                        files = new Hashtable();
                    }

                    int count = 0;
                    byte[] buf = new byte[line.length];
                    ByteArrayOutputStream arrayStream = new ByteArrayOutputStream();
                    DataOutputStream dataStream = new DataOutputStream(arrayStream);

                    // These three reads take the Content-Type line, the blank line and the first
                    // data line, so a file part must have exactly these lines in this order.
                    i = in.readLine(line, 0, line.length);
                    totalRead += i;
                    setContentType(new String(line, 0, i - 2));
                    i = in.readLine(line, 0, line.length);
                    totalRead += i;
                    i = in.readLine(line, 0, line.length);
                    totalRead += i;
                    newLine = new String(line, 0, i);
                    System.arraycopy(line, 0, buf, 0, i);

                    int lastRead = i;

                    // Each pass writes the previous line held in buf only after reading the next
                    // one. A next line of length boundaryLength+2 or +4 that starts with the
                    // boundary is a boundary or closing-boundary line, so the previous line loses
                    // its last two bytes, e.g. abc CRLF before the boundary stores abc. If the
                    // first data line is already the boundary, nothing is written.
                    while ((i != -1) && (!newLine.startsWith(boundary))) {
                        i = in.readLine(line, 0, line.length);
                        totalRead += i;

                        int n = 0;

                        // the line break before a boundary belongs to the boundary, not the data
                        if ((i == boundaryLength + 2) || (i == boundaryLength + 4)) {
                            if (new String(line, 0, i).startsWith(boundary)) {
                                n = lastRead - 2;
                            } else {
                                n = lastRead;
                            }
                        } else {
                            n = lastRead;
                        }

                        dataStream.write(buf, 0, n);
                        count += n;
                        lastRead = i;
                        newLine = new String(line, 0, lastRead);
                        System.arraycopy(line, 0, buf, 0, lastRead);
                    }

                    dataStream.flush();

                    FileMemory fileMemory = new FileMemory();
                    fileMemory.name = name;
                    fileMemory.fileName = fileName;
                    fileMemory.data = new byte[count];
                    // Copies exactly count bytes, the number written, so an empty file part gives
                    // a zero-length array.
                    System.arraycopy(arrayStream.toByteArray(), 0, fileMemory.data, 0, count);
                    files.put(name, fileMemory);

                    logger.info("Uploader Has read File " + fileName + "[ " + name + "] of " + count + " bytes.");
                } else {
                    String parameterName = null;
                    newLine.indexOf(CONTENT_NAME);

                    parameterName = fetchName(newLine);

                    // Skips the blank line after the header and reads the first value line; a
                    // plain field is assumed to have no other header lines.
                    i = in.readLine(line, 0, line.length);
                    totalRead += i;

                    i = in.readLine(line, 0, line.length);
                    totalRead += i;

                    newLine = new String(line, 0, i);
                    StringBuffer sb_value = new StringBuffer(line.length);

                    while ((i != -1) && (!newLine.startsWith(boundary))) {
                        i = in.readLine(line, 0, line.length);
                        totalRead += i;
                        // Same lookahead as for files, but on text decoded with the platform
                        // default charset: only the line before the boundary loses its CRLF, so
                        // inner line breaks of a multi-line value are kept.
                        if ((i == boundaryLength + 2) || (i == boundaryLength + 4)) {
                            if (new String(line, 0, i).startsWith(boundary)) {
                                sb_value.append(newLine.substring(0, newLine.length() - 2));
                            } else {
                                sb_value.append(newLine);
                            }
                        } else {
                            sb_value.append(newLine);
                        }
                        newLine = new String(line, 0, i);
                    }

                    parameters.put(parameterName, sb_value.toString());
                }
            }

            // After a part, the current line is its boundary, so this read fetches the next part's
            // header; -1 at end of stream ends the loop and is kept out of totalRead.
            i = in.readLine(line, 0, line.length);

            if (i >= 0) {
                totalRead += i;
            }
        }
    }
}
