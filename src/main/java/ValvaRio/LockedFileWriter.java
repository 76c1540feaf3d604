/*
 * Base of the writers of a shared file. Its lock is held on a lock file beside the path, so the
 * file itself can be deleted and written anew under the lock.
 */
package ValvaRio;

import static java.nio.file.StandardOpenOption.CREATE;
import static java.nio.file.StandardOpenOption.WRITE;

import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.file.Paths;

class LockedFileWriter
{
	protected String filePath;

	protected TraceLogger logger;

	private final FileLock fileLock = new FileLock();

	LockedFileWriter(String path, TraceLogger logger)
	{
		this.filePath = path;
		this.logger = logger;
	}

	FileLock getFileLock()
	{
		return fileLock;
	}

	/** The lock on filePath + ".lock"; closing its channel releases it. */
	class FileLock
	{
		private FileChannel channel;

		void lock() throws CoreException
		{
			try
			{
				channel = FileChannel.open(Paths.get(filePath + ".lock"), CREATE, WRITE);
				channel.lock();
			}
			catch (IOException e)
			{
				throw new CoreException("LockedFileWriter", e.getMessage(), e);
			}
		}

		void unlock() throws CoreException
		{
			try
			{
				if (channel != null)
					channel.close();
				channel = null;
			}
			catch (IOException e)
			{
				throw new CoreException("LockedFileWriter", e.getMessage(), e);
			}
		}
	}
}
