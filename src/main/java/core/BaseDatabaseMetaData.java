/*
 * The driver's DatabaseMetaData: catalogs, schemas, tables, columns, procedures and keys as the
 * provider's MetadataProvider methods answer them; a name pattern of % or null means all.
 */
package core;

import ValvaRio.CatalogInfo;
import ValvaRio.ProcedureInfo;
import ValvaRio.RedisConnection;
import ValvaRio.SchemaInfo;
import ValvaRio.TableInfo;

import java.sql.*;
import java.util.ArrayList;
import java.util.List;

/**
 * Answers the listing calls by asking the connection's provider and copying its entries into rows
 * of an in-memory QueryResult, which the connection's factory turns into a result set; the
 * capability methods give fixed answers.
 */
public abstract class BaseDatabaseMetaData implements DatabaseMetaData {
	/**
	 * Returned by getConnection and asked for the factory that builds every listing result.
	 */
	protected final DriverConnection conn;
	/**
	 * Fetched once in the constructor, so every listing of this instance talks to the same
	 * provider.
	 */
	private final RedisConnection provider;

	public BaseDatabaseMetaData(DriverConnection connection) {
		conn = connection;
		// The provider is read from the connection here, so the connection must already hold one
		// when the metadata object is built.
		provider = connection.getProvider();
	}

	/**
	 * Fills the row list for result and may throw any Exception, so provider calls inside a lambda
	 * need no try block; result converts the failure.
	 */
	private interface Rows {
		void fill(List<Object[]> rows) throws Exception;
	}

	/** A result of the named columns, VARCHAR or, for a name ending in #, INTEGER. */
	private ResultSet result(String names, Rows source) throws SQLException {
		// For "TABLE_NAME,KEY_SEQ#" this yields TABLE_NAME as VARCHAR of size 255 and KEY_SEQ as
		// INTEGER of size 10; every # in a name is removed, not only the last.
		String[] split = names.split(",");
		ColumnInfo[] columns = new ColumnInfo[split.length];
		for (int i = 0; i < split.length; i++) {
			boolean number = split[i].endsWith("#");
			columns[i] = new ColumnInfo(split[i].replace("#", ""), number ? Types.INTEGER : Types.VARCHAR, number ? 10 : 255);
		}
		// Rows are gathered in full before the result set exists, so a whole listing is held in
		// memory at once.
		List<Object[]> rows = new ArrayList<Object[]>();
		try {
			source.fill(rows);
		} catch (Exception e) {
			// A failure anywhere in the fill, including JDBCType.valueOf on an unknown type code
			// in getColumns, surfaces as SQLException, and the rows gathered so far are dropped.
			throw DriverErrors.toSQLException(e);
		}
		return conn.getFactory().createResultSet(new QueryResult(columns, rows), conn);
	}

	/**
	 * Only the exact pattern "%" turns into null, the provider's form of no filter; null stays
	 * null, and "A%" or "_x" pass through unchanged.
	 */
	private static String name(String pattern) {
		return "%".equals(pattern) ? null : pattern;
	}

	/**
	 * True for a null or "%" pattern; otherwise a whole-name comparison without regard to case, so
	 * "id" matches "ID" but "i%" matches only a name spelled "i%", and a null name never matches a
	 * real pattern.
	 */
	private static boolean matches(String pattern, String name) {
		return name(pattern) == null || pattern.equalsIgnoreCase(name);
	}

	public ResultSet getCatalogs() throws SQLException {
		return result("TABLE_CAT", rows -> {
			// One row per catalog the provider returns, holding just its name.
			for (CatalogInfo c : provider.getCatalogs()) {
				rows.add(new Object[]{c.getName()});
			}
		});
	}

	public ResultSet getSchemas(String a, String b) throws SQLException {
		return result("TABLE_SCHEM,TABLE_CATALOG", rows -> {
			// Each schema the provider returns for catalog a becomes one row holding its name and
			// its catalog.
			for (SchemaInfo s : provider.getSchemas(a)) {
				rows.add(new Object[]{s.getName(), s.getCatalog()});
			}
		});
	}

	public ResultSet getTables(String a, String b, String c, String[] d) throws SQLException {
		return result("TABLE_CAT,TABLE_SCHEM,TABLE_NAME,TABLE_TYPE,REMARKS,TYPE_CAT,TYPE_SCHEM,TYPE_NAME,SELF_REFERENCING_COL_NAME,REF_GENERATION", rows -> {
			// The catalog and the type array go through as given, while the schema and table
			// patterns pass through name(); the last five columns of each row are always null.
			for (TableInfo t : provider.getTables(a, name(b), name(c), d)) {
				rows.add(new Object[]{t.getCatalog(), t.getSchema(), t.getName(), t.getType(), t.getRemarks(), null, null, null, null, null});
			}
		});
	}

	public ResultSet getColumns(String a, String b, String c, String d) throws SQLException {
		return result("TABLE_CAT,TABLE_SCHEM,TABLE_NAME,COLUMN_NAME,DATA_TYPE#,TYPE_NAME,COLUMN_SIZE#,BUFFER_LENGTH#,DECIMAL_DIGITS#,NUM_PREC_RADIX#,NULLABLE#,REMARKS,COLUMN_DEF,SQL_DATA_TYPE#,SQL_DATETIME_SUB#,CHAR_OCTET_LENGTH#,ORDINAL_POSITION#,IS_NULLABLE,SCOPE_CATALOG,SCOPE_SCHEMA,SCOPE_TABLE,SOURCE_DATA_TYPE#,IS_AUTOINCREMENT,IS_GENERATEDCOLUMN", rows -> {
			// Table types are not filtered here, then each table's columns are fetched with the
			// column pattern and filtered again by matches, so even a provider that ignores the
			// pattern yields only matching names.
			for (TableInfo t : provider.getTables(a, name(b), name(c), null)) {
				ColumnInfo[] columns = provider.getColumns(t.getCatalog(), t.getSchema(), t.getName(), name(d));
				for (int i = 0; i < columns.length; i++) {
					if (matches(d, columns[i].getName())) {
						// TYPE_NAME comes from JDBCType, so code 12 gives "VARCHAR" and code 4
						// gives "INTEGER".
						int type = columns[i].getType();
						// ORDINAL_POSITION is i + 1, the place in the provider's array before
						// filtering: if only the first and third columns match, they report 1 and
						// 3. Each row states the column nullable, IS_NULLABLE "YES", not
						// auto-increment and not generated.
						rows.add(new Object[]{t.getCatalog(), t.getSchema(), t.getName(), columns[i].getName(), type, JDBCType.valueOf(type).getName(), columns[i].getSize(),
								null, null, null, columnNullable, null, null, null, null, null, i + 1, "YES", null, null, null, null, "NO", "NO"});
					}
				}
			}
		});
	}

	public ResultSet getProcedures(String a, String b, String c) throws SQLException {
		return result("PROCEDURE_CAT,PROCEDURE_SCHEM,PROCEDURE_NAME,RESERVED1,RESERVED2,RESERVED3,REMARKS,PROCEDURE_TYPE#,SPECIFIC_NAME", rows -> {
			// The procedure name is filtered twice, by the provider and again by matches, as in
			// getColumns.
			for (ProcedureInfo p : provider.getProcedures(a, name(b), name(c))) {
				if (matches(c, p.getName())) {
					// PROCEDURE_TYPE is always procedureNoResult, and the name fills SPECIFIC_NAME
					// as well.
					rows.add(new Object[]{p.getCatalog(), p.getSchema(), p.getName(), null, null, null, p.getRemarks(), procedureNoResult, p.getName()});
				}
			}
		});
	}

	// The provider's parameter, key and index entries carry no fields: it lists none.
	public ResultSet getProcedureColumns(String a, String b, String c, String d) throws SQLException {
		// The lambda calls the provider only for its effect and adds nothing to the list, so the
		// result keeps its twenty columns; an exception from the provider still becomes
		// SQLException.
		return result("PROCEDURE_CAT,PROCEDURE_SCHEM,PROCEDURE_NAME,COLUMN_NAME,COLUMN_TYPE#,DATA_TYPE#,TYPE_NAME,PRECISION#,LENGTH#,SCALE#,RADIX#,NULLABLE#,REMARKS,COLUMN_DEF,SQL_DATA_TYPE#,SQL_DATETIME_SUB#,CHAR_OCTET_LENGTH#,ORDINAL_POSITION#,IS_NULLABLE,SPECIFIC_NAME",
				rows -> provider.getProcedureParameters(a, name(b), name(c)));
	}

	public ResultSet getPrimaryKeys(String a, String b, String c) throws SQLException {
		// Unlike the listings above, the arguments go to the provider unchanged, with no
		// translation of "%".
		return result("TABLE_CAT,TABLE_SCHEM,TABLE_NAME,COLUMN_NAME,KEY_SEQ#,PK_NAME", rows -> provider.getPrimaryKeys(a, b, c));
	}

	public ResultSet getIndexInfo(String a, String b, String c, boolean d, boolean e) throws SQLException {
		// The unique flag d reaches the provider as 1 or 0; the approximate flag e is not passed
		// on.
		return result("TABLE_CAT,TABLE_SCHEM,TABLE_NAME,NON_UNIQUE,INDEX_QUALIFIER,INDEX_NAME,TYPE#,ORDINAL_POSITION#,COLUMN_NAME,ASC_OR_DESC,CARDINALITY#,PAGES#,FILTER_CONDITION",
				rows -> provider.getIndexes(a, b, c, d ? 1 : 0));
	}

	public ResultSet getImportedKeys(String a, String b, String c) throws SQLException {
		// Arguments pass unchanged, as in getPrimaryKeys, while exported keys and cross references
		// return null instead.
		return result("PKTABLE_CAT,PKTABLE_SCHEM,PKTABLE_NAME,PKCOLUMN_NAME,FKTABLE_CAT,FKTABLE_SCHEM,FKTABLE_NAME,FKCOLUMN_NAME,KEY_SEQ#,UPDATE_RULE#,DELETE_RULE#,FK_NAME,PK_NAME,DEFERRABILITY#",
				rows -> provider.getForeignKeys(a, b, c));
	}

	/**
	 * The no-argument form asks with a null catalog, which the provider receives as is.
	 */
	public ResultSet getSchemas() throws SQLException { return getSchemas(null, null); }
	public Connection getConnection() { return conn; }
	/**
	 * Class.cast throws ClassCastException, not SQLException, when this object is not of the
	 * requested type.
	 */
	public <T> T unwrap(Class<T> a) { return a.cast(this); }
	public boolean isWrapperFor(Class<?> a) { return a.isInstance(this); }

	/**
	 * Every boolean capability below answers false except supportsBatchUpdates, supportsUnion and
	 * supportsUnionAll.
	 */
	public boolean allProceduresAreCallable(){return false;}
	public boolean allTablesAreSelectable(){return false;}
	public boolean autoCommitFailureClosesAllResultSets(){return false;}
	public boolean dataDefinitionCausesTransactionCommit(){return false;}
	public boolean dataDefinitionIgnoredInTransactions(){return false;}
	public boolean deletesAreDetected(int a){return false;}
	public boolean doesMaxRowSizeIncludeBlobs(){return false;}
	public boolean generatedKeyAlwaysReturned(){return false;}
	/**
	 * Each ResultSet method among these fixed answers returns null rather than an empty result
	 * set, so callers must check for null before iterating.
	 */
	public ResultSet getAttributes(String a,String b,String c,String d){return null;}
	public ResultSet getBestRowIdentifier(String a,String b,String c,int d,boolean e){return null;}
	/**
	 * The String answers here are null, including the quote string, the terms and the function
	 * lists.
	 */
	public String getCatalogSeparator(){return null;}
	public String getCatalogTerm(){return null;}
	public ResultSet getClientInfoProperties(){return null;}
	public ResultSet getColumnPrivileges(String a,String b,String c,String d){return null;}
	public ResultSet getCrossReference(String a,String b,String c,String d,String e,String f){return null;}
	/**
	 * Versions and limits report 0, which JDBC reads as no known limit for the getMax methods.
	 */
	public int getDatabaseMajorVersion(){return 0;}
	public int getDatabaseMinorVersion(){return 0;}
	/**
	 * The value 0 equals Connection.TRANSACTION_NONE.
	 */
	public int getDefaultTransactionIsolation(){return 0;}
	public String getDriverName(){return null;}
	public ResultSet getExportedKeys(String a,String b,String c){return null;}
	public String getExtraNameCharacters(){return null;}
	public ResultSet getFunctionColumns(String a,String b,String c,String d){return null;}
	public ResultSet getFunctions(String a,String b,String c){return null;}
	public String getIdentifierQuoteString(){return null;}
	public int getJDBCMajorVersion(){return 0;}
	public int getJDBCMinorVersion(){return 0;}
	public int getMaxBinaryLiteralLength(){return 0;}
	public int getMaxCatalogNameLength(){return 0;}
	public int getMaxCharLiteralLength(){return 0;}
	public int getMaxColumnNameLength(){return 0;}
	public int getMaxColumnsInGroupBy(){return 0;}
	public int getMaxColumnsInIndex(){return 0;}
	public int getMaxColumnsInOrderBy(){return 0;}
	public int getMaxColumnsInSelect(){return 0;}
	public int getMaxColumnsInTable(){return 0;}
	public int getMaxConnections(){return 0;}
	public int getMaxCursorNameLength(){return 0;}
	public int getMaxIndexLength(){return 0;}
	public int getMaxProcedureNameLength(){return 0;}
	public int getMaxRowSize(){return 0;}
	public int getMaxSchemaNameLength(){return 0;}
	public int getMaxStatementLength(){return 0;}
	public int getMaxStatements(){return 0;}
	public int getMaxTableNameLength(){return 0;}
	public int getMaxTablesInSelect(){return 0;}
	public int getMaxUserNameLength(){return 0;}
	public String getNumericFunctions(){return null;}
	public String getProcedureTerm(){return null;}
	public ResultSet getPseudoColumns(String a,String b,String c,String d){return null;}
	public int getResultSetHoldability(){return 0;}
	public RowIdLifetime getRowIdLifetime(){return null;}
	public String getSQLKeywords(){return null;}
	public int getSQLStateType(){return 0;}
	public String getSchemaTerm(){return null;}
	public String getSearchStringEscape(){return null;}
	public String getStringFunctions(){return null;}
	public ResultSet getSuperTables(String a,String b,String c){return null;}
	public ResultSet getSuperTypes(String a,String b,String c){return null;}
	public String getSystemFunctions(){return null;}
	public ResultSet getTablePrivileges(String a,String b,String c){return null;}
	public ResultSet getTableTypes(){return null;}
	public String getTimeDateFunctions(){return null;}
	public ResultSet getTypeInfo(){return null;}
	public ResultSet getUDTs(String a,String b,String c,int[] d){return null;}
	public String getURL(){return null;}
	public String getUserName(){return null;}
	public ResultSet getVersionColumns(String a,String b,String c){return null;}
	public boolean insertsAreDetected(int a){return false;}
	public boolean isCatalogAtStart(){return false;}
	public boolean isReadOnly(){return false;}
	public boolean locatorsUpdateCopy(){return false;}
	public boolean nullPlusNonNullIsNull(){return false;}
	public boolean nullsAreSortedAtEnd(){return false;}
	public boolean nullsAreSortedAtStart(){return false;}
	public boolean nullsAreSortedHigh(){return false;}
	public boolean nullsAreSortedLow(){return false;}
	public boolean othersDeletesAreVisible(int a){return false;}
	public boolean othersInsertsAreVisible(int a){return false;}
	public boolean othersUpdatesAreVisible(int a){return false;}
	public boolean ownDeletesAreVisible(int a){return false;}
	public boolean ownInsertsAreVisible(int a){return false;}
	public boolean ownUpdatesAreVisible(int a){return false;}
	public boolean storesLowerCaseIdentifiers(){return false;}
	public boolean storesLowerCaseQuotedIdentifiers(){return false;}
	public boolean storesMixedCaseIdentifiers(){return false;}
	public boolean storesMixedCaseQuotedIdentifiers(){return false;}
	public boolean storesUpperCaseIdentifiers(){return false;}
	public boolean storesUpperCaseQuotedIdentifiers(){return false;}
	public boolean supportsANSI92EntryLevelSQL(){return false;}
	public boolean supportsANSI92FullSQL(){return false;}
	public boolean supportsANSI92IntermediateSQL(){return false;}
	public boolean supportsAlterTableWithAddColumn(){return false;}
	public boolean supportsAlterTableWithDropColumn(){return false;}
	public boolean supportsBatchUpdates(){return true;}
	public boolean supportsCatalogsInDataManipulation(){return false;}
	public boolean supportsCatalogsInIndexDefinitions(){return false;}
	public boolean supportsCatalogsInPrivilegeDefinitions(){return false;}
	public boolean supportsCatalogsInProcedureCalls(){return false;}
	public boolean supportsCatalogsInTableDefinitions(){return false;}
	public boolean supportsColumnAliasing(){return false;}
	public boolean supportsConvert(){return false;}
	public boolean supportsConvert(int a,int b){return false;}
	public boolean supportsCoreSQLGrammar(){return false;}
	public boolean supportsCorrelatedSubqueries(){return false;}
	public boolean supportsDataDefinitionAndDataManipulationTransactions(){return false;}
	public boolean supportsDataManipulationTransactionsOnly(){return false;}
	public boolean supportsDifferentTableCorrelationNames(){return false;}
	public boolean supportsExpressionsInOrderBy(){return false;}
	public boolean supportsExtendedSQLGrammar(){return false;}
	public boolean supportsFullOuterJoins(){return false;}
	public boolean supportsGetGeneratedKeys(){return false;}
	public boolean supportsGroupBy(){return false;}
	public boolean supportsGroupByBeyondSelect(){return false;}
	public boolean supportsGroupByUnrelated(){return false;}
	public boolean supportsIntegrityEnhancementFacility(){return false;}
	public boolean supportsLikeEscapeClause(){return false;}
	public boolean supportsLimitedOuterJoins(){return false;}
	public boolean supportsMinimumSQLGrammar(){return false;}
	public boolean supportsMixedCaseIdentifiers(){return false;}
	public boolean supportsMixedCaseQuotedIdentifiers(){return false;}
	public boolean supportsMultipleOpenResults(){return false;}
	public boolean supportsMultipleResultSets(){return false;}
	public boolean supportsMultipleTransactions(){return false;}
	public boolean supportsNamedParameters(){return false;}
	public boolean supportsNonNullableColumns(){return false;}
	public boolean supportsOpenCursorsAcrossCommit(){return false;}
	public boolean supportsOpenCursorsAcrossRollback(){return false;}
	public boolean supportsOpenStatementsAcrossCommit(){return false;}
	public boolean supportsOpenStatementsAcrossRollback(){return false;}
	public boolean supportsOrderByUnrelated(){return false;}
	public boolean supportsOuterJoins(){return false;}
	public boolean supportsPositionedDelete(){return false;}
	public boolean supportsPositionedUpdate(){return false;}
	public boolean supportsResultSetConcurrency(int a,int b){return false;}
	public boolean supportsResultSetHoldability(int a){return false;}
	public boolean supportsResultSetType(int a){return false;}
	public boolean supportsSavepoints(){return false;}
	public boolean supportsSchemasInDataManipulation(){return false;}
	public boolean supportsSchemasInIndexDefinitions(){return false;}
	public boolean supportsSchemasInPrivilegeDefinitions(){return false;}
	public boolean supportsSchemasInProcedureCalls(){return false;}
	public boolean supportsSchemasInTableDefinitions(){return false;}
	public boolean supportsSelectForUpdate(){return false;}
	public boolean supportsStatementPooling(){return false;}
	public boolean supportsStoredFunctionsUsingCallSyntax(){return false;}
	public boolean supportsStoredProcedures(){return false;}
	public boolean supportsSubqueriesInComparisons(){return false;}
	public boolean supportsSubqueriesInExists(){return false;}
	public boolean supportsSubqueriesInIns(){return false;}
	public boolean supportsSubqueriesInQuantifieds(){return false;}
	public boolean supportsTableCorrelationNames(){return false;}
	public boolean supportsTransactionIsolationLevel(int a){return false;}
	public boolean supportsTransactions(){return false;}
	public boolean supportsUnion(){return true;}
	public boolean supportsUnionAll(){return true;}
	public boolean updatesAreDetected(int a){return false;}
	public boolean usesLocalFilePerTable(){return false;}
	public boolean usesLocalFiles(){return false;}
}
