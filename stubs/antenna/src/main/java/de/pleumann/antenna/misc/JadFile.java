/*
 * Stand-in for Antenna's de.pleumann.antenna.misc.JadFile: a JAD (name: value lines) that keeps
 * its entry order, loaded from and saved to a file.
 */
package de.pleumann.antenna.misc;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

public class JadFile {

    private final Map<String, String> entries = new LinkedHashMap<String, String>();

    /** Reads the file; encoding null means UTF-8. Lines without a colon are skipped. */
    public void load(String fileName, String encoding) throws IOException {
        entries.clear();
        BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(fileName),
                encoding == null ? "UTF-8" : encoding));
        try {
            String line;
            while ((line = in.readLine()) != null) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    entries.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
                }
            }
        } finally {
            in.close();
        }
    }

    public void save(String fileName, String encoding) throws IOException {
        Writer out = new OutputStreamWriter(new FileOutputStream(fileName), encoding == null ? "UTF-8" : encoding);
        try {
            for (Map.Entry<String, String> e : entries.entrySet()) {
                out.write(e.getKey() + ": " + e.getValue() + "\n");
            }
        } finally {
            out.close();
        }
    }

    public String getValue(String name) {
        return entries.get(name);
    }

    public void setValue(String name, String value) {
        entries.put(name, value);
    }

    public Map<String, String> getEntries() {
        return entries;
    }
}
