/*
 * The HGETALL of several hash keys, pipelined: one entry of field / value pairs per key, in the
 * order of the keys.
 */
package ValvaRio;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

class HashReader extends AbstractParamReader {
   HashReader(String[] keys) {
      super(keys);
      entryCount = keys.length;
   }

   @Override
   void write(OutputStream out) throws IOException {
      ByteArrayOutputStream request = new ByteArrayOutputStream();
      for (String key : args) {
         request.writeBytes(encode("HGETALL", key));
      }
      out.write(request.toByteArray());
      out.flush();
   }
}
