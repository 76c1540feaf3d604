/*
 * Rewrites a one-argument LENGTH call, matched by name through Utils.namesEqual, into a LEN call
 * with the same arguments, keeping the alias when there is one.
 */
package ValvaRio;

class LengthFunctionRule implements RewriteRule
{
  private static String functionName = "LENGTH";

  @Override
  public QueryNode rewrite(SqlExpression expression) throws Exception
  {
    FunctionCall source = (FunctionCall) expression;
    if (source.hasAlias()){
      return new FunctionCall("LEN", source.getAlias(), source.getArguments());
    }else{
      return new FunctionCall("LEN", source.getArguments());
    }
  }

  @Override
  public boolean matches(SqlExpression expression)
  {
    if(!(expression instanceof FunctionCall)) return false;
    FunctionCall call = (FunctionCall) expression;
    // LENGTH calls with any other number of arguments do not match and stay as they are.
    return Utils.namesEqual(functionName, call.getName()) && 1 == call.getArguments().size();
  }
}
