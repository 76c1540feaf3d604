/*
 * A command of the session's own (AUTH, SELECT) that expects replyCount replies and keeps the
 * first value read; format gives its text for the log.
 */
package ValvaRio;

class SimpleCommand extends RedisCommand {
   protected int replyCount = 1;
   private String value;

   public SimpleCommand(String[] commandArgs) {
      super(commandArgs);
   }

   @Override
   protected void reset() {
      super.reset();
      entryCount = replyCount;
   }

   @Override
   Object[] readArgs(RespReader reader) throws CoreException {
      Object[] values = super.readArgs(reader);
      if (value == null && values.length > 0 && values[0] != null) {
         value = values[0].toString();
      }
      return values;
   }

   /** Appends the command, and the reply value arg when there is one, to the builder. */
   public Object format(StringBuilder builder, Object arg) {
      builder.append(String.join(" ", args));
      return arg == null ? builder : builder.append(" -> ").append(arg);
   }

   public String getValue() {
      return value;
   }
}
