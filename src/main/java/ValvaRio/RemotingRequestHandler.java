/*
 * Serves one remoting client: one SQL statement a line, run through the driver on the connection
 * string among the daemon's arguments. Answers: a tab-separated header line, the rows and an empty
 * line; or the update count and an empty line; or one line "Error: <message>".
 */
package ValvaRio;

import cdata.jdbc.redis.RedisDataSource;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

public class RemotingRequestHandler implements RequestHandler {

	public void handle(Socket client, String[] arguments) throws IOException {
		String connectionString = "";
		for (int i = 0; i < arguments.length; i++) {
			if ("-port".equalsIgnoreCase(arguments[i])) {
				i++;
			} else {
				connectionString = arguments[i];
			}
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), "UTF-8"));
		PrintWriter out = new PrintWriter(new OutputStreamWriter(client.getOutputStream(), "UTF-8"), true);
		try (Connection conn = new RedisDataSource(connectionString).getConnection()) {
			for (String sql; (sql = in.readLine()) != null; ) {
				if (sql.trim().length() == 0) {
					continue;
				}
				try (Statement stmt = conn.createStatement()) {
					if (stmt.execute(sql)) {
						ResultSet rs = stmt.getResultSet();
						int count = rs.getMetaData().getColumnCount();
						// the header line first, then one line a row
						for (boolean header = true; header || rs.next(); header = false) {
							StringBuilder line = new StringBuilder();
							for (int i = 1; i <= count; i++) {
								line.append(i > 1 ? "\t" : "").append(header ? rs.getMetaData().getColumnLabel(i) : rs.getString(i));
							}
							out.println(line);
						}
					} else {
						out.println(stmt.getUpdateCount());
					}
					out.println();
				} catch (Exception e) {
					out.println("Error: " + StringUtil.getErrorMessage(e));
				}
			}
		} catch (Exception e) {
			out.println("Error: " + StringUtil.getErrorMessage(e));
		}
	}
}
