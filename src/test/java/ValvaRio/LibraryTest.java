/*
 * Unit tests for pieces of ValvaRio, each checked against the platform or by a round trip:
 * encryption against javax.crypto, an Ed25519 key against KeyFactory, packet codecs fed input
 * piece by piece, Huffman codes, tagged chunks, a Base64 stream, compression tasks, a sliding
 * window, token store selection, view files and privileges.
 */
package ValvaRio;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;
import java.security.*;
import java.security.interfaces.*;
import java.security.spec.*;
import java.util.*;
import javax.crypto.*;
import javax.crypto.spec.*;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LibraryTest {
	static final byte[] D = "abc, abc, abc".getBytes();

	@Test
	void cipherOutputDecrypts() throws Exception {
		var a = "AES/CBC/PKCS5Padding";
		var k = new byte[16];
		var w = new CipherWrapper();
		w.init(a, k);
		w.process(D, true);
		var c = Cipher.getInstance(a);
		// The platform cipher gets the same bytes as both key and IV, so the test passes only if
		// CipherWrapper's output decrypts under that pairing; the second process call must decrypt
		// it back.
		c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k, "AES"), new IvParameterSpec(k));
		assertArrayEquals(D, c.doFinal(w.getOutput()));
		w.process(w.getOutput(), false);
		assertArrayEquals(D, w.getOutput());
	}

	@Test
	void edDsaKeyLoads() throws Exception {
		var pair = KeyPairGenerator.getInstance("Ed25519").generateKeyPair();
		var raw = ((EdECPrivateKey) pair.getPrivate()).getBytes().get();
		// Bytes 12 to 44 of the X.509 encoding are the 32-byte raw public key that follows the
		// algorithm header.
		var pub = Arrays.copyOfRange(pair.getPublic().getEncoded(), 12, 44);
		var key = new EdDsaPrivateKey(raw, pub, "Ed25519", new EdDsaParameters("Ed25519"));
		// The platform KeyFactory must accept the PKCS#8 encoding and give back the same raw
		// private bytes.
		var k = KeyFactory.getInstance("Ed25519").generatePrivate(new PKCS8EncodedKeySpec(key.getEncoded()));
		assertArrayEquals(raw, ((EdECPrivateKey) k).getBytes().get());
	}

	@Test
	void packetRoundTripsInPieces() throws Exception {
		var c = new CompositeEncoder();
		var m = new CompoundMessage();
		c.payloadCodec.data = m.payload.data = c.headerCodec.data = m.header.data = D;
		var out = new PacketBuffer();
		var w = new MessageWriter();
		c.encode(out);
		m.write(w);
		var b = w.toBytes();
		assertArrayEquals(out.toByteArray(), b);
		assertEquals(0x30, b[0]);
		c = new CompositeEncoder();
		m = new CompoundMessage();
		// Each turn feeds a prefix one byte longer, resuming at the offset each decoder returned;
		// neither may report complete before the whole packet has arrived.
		for (int n = 1, i = 0, j = 0; n <= b.length; n++) {
			assertFalse(c.complete || m.complete);
			i = c.decodeFrom(Arrays.copyOf(b, n), i);
			j = m.decode(Arrays.copyOf(b, n), j);
		}
		assertTrue(c.complete && m.complete && Arrays.equals(D, c.payloadCodec.data));
		assertArrayEquals(D, m.payload.data);
	}

	@Test
	void huffmanCodesDecode() {
		var tree = new CodeTree();
		var sb = new StringBuffer();
		for (int i = 0; i < HuffmanCodes.count(); i++)
			assertTrue(tree.decode(HuffmanCodes.getCode(i), sb) && sb.charAt(i) == i);
		assertArrayEquals(new byte[] {0, 0, 0, 1, 1}, HuffmanCodes.getCode('a'));
	}

	@Test
	void chunkRoundTrips() {
		var c = new ByteChunk(new BinaryReader(new ByteChunk(7, D).toBytes()));
		assertTrue(c.tag == 7 && Arrays.equals(D, c.data));
	}

	@Test
	void encodingStreamWritesBase64() throws Exception {
		var out = new ByteArrayOutputStream();
		var s = new EncodingOutputStream(out) {
			protected void beforeFirstWrite() throws IOException { encodeControl('['); }
			protected void afterClose() throws IOException { encodeControl(']'); }
		};
		s.write(D, 0, 4);
		s.write('x');
		s.close();
		// The bracket controls frame the Base64 of the five bytes written, the first four of D and
		// then 'x', so the split writes are encoded as one stream.
		assertEquals("[YWJjLHg=]", out.toString());
	}

	@Test
	void compressionRoundTrips() throws Exception {
		var zip = new ByteArrayOutputStream();
		var back = new ByteArrayOutputStream();
		run(new StreamCompressionTask(true), D, zip);
		run(new StreamCompressionTask(false), zip.toByteArray(), back);
		// back.toByteArray() is a copy taken before the transfer task runs, so the task appends a
		// second D to back.
		run(new DefaultTransferTask(), back.toByteArray(), back);
		assertEquals(new String(D).repeat(2), back.toString());
	}

	static void run(StreamTask t, byte[] in, OutputStream out) throws Exception {
		t.inputs.add(new TaskInputStream(new ByteArrayInputStream(in)));
		t.outputs.add(new TaskOutputStream(out));
		t.execute();
	}

	@Test
	void windowSlidesAndMatches() throws Exception {
		var b = new SlidingWindowBuffer();
		b.configure(8, 4, 8);
		b.setInputStream(new ByteArrayInputStream("abcdefg".repeat(9).getBytes()));
		b.reset();
		// The input repeats every 7 bytes, so byteAt(0) follows that cycle; once more than 7 steps
		// have passed, the match length at the given offsets must reach 4.
		for (int i = 0; i < 55; i++, b.advance()) {
			assertEquals('a' + i % 7, b.byteAt(0));
			if (i > 6) assertEquals(4, b.matchLength(0, 6, 4));
		}
	}

	@Test
	void tokenStoreUris() throws Exception {
		var f = new TokenStoreFactory();
		var s = new Settings();
		assertSame(MemoryTokenStores.get("memory://a"), f.createTokenStore(s, "k", "memory://a"));
		assertEquals(System.getProperty("user.home") + "/t", ((FileTokenStore) f.createTokenStore(s, "", "~/t")).path);
		assertThrows(CoreException.class, () -> f.createTokenStore(s, "k", "externalToken://x"));
		var x = new TokenStore();
		// The provider map is static, so this registration stays in place after the test.
		TokenStoreProviders.PROVIDERS.put("externalToken://", (st, uri) -> x);
		assertSame(x, f.createTokenStore(s, "k", "externalToken://x"));
		s.put("oauthsettingslocation", "memory://l");
		// With an empty location and oauthsettingslocation set, the store is a memory store keyed
		// by "k" and the hash code of that setting.
		assertSame(MemoryTokenStores.get("memory://k/" + "memory://l".hashCode()), f.createTokenStore(s, "k", ""));
		s.put("ForceStoreOAuthTokens", "true");
		// ForceStoreOAuthTokens=true makes the empty location give no store at all.
		assertNull(f.createTokenStore(s, "k", ""));
	}

	@Test
	void viewsWriteOneJsonObject(@TempDir Path dir) throws Exception {
		var p = dir.resolve("v");
		var w = new UserDefinedViewWriter(p.toString(), null);
		w.open();
		w.writeEntry("a", "q1");
		w.writeEntry("b", "q2");
		w.close();
		// Whitespace is stripped, so only the JSON structure and values are compared.
		assertEquals("{\"a\":{\"query\":\"q1\"},\"b\":{\"query\":\"q2\"}}", Files.readString(p).replaceAll("\\s", ""));
		w.open();
		w.close();
		// Opening and closing with no entries removes the file.
		assertFalse(Files.exists(p));
		// a folder in the file's place: the write fails and the lock is still released
		Files.createDirectories(p.resolve("d"));
		w.open();
		w.writeEntry("a", "q1");
		assertThrows(CoreException.class, w::close);
		w.open();
	}

	@Test
	void readPrivilegesOnly() throws Exception {
		var p = new InformationSchemaProvider();
		// Only Select, Show and Execute privileges are granted; every other Privilege value must
		// be refused.
		for (Privilege v : Privilege.values())
			assertEquals(v.name().matches("Select.*|Show.*|Execute.*"), p.hasPrivilege("u", v));
	}
}
