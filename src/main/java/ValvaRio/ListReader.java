/*
 * A command whose reply is an array read element by element: readElement reads one element and
 * formatCount gives its position. The command is sent for the key firstArg names, or for the one
 * encodeKey gives when it gives one.
 */
package ValvaRio;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;

abstract class ListReader extends RedisCommand {
   protected int mode;
   protected Commands.Type command;
   protected int index;
   protected int count;
   protected boolean done;
   protected final String[] cols;

   protected ListReader(String[] cols) {
      super(cols);
      this.cols = cols;
   }

   @Override
   void write(OutputStream out) throws IOException {
      String key = encodeKey(cols);
      out.write(encode(command.name(), key != null ? key : firstArg(cols)));
      out.flush();
   }

   /** The elements, each after its position: position, element, position, element, ... */
   @Override
   Object[] readArgs(RespReader reader) throws CoreException {
      String header = reader.readLine();
      ReplyValidator.check(header);
      count = Utils.parseInt(header.substring(1), 0);
      index = 0;
      done = count <= 0;
      ArrayList<Object> values = new ArrayList<Object>();
      while (!done) {
         String[] element = readElement(reader);
         values.add(formatCount(cols));
         values.addAll(Arrays.asList(element));
      }
      entryRead = true;
      return values.toArray();
   }

   abstract String[] readElement(ReplyReader r) throws ProviderException;

   abstract Hashtable buildIndexMap(String[] colnames);

   abstract String formatCount(String[] colnames) throws ProviderException;

   abstract String firstArg(String[] colnames);

   abstract String encodeKey(String[] cols);
}
