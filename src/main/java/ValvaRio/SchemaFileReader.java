/*
 * The schema files in the Location folder: entries of "name: value" lines, an empty line between.
 */
package ValvaRio;

import core.DriverConnection;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

class SchemaFileReader {
	private final File folder;

	SchemaFileReader(DriverConnection connection, String location) {
		String path = location != null ? location : connection.getProperty("Location");
		folder = StringUtil.isNullOrEmpty(path) ? null : new File(Utils.expandPath(path));
	}

	List<SchemaEntry> listSchemaFiles() {
		ArrayList<SchemaEntry> files = new ArrayList<>();
		File[] found = folder == null ? null : folder.listFiles(File::isFile);
		for (File file : found == null ? new File[0] : found) {
			files.add(new SchemaEntry().setAttribute("rsb:filename", file.getName()));
		}
		return files;
	}

	BufferedReader openFile(String fileName) throws IOException {
		return Files.newBufferedReader(new File(folder, fileName).toPath());
	}

	List<SchemaEntry> readEntries(BufferedReader file) throws IOException {
		ArrayList<SchemaEntry> entries = new ArrayList<>();
		SchemaEntry entry = null;
		try (BufferedReader reader = file) {
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				if (line.indexOf(": ") > 0) {
					if (entry == null) {
						entries.add(entry = new SchemaEntry());
					}
					entry.setAttribute(line.substring(0, line.indexOf(": ")).trim(), line.substring(line.indexOf(": ") + 2).trim());
				} else if (line.trim().isEmpty()) {
					entry = null;
				}
			}
		}
		return entries;
	}
}
