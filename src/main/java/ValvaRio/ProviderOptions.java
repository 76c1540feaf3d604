/*
 * The settings that decide which keys and which errors the provider leaves out: IgnoreTypes (Redis
 * types whose keys give no rows) and IgnoreTypeErrors (type codes whose WRONGTYPE errors are passed
 * over; an empty list, from "*", means every type).
 */
package ValvaRio;

class ProviderOptions {
   public String ignoreTypes;
   public int[] ignoredTypeErrors;

   boolean ignores(String type) {
      return ignoreTypes != null && StringUtil.containsString(StringUtil.split(ignoreTypes, true, ","), type, true);
   }

   boolean ignoresTypeError(int typeCode, Exception error) {
      if (ignoredTypeErrors == null || !String.valueOf(error.getMessage()).startsWith("WRONGTYPE")) {
         return false;
      }
      for (int code : ignoredTypeErrors) {
         if (code == typeCode) {
            return true;
         }
      }
      return ignoredTypeErrors.length == 0;
   }
}
