/*
 * One socket to a Redis server, through SSL, a firewall (SOCKS4, SOCKS5, HTTP CONNECT tunnel) or
 * an SSH tunnel when set.
 */
package ValvaRio;

import com.jcraft.jsch.*;
import com.jcraft.jsch.Session;

import java.io.*;
import java.net.Socket;
import java.nio.file.*;
import java.security.*;
import java.security.cert.*;
import java.security.cert.Certificate;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.*;
import java.util.regex.*;
import javax.net.ssl.*;

class RedisNode {
	private final String name;
	private final String host;
	private final int port;
	private final RedisConfig config;
	private Socket socket;
	private InputStream input;
	private OutputStream output;
	private Session ssh;

	public RedisNode(String name, String host, int port, RedisConfig config) {
		this.name = name;
		this.host = host;
		this.port = port;
		this.config = config;
	}

	public void open() throws Exception {
		Proxy firewall = this.createFirewall();
		Socket plain;
		if (this.config.useSsh) {
			this.ssh = this.openSsh(firewall);
			plain = new Socket("127.0.0.1", this.ssh.setPortForwardingL("127.0.0.1", 0, this.host, this.port));
		} else if (firewall != null) {
			firewall.connect(null, this.host, this.port, 0);
			plain = firewall.getSocket();
		} else {
			plain = new Socket(this.host, this.port);
		}
		this.socket = this.config.useSsl ? this.wrapSsl(plain) : plain;
		this.input = new BufferedInputStream(this.socket.getInputStream());
		this.output = this.socket.getOutputStream();
	}

	public void close() {
		try {
			this.socket.close();
		} catch (Exception e) {
		}
		if (this.ssh != null) {
			this.ssh.disconnect();
		}
	}

	public boolean isOpen() { return this.socket != null && !this.socket.isClosed(); }
	public String getName() { return this.name; }
	public String getHost() { return this.host; }
	public int getPort() { return this.port; }
	public InputStream getInputStream() { return this.input; }
	public OutputStream getOutputStream() { return this.output; }

	private Proxy createFirewall() {
		String type = String.valueOf(this.config.firewallType).toUpperCase();
		String server = this.config.firewallServer, user = this.config.firewallUser, password = this.config.firewallPassword;
		int port = this.config.firewallPort;
		if (type.equals("SOCKS4")) {
			ProxySOCKS4 proxy = new ProxySOCKS4(server, port);
			proxy.setUserPasswd(user, password);
			return proxy;
		} else if (type.equals("SOCKS5")) {
			ProxySOCKS5 proxy = new ProxySOCKS5(server, port);
			proxy.setUserPasswd(user, password);
			return proxy;
		} else if (type.equals("TUNNEL")) {
			ProxyHTTP proxy = new ProxyHTTP(server, port);
			proxy.setUserPasswd(user, password);
			return proxy;
		}
		return null;
	}

	private Session openSsh(Proxy firewall) throws Exception {
		JSch jsch = new JSch();
		if (!StringUtil.isNullOrEmpty(this.config.sshClientCert)) {
			jsch.addIdentity(this.config.sshClientCert, this.config.sshClientCertPassword);
		}
		Session session = jsch.getSession(this.config.sshUser, this.config.sshServer, this.config.sshPort);
		session.setProxy(firewall);
		session.setPassword(this.config.sshPassword);
		String fingerprint = this.config.sshServerFingerprint;
		session.setConfig("StrictHostKeyChecking", StringUtil.isNullOrEmpty(fingerprint) ? "no" : "yes");
		if (!StringUtil.isNullOrEmpty(fingerprint)) {
			// Before any credential is sent, only the host key of that fingerprint is accepted.
			session.setHostKeyRepository(new HostKeyRepository() {
				public int check(String host, byte[] key) {
					try {
						return fingerprint.trim().equals(new HostKey(host, key).getFingerPrint(jsch)) ? OK : NOT_INCLUDED;
					} catch (Exception e) {
						return NOT_INCLUDED;
					}
				}
				public void add(HostKey hostkey, UserInfo ui) {}
				public void remove(String host, String type) {}
				public void remove(String host, String type, byte[] key) {}
				public String getKnownHostsRepositoryID() { return null; }
				public HostKey[] getHostKey() { return new HostKey[0]; }
				public HostKey[] getHostKey(String host, String type) { return new HostKey[0]; }
			});
		}
		session.connect();
		return session;
	}

	private Socket wrapSsl(Socket plain) throws Exception {
		TrustManager[] trust = null;
		String serverCert = this.config.sslServerCert;
		if (!StringUtil.isNullOrEmpty(serverCert)) {
			// "*" accepts any server, else only the given certificate (PEM file or text).
			Certificate expected = serverCert.equals("*") ? null : CertificateFactory.getInstance("X.509").generateCertificate(
					serverCert.contains("-----BEGIN") ? new ByteArrayInputStream(serverCert.getBytes()) : new ByteArrayInputStream(Files.readAllBytes(Paths.get(serverCert))));
			trust = new TrustManager[]{new X509TrustManager() {
				public void checkClientTrusted(X509Certificate[] chain, String authType) {}
				public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
					if (expected != null && !expected.equals(chain[0])) {
						throw new CertificateException("The server certificate is not SSLServerCert.");
					}
				}
				public X509Certificate[] getAcceptedIssuers() { return new X509Certificate[0]; }
			}};
		}
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(this.createKeyManagers(), trust, null);
		SSLSocket ssl = (SSLSocket) context.getSocketFactory().createSocket(plain, this.host, this.port, true);
		if (!StringUtil.isNullOrEmpty(this.config.sslEnabledProtocols)) {
			ssl.setEnabledProtocols(StringUtil.split(this.config.sslEnabledProtocols, true, ","));
		}
		ssl.startHandshake();
		return ssl;
	}

	private KeyManager[] createKeyManagers() throws Exception {
		String file = this.config.sslClientCert;
		if (StringUtil.isNullOrEmpty(file)) {
			return null;
		}
		char[] password = this.config.sslClientCertPassword == null ? new char[0] : this.config.sslClientCertPassword.toCharArray();
		KeyStore store = KeyStore.getInstance("PKCS12");
		if ("PEMKEY_FILE".equals(this.config.sslClientCertType)) {
			// One PEM file: an unencrypted PKCS#8 private key and the certificate chain.
			Matcher key = Pattern.compile("-----BEGIN PRIVATE KEY-----([^-]*)-----END PRIVATE KEY-----\\s*").matcher(Files.readString(Paths.get(file)));
			key.find();
			byte[] der = Base64.getMimeDecoder().decode(key.group(1));
			Certificate[] chain = CertificateFactory.getInstance("X.509").generateCertificates(new ByteArrayInputStream(key.replaceAll("").getBytes())).toArray(new Certificate[0]);
			store.load(null, null);
			store.setKeyEntry("client", KeyFactory.getInstance(chain[0].getPublicKey().getAlgorithm()).generatePrivate(new PKCS8EncodedKeySpec(der)), password, chain);
		} else {
			store.load(new ByteArrayInputStream(Files.readAllBytes(Paths.get(file))), password);
			String subject = this.config.sslClientCertSubject;
			for (String alias : Collections.list(store.aliases())) {
				// A subject other than "*" keeps only the entries whose subject holds it.
				if (subject != null && !subject.equals("*") && !((X509Certificate) store.getCertificate(alias)).getSubjectX500Principal().getName().contains(subject)) {
					store.deleteEntry(alias);
				}
			}
		}
		KeyManagerFactory factory = KeyManagerFactory.getInstance("SunX509");
		factory.init(store, password);
		return factory.getKeyManagers();
	}
}
