/*
 * Parses a reply made of entries. Each entry is a header line whose text after the first character
 * is a value count, followed by that many length-prefixed values. advance and hasArgs read the
 * first header lazily. Once readArgs has marked the current entry consumed, they move to the next
 * entry's header until entryIndex + 1 reaches entryCount. The entryRead, entryIndex and entryCount
 * state is shared with RedisCommand, and reset clears the local cursor so the next reply starts by
 * reading a header.
 */
package ValvaRio;

/**
 * Base class for commands that read a counted list of length-prefixed values
 * from the reply.
 */
abstract class AbstractParamReader extends RedisCommand
{

    /**
     * Current value's index.
     */
    protected int index;

    /**
     * Number of values announced by the current header line.
     */
    protected int count;

    /**
     * Header line of the current entry.
     */
    protected String entryHeader;

    /**
     * Class constructor.
     * 
     * @param commandArgs the command arguments.
     */
    protected AbstractParamReader(String[] commandArgs)
    {
        super(commandArgs);
    }

    /**
     * Reads the values of the current entry. A negative length yields a null
     * value.
     * 
     * @param reader the reader to read from.
     * 
     * @return the values read.
     * @throws CoreException if the values cannot be read.
     */
    @Override
    String[] readArgs(RespReader reader)
        throws CoreException
    {
        // Sized by the count parsed from the latest header, so advance or hasArgs must have read
        // that header first; a count of 0 gives an empty array.
        String[] args = new String[count];

        // The loop counter is local and leaves the index field unchanged.
        for (int index = 0; index < count; index++)
        {
            String header = reader.readLine();
            // A header such as "$5" gives 5; unparsable text gives 0.
            int lengthIdentifier =
                Utils.parseInt(header.substring(1, header.length()), 0);

            // A header such as "$-1" stores null for that position instead of reading a string.
            if (lengthIdentifier < 0)
            {
                args[index] = null;
            }
            else
            {
                args[index] = reader.readString(lengthIdentifier);
            }
        }

        // Marks the entry consumed, so the next advance or hasArgs moves on instead of staying on
        // it.
        entryRead = true;

        return args;
    }

    /**
     * Advances to the next entry, if possible.
     * 
     * @param reader the reader to read from.
     * 
     * @return true if an entry could be read, false if no further entries were
     *         available.
     * @throws CoreException if a failure occurred reading the entry.
     */
    @Override
    boolean advance(RespReader reader)
        throws CoreException
    {
        // The cursor moves forward only after readArgs consumed the current entry; otherwise it
        // stays on the current entry and returns true.
        if (entryRead)
        {
            // With entryCount 3, the cursor moves from index 0 and from index 1, but at index 2
            // the test 3 < 3 fails and no entries remain.
            if (entryIndex + 1 < entryCount)
            {
                entryRead = false;
                entryIndex++;

                entryHeader = reader.readLine();
                // The header is passed to ReplyValidator before its count is parsed.
                ReplyValidator.check(entryHeader);

                // The first character is skipped, so "*2" gives 2 and unparsable text gives 0.
                count =
                    Utils.parseInt(
                    entryHeader.substring(1, entryHeader.length()), 0);

                return true;
            }
            else
            {
                return false;
            }
        }
        else if (entryHeader == null)
        {
            // entryHeader is null only after construction or reset, so this reads the first header
            // once.
            entryHeader = reader.readLine();
            ReplyValidator.check(entryHeader);

            count =
                Utils.parseInt(
                entryHeader.substring(1, entryHeader.length()), 0);
        }

        return true;
    }

    /**
     * Checks whether more values are available.
     * 
     * @param reader the reader to get the values from.
     * 
     * @return true if another value is available, false otherwise.
     * 
     * @throws CoreException on failure that prevents reading another entry from the
     *             reader.
     */
    @Override
    boolean hasArgs(RespReader reader)
        throws CoreException
    {
        if (entryRead)
        {
            if (entryIndex + 1 < entryCount)
            {
                // Unlike advance, also restarts index at 0 for the new entry.
                index = 0;
                entryRead = false;
                entryIndex++;
                entryHeader = reader.readLine();
                ReplyValidator.check(entryHeader);

                count =
                    Utils.parseInt(
                        entryHeader.substring(1, entryHeader.length()),
                        0);

                return true;
            }
            else
            {
                return false;
            }
        }
        else if (entryHeader == null)
        {
            entryHeader = reader.readLine();
            ReplyValidator.check(entryHeader);
            count =
                Utils.parseInt(entryHeader.substring(1, entryHeader.length()), 0);
        }

        // An entry whose count is 0 reports no values.
        if (index < count)
        {
            return true;
        }

        return false;
    }

    /**
     * Resets the reading state.
     */
    @Override
    protected void reset()
    {
        super.reset();

        index = 0;
        count = 0;
        // Clearing the header forces the next advance or hasArgs to read a fresh one.
        entryHeader = null;
    }

    /**
     * Gets the current part counter.
     * 
     * @return the counter.
     * @throws CoreException when the counter cannot be obtained.
     */
    @Override
    int readCount(RespReader reader)
        throws CoreException
    {
        // Always 0; counts come from the header lines parsed in advance and hasArgs instead.
        return 0;
    }
}
