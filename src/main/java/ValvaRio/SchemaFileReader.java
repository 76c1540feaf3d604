/*
 * The schema files in the folder of the Location property. A file holds entries of "name: value"
 * lines, an empty line between two entries, for example:
 *    info:title: People
 *    other:keypattern: user:*
 */
package ValvaRio;

import core.DriverConnection;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class SchemaFileReader {
   private final File folder;

   /** The folder is the location given, else the Location property. */
   SchemaFileReader(DriverConnection connection, String location) {
      String path = location != null ? location : connection.getProperty("Location");
      folder = StringUtil.isNullOrEmpty(path) ? null : new File(Utils.expandPath(path));
   }

   List<SchemaEntry> listSchemaFiles() {
      ArrayList<SchemaEntry> files = new ArrayList<SchemaEntry>();
      File[] found = folder == null ? null : folder.listFiles(File::isFile);
      if (found != null) {
         Arrays.sort(found);
         for (File file : found) {
            files.add(new SchemaEntry().setAttribute("rsb:filename", file.getName()));
         }
      }
      return files;
   }

   BufferedReader openFile(String fileName) throws IOException {
      return Files.newBufferedReader(new File(folder, fileName).toPath());
   }

   List<SchemaEntry> readEntries(BufferedReader file) throws IOException {
      ArrayList<SchemaEntry> entries = new ArrayList<SchemaEntry>();
      SchemaEntry entry = null;
      try (BufferedReader reader = file) {
         for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            int at = line.indexOf(": ");
            if (line.trim().isEmpty()) {
               entry = null;
            } else if (at > 0) {
               if (entry == null) {
                  entries.add(entry = new SchemaEntry());
               }
               entry.setAttribute(line.substring(0, at).trim(), line.substring(at + 2).trim());
            }
         }
      }
      return entries;
   }
}
