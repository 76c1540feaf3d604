/*
 * The window opened when the driver's jar runs without arguments: it builds a connection string from
 * Server, Port and Password and tests it with a button.
 */
package core;

import java.awt.GridLayout;
import java.util.Locale;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ConnectionDialog implements DocumentListener {
	private static final String[] NAMES = {"Server", "Port", "Password"};
	private final String language;
	private final JTextField[] fields = {new JTextField("127.0.0.1", 20), new JTextField("6379"), new JPasswordField()};
	private final JTextField connectionString = new JTextField();
	private final JLabel outcome = new JLabel(" ");

	public ConnectionDialog(String language) {
		this.language = language;
	}

	public void show() {
		SwingUtilities.invokeLater(this::open);
	}

	private void open() {
		JFrame frame = new JFrame("Example JDBC Driver for Redis 2023");
		frame.setLocale(new Locale(language));
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setLayout(new GridLayout(0, 2, 4, 4));
		for (int i = 0; i < fields.length; i++) {
			frame.add(new JLabel(NAMES[i]));
			frame.add(fields[i]);
			fields[i].getDocument().addDocumentListener(this);
		}
		frame.add(new JLabel("Connection String"));
		frame.add(connectionString);
		JButton test = new JButton("Test Connection");
		test.addActionListener(e -> test(connectionString.getText()));
		frame.add(test);
		frame.add(outcome);
		changedUpdate(null);
		frame.pack();
		frame.setVisible(true);
	}

	/** Tests the connection string off the event thread and shows the outcome in the window. */
	private void test(String text) {
		outcome.setText("Testing...");
		new Thread(() -> {
			String message;
			try {
				message = new TestCommand().run(text);
			} catch (Exception ex) {
				message = "Error: " + ex.getMessage();
			}
			String shown = message;
			SwingUtilities.invokeLater(() -> {
				outcome.setText(shown);
				SwingUtilities.getWindowAncestor(outcome).pack();
			});
		}).start();
	}

	public void insertUpdate(DocumentEvent e) { changedUpdate(e); }

	public void removeUpdate(DocumentEvent e) { changedUpdate(e); }

	/** Rebuilds the connection string from the fields that are filled. */
	public void changedUpdate(DocumentEvent e) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < fields.length; i++) {
			if (!fields[i].getText().isEmpty()) {
				sb.append(NAMES[i]).append('=').append(fields[i].getText()).append(';');
			}
		}
		connectionString.setText(sb.toString());
	}
}
