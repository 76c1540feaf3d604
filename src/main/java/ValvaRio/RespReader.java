/*
 * The reply reader that commands read with: lines, bulk strings, and whole RESP values.
 */
package ValvaRio;

import java.io.InputStream;
import java.util.List;

class RespReader extends ReplyReader {
   RespReader(InputStream input) {
      super(input);
   }

   String readString(int length) throws ProviderException {
      return readBulk(length);
   }

   /** Reads one value into the list: a string as one value, an integer as a Long, nil as null, an array's items in turn. */
   void readValue(List<Object> values) throws CoreException {
      String line = readLine();
      ReplyValidator.check(line);
      int length = Utils.parseInt(line.substring(1), -1);
      switch (line.charAt(0)) {
         case ':':
            values.add(Long.valueOf(line.substring(1)));
            break;
         case '$':
            values.add(length < 0 ? null : readString(length));
            break;
         case '*':
            if (length < 0) {
               values.add(null);
            }
            for (int i = 0; i < length; i++) {
               readValue(values);
            }
            break;
         default:
            values.add(line.substring(1));
      }
   }
}
