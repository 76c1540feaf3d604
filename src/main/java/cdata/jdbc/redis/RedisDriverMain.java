/*
 * Command-line entry point that runs exactly one action, testing the parsed flags in a fixed
 * order. It can print the host name and node id, print build information, print the about text, or
 * run a script from standard input. With no arguments it opens a connection dialog, and otherwise
 * it hands the arguments to a test command. Any exception that escapes a branch prints its message
 * and exits with status -1.
 */
package cdata.jdbc.redis;

import core.CommandLine;
import core.ConnectionDialog;
import core.MachineInfo;
import core.ParsedArguments;
import core.ProductInfo;
import core.ScriptRunner;
import core.TestCommand;

import java.io.InputStreamReader;

public class RedisDriverMain {

    public static void main(String[] args) {
        try {
            final ParsedArguments parsedArgs = CommandLine.parse(args);
            if (parsedArgs.has(CommandLine.NODE_ID)) {
                // This default stays if the lookup fails. The node id is then computed from it,
                // and the lookup error is printed afterwards instead of aborting.
                String hostName = "00000000";
                Exception ex = null;
                try {
                    hostName = MachineInfo.getHostName();
                } catch (Exception e) {
                    ex = e;
                }
                String nodeId = MachineInfo.getNodeId(hostName);

                System.out.println("Hostname: " + hostName + "\tNodeId: " + nodeId);
                if (ex != null) {
                    System.out.println("Error getting hostname: " + ex.getMessage());
                }
                return;
            } else if (parsedArgs.has(CommandLine.VERSION)) {
                // current driver build:
                String helpUrl = ProductInfo.getProperty("HelpURL");
                String sku = ProductInfo.getProperty("SKU");

                System.out.println(
                        "8771" + "\r\n" +
                        "SKU: " + sku + "\r\n" +
                        "Help URL: " + helpUrl
                    );
                return;
            } else if (parsedArgs.has(CommandLine.ABOUT)) {
                System.out.println("\r\n" +
                        "Example JDBC Driver for Redis 2023 (Build: 23.0.8771.0)" + "\r\n" +
                        "Copyright (c) 2024 Example Corp. - All rights reserved."
                    );
                return;
            } else if (parsedArgs.has(CommandLine.STDIN)) {
                ScriptRunner runner = new ScriptRunner();

                runner.load(new InputStreamReader(System.in));
                runner.run();
                return;
            } else if (args == null || args.length == 0) {
                ConnectionDialog gui = new ConnectionDialog("en");
                gui.show();
                return;
            } else {
                TestCommand testCmd = new TestCommand();
                CommandLine.run(testCmd, parsedArgs, "Example JDBC Driver For Redis 2023");
            }
        } catch (Exception ex) {
            System.out.println("Error: " + ex.getMessage());
            System.exit(-1);
        }
    }
}
