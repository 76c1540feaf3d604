/*
 * Codes of the Redis types: string 1, list 2, set 3, hash 4, zset 5, any other 0. A record's type
 * is the code of its key's type.
 */
package ValvaRio;

final class TypeCodes {
   static final int STRING = 1, LIST = 2, SET = 3, HASH = 4, ZSET = 5;
   private static final String[] NAMES = {"string", "list", "set", "hash", "zset"};

   static int fromName(String name) {
      for (int i = 0; i < NAMES.length; i++) {
         if (NAMES[i].equalsIgnoreCase(name == null ? null : name.trim())) {
            return i + 1;
         }
      }
      return 0;
   }
}
