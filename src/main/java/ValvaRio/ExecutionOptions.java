package ValvaRio;

import java.util.List;
import java.util.Map;

/**
 * What the engine hands the provider with a statement. Without rows the provider reads the
 * statement's table. For INSERT, rows are the new rows; for UPDATE and DELETE, the matched rows as
 * read, and for UPDATE, values holds the new value of each SET column. Names are column names.
 */
public class ExecutionOptions {
	public List<Map<String, Object>> rows;
	public Map<String, Object> values;
}
