/*
 * Collects user-defined views in a buffer and writes them to a locked file as a single JSON
 * object. open must come first: it takes the file lock and empties the buffer. writeEntry then
 * appends one member per view, and close either writes the completed object over the file or
 * deletes the file when nothing was added, then releases the lock.
 */
package ValvaRio;

/**
 * Writes user defined views to a file in JSON format.
 */
class UserDefinedViewWriter extends LockedFileWriter
{
    /**
     * Created on first open; writeEntry before any open finds it null.
     */
    StringBuilder buffer;

    /**
     * Initializes a new instance of the UserDefinedViewWriter class with the
     * specified file path and logger.
     * @param path the file path.
     * @param logger the logger to report failures to.
     */
    public UserDefinedViewWriter(String path, TraceLogger logger)
    {
        super(path, logger);
    }

    /**
     * Locks the file and clears the buffer that collects the views in JSON
     * format.
     * @throws CoreException if the file cannot be locked.
     */
    public void open()
        throws CoreException
    {
        getFileLock().lock();

        // The same builder is reused across open and close cycles and cleared each time.
        if (buffer == null)
        {
            buffer = new StringBuilder();
        }
        else
        {
            buffer.setLength(0);
        }
    }

    /**
     * Replaces the file with the buffered views in JSON format, or deletes it
     * when nothing was buffered, and releases the lock.
     * @throws CoreException if the file cannot be written.
     */
    public void close()
        throws CoreException
    {
        CoreException failure = null;

        // An empty buffer means no entry was written since open.
        if (buffer != null && buffer.length() > 0)
        {
            // Closes the object opened by the first entry. One view v with query q gives {, tab
            // "v":{, two tabs "query":"q", tab }, then } on separate lines.
            buffer.append(
                Utils.NEWLINE).append("}");

            if (Utils.fileExists(filePath))
            {
                // The old file is removed before the new text is written.
                Utils.deleteFile(filePath);
            }

            try
            {
                FileUtils.writeText(
                    TextEncodings.DEFAULT,
                    buffer.toString(),
                    filePath,
                    2,
                    false);

                // The buffer is cleared, so a later close with no new entries takes the delete branch.
                buffer.setLength(0);
            }
            catch (CoreException ldex)
            {
                if (logger != null)
                {
                    logger.log(
                        1,
                        LogComponents.ROOT.child(
                            "UserDefinedViewWriter"),
                        "Closing the user defined view failed. Error: {0}",
                        Utils.formatError(ldex));
                }

                // Rethrown once the file is unlocked.
                failure = ldex;
            }
        }

        else if (Utils.fileExists(filePath))
        {
            // With no entries, the file is removed rather than left holding earlier views.
            Utils.deleteFile(filePath);
        }

        try
        {
            // An unlock failure is logged at level 3 and not rethrown.
            getFileLock().unlock();
        }
        catch (CoreException ldex)
        {
            if (logger != null)
            {
                logger.log(
                        3,
                        LogComponents.ROOT.child(
                                "UserDefinedViewWriter"),
                        "Closing the user defined view failed. Error: {0}",
                        Utils.formatError(ldex));
            }
        }

        if (failure != null)
        {
            throw failure;
        }
    }

    /**
     * Writes views to buffer as JSON format.
     */
    public void writeEntry(String viewName, String viewQuery)
    {
        // The first entry opens the object; each later one is preceded by a comma, so members are
        // separated.
        if (buffer.length() == 0)
        {
            buffer.append("{").append(
                Utils.NEWLINE);
        }
        else
        {
            buffer.append(",").append(
                Utils.NEWLINE);
        }

        // The name passes through Utils.toJsonString before being used as the member key.
        buffer.append("\t").append(
            Utils.toJsonString(viewName)).append(
                ":{").append(Utils.NEWLINE);

        buffer.append("\t\t\"query\":").append(
            Utils.toJsonString(viewQuery)).append(
                Utils.NEWLINE);

        buffer.append("\t}");
    }
}
