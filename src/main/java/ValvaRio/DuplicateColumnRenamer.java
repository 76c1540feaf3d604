/*
 * Walks query statements and gives distinct names to duplicate column aliases in a SELECT list. A
 * union is split into its two sides, and each side is visited. Nested parts of a select are
 * handled through a NestedVisitor first. Then each column reference or function call whose alias
 * is shared gets a numeric suffix and is written back into the column list.
 */
package ValvaRio;

import java.util.List;

final class DuplicateColumnRenamer extends StatementVisitor {
  public DuplicateColumnRenamer(StatementVisitor parent, List<Exception> exceptions) {
    super(parent, exceptions);
  }

  @Override
  public void visit(SqlNode node, VisitorData data) throws Exception {
    
    // Nodes that are not queries are left untouched.
    if (!(node instanceof QueryStatement)){
      return;
    } else if (node instanceof UnionQuery){
      visit(((UnionQuery) node).getLeft(), data);
      visit(((UnionQuery) node).getRight(), data);
    } else {
      node.accept(new NestedVisitor(this, state, data));
      
      SelectQuery select = (SelectQuery)node;
      ExpressionList columns = select.getColumns();
      // Columns are scanned from last to first, and each count uses the current list, so earlier
      // renames change later counts. For example, aliases a, a, a become a, a1, a2: index 2 sees
      // two others, index 1 sees one, and index 0 sees none.
      for (int columnIndex = columns.size() - 1; columnIndex >= 0; --columnIndex) {

        SqlExpression expression = (SqlExpression) columns.get(columnIndex);
        boolean isNamedExpression =
          !(expression instanceof WildcardExpression)
          && (expression instanceof ColumnReference
            || expression instanceof FunctionCall);
        
        if (isNamedExpression) {
            String alias = expression.getAlias();
            int duplicateCount = 0;
            if (alias != null){
	          for(int otherIndex = 0; otherIndex < columns.size(); ++otherIndex) {
	            SqlExpression otherExpression = (SqlExpression) columns.get(otherIndex);
	            if(otherIndex != columnIndex) {
	              String otherAlias = otherExpression.getAlias();
	              if(otherAlias != null && alias.equals(otherAlias)) {
	                ++duplicateCount;
	              }
	            }
	          }
            }
            // suffix the alias with the number of other columns sharing it
            if(duplicateCount > 0) {
              // The suffix is the count of other columns with the same alias, so with two others,
              // x becomes x2.
              String uniqueAlias = alias + duplicateCount;
              if(expression instanceof ColumnReference){
	            ColumnReference casted = (ColumnReference) expression;
	            // The rebuilt node keeps the qualifier, name and data type, or the arguments and
	            // modifiers, and changes only the alias.
	            expression = new ColumnReference(expression.getQualifier(),
	                expression.getName(),
	                uniqueAlias,
	                casted.getDataType());
	          } else if(expression instanceof FunctionCall){
	            FunctionCall casted = (FunctionCall) expression;
	            expression = new FunctionCall(expression.getName(), uniqueAlias, casted.getArguments(), casted.getModifiers());
	          }
              columns.set(columnIndex, expression);
            }
        }
      }
      select.setColumns(columns);
    }
  }
  
}
