/*
 * Implements the SQL SPACE function, which returns a string of the requested number of blanks, or
 * null for a null argument.
 */
package ValvaRio;

import java.sql.Types;

public class SpaceFunction extends SqlFunction {
  @Override
  public Object evaluate(ExecutionContext exec, Object[] args) throws Exception {
	  checkArguments(args);
	
	  if (isNull(args[0])) {
	      return null;
	  } else {
	      int num = converter.toInt(args[0], 0);
	      String result = "";
	      // A zero or negative count gives an empty string because the loop runs only while num >
	      // 0; a count of 3 gives three spaces.
	      for(; num > 0; num--)  
	        result += ' ';
	      return result;
	  }
  }

    public SpaceFunction() {
        super("SPACE", Types.VARCHAR, 1, 1);
    }
}
