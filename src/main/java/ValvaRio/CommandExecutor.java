/*
 * Sends a command to a node and reads its reply. Past the command's deadline the node's connection
 * is closed and the reply fails with a TimeoutException; an error reply fails when it is read.
 */
package ValvaRio;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

class CommandExecutor {
   private static final Timer WATCH = new Timer("Redis command deadlines", true);
   private final RedisCommand command;
   private final RedisNode node;

   public CommandExecutor(RedisCommand command, RedisNode node) {
      this.command = command;
      this.node = node;
   }

   public RedisReply execute() throws DriverException {
      RedisReply reply = new RedisReply();
      TimerTask watch = null;
      if (command.deadline > 0L) {
         watch = new TimerTask() {
            public void run() {
               node.close();
            }
         };
         WATCH.schedule(watch, Math.max(0L, command.deadline - System.currentTimeMillis()));
      }
      try {
         command.write(node.getOutputStream());
         RespReader reader = new RespReader(node.getInputStream());
         command.reset();
         while (command.advance(reader)) {
            reply.entries.add(command.readArgs(reader));
         }
      } catch (IOException | ProviderException e) {
         node.close();
         if (watch == null || System.currentTimeMillis() < command.deadline) {
            throw new DriverException("CoreException", StringUtil.getErrorMessage(e), e);
         }
         reply.error = new TimeoutException("The command did not complete within the query timeout.");
      } catch (CoreException e) {
         reply.error = e;
      } finally {
         if (watch != null) {
            watch.cancel();
         }
      }
      return reply;
   }

   /** The reply's values in order: a string as one value, an array's items, an integer as a Long, nil as null. */
   public ArrayList<Object> readResults(RedisReply reply) throws CoreException {
      if (reply.error != null) {
         throw reply.error;
      }
      ArrayList<Object> values = new ArrayList<Object>();
      for (Object[] entry : reply.entries) {
         values.addAll(Arrays.asList(entry));
      }
      return values;
   }
}
