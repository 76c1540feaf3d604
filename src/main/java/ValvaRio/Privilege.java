/*
 * The privileges a user may hold on a database.
 */
package ValvaRio;

enum Privilege
{
	Select_priv, Insert_priv, Update_priv, Delete_priv, Create_priv, Drop_priv, Show_db_priv,
	Show_view_priv, Execute_priv
}
