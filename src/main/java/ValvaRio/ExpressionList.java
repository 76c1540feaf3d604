/* A select list, a function's arguments or a statement's values. */
package ValvaRio;

import java.util.ArrayList;

final class ExpressionList extends ArrayList<Expression> implements Projection {
}
