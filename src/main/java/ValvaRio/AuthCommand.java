/*
 * AUTH command that expects one reply and is typed as LOGIN. format writes a fixed masked text
 * instead of the arguments, and getValue returns null, so neither method exposes the arguments.
 */
package ValvaRio;

/**
 * Represents the AUTH command for Redis (password protect).
 */
class AuthCommand extends SimpleCommand
{
    /**
     * Initializes the AUTH command with its arguments.
     */
    public AuthCommand(String[] commandArgs)
    {
        super(commandArgs);
        replyCount = 1;
        commandType = RedisCommand.CommandType.LOGIN;
    }

    /** {@inheritDoc} */
    @Override
    public Object format(StringBuilder builder, Object arg)
    {
        // do not log any details, we do not want to leak any credentials
        builder.append("AUTH ******");
        // Returns null after writing only the masked text to the builder.
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public String getValue()
    {
        return null;
    }
}
