/*
 * Metadata lookups for catalogs, schemas, tables, columns, keys, indexes and procedures, plus a
 * statement lifecycle. A statement comes from prepareStatement and is then passed to
 * getResultMetadata, executeStatement and releaseStatement. Every method may throw any Exception.
 */
package ValvaRio;

import core.ColumnInfo;
import core.QueryResult;

public interface MetadataProvider {
	CatalogInfo[] getCatalogs() throws Exception;

	SchemaInfo[] getSchemas(String catalog) throws Exception;

	TableInfo[] getTables(String catalog, String schema, String tableName, String[] tableTypes) throws Exception;

	ColumnInfo[] getColumns(String catalog, String schema, String tableName, String columnName) throws Exception;

	PrimaryKeyInfo[] getPrimaryKeys(String catalog, String schema, String tableName) throws Exception;

	IndexInfo[] getIndexes(String catalog, String schema, String tableName, int flags) throws Exception;

	ForeignKeyInfo[] getForeignKeys(String catalog, String schema, String tableName) throws Exception;

	ProcedureInfo[] getProcedures(String catalog, String schema, String procedureName) throws Exception;

	ProcedureParameterInfo[] getProcedureParameters(String catalog, String schema, String procedureName) throws Exception;

	DriverStatement prepareStatement(ParsedQuery query) throws Exception;

	ResultMetadata getResultMetadata(DriverStatement statement) throws Exception;

	/**
	 * The options and flags are passed through with the prepared statement; what they change is up
	 * to the implementation.
	 */
	QueryResult executeStatement(DriverStatement statement, ExecutionOptions options, int flags) throws Exception;

	void releaseStatement(DriverStatement statement) throws Exception;
}
