/* Stand-in for the remote Jump server: reads the server's data file (Java properties; list values are
   separated by '|'). */
package standin.jumpserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

class DataFile {
  private final Properties properties = new Properties();
  final File folder;

  DataFile(File file) throws IOException {
    folder = file.getAbsoluteFile().getParentFile();
    try (InputStream in = new FileInputStream(file)) {
      properties.load(in);
    }
  }

  String get(String key) {
    return properties.getProperty(key, "").trim();
  }

  /** The entries whose keys start with prefix + '.', keyed by the rest of the key, their values split at '|'. */
  Map<String, String[]> entries(String prefix) {
    Map<String, String[]> entries = new TreeMap<>();
    for (String key : properties.stringPropertyNames()) {
      if (key.startsWith(prefix + ".")) {
        entries.put(key.substring(prefix.length() + 1), fields(properties.getProperty(key)));
      }
    }
    return entries;
  }

  static String[] fields(String value) {
    String[] fields = value.split("\\|", -1);
    for (int i = 0; i < fields.length; i++) {
      fields[i] = fields[i].trim();
    }
    return fields;
  }
}
