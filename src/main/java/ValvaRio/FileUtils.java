/*
 * File helpers.
 */
package ValvaRio;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

final class FileUtils
{
	/** Writes the text to the file; mode 1 only creates a new file, others also replace one. */
	static void writeText(Charset encoding, String text, String path, int mode, boolean append)
		throws CoreException
	{
		try
		{
			Files.write(Paths.get(path), text.getBytes(encoding),
				mode == 1 ? StandardOpenOption.CREATE_NEW : StandardOpenOption.CREATE,
				append ? StandardOpenOption.APPEND : StandardOpenOption.TRUNCATE_EXISTING);
		}
		catch (IOException e)
		{
			throw new CoreException("FileUtils", e.getMessage(), e);
		}
	}
}
