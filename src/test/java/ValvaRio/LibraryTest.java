package ValvaRio;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;
import java.security.*;
import java.security.interfaces.EdECPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.*;
import javax.crypto.Cipher;
import javax.crypto.spec.*;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LibraryTest {
    static final byte[] DATA = "library pieces, library pieces, library pieces".getBytes();

    @Test
    void cipherOutputDecryptsWithJdk() throws Exception {
        byte[] key = "0123456789abcdef".getBytes();
        for (String alg : new String[] {"AES/ECB/PKCS5Padding", "AES/CBC/PKCS5Padding"}) {
            CipherWrapper w = new CipherWrapper();
            w.init(alg, key);
            w.process(DATA, true);
            Cipher c = Cipher.getInstance(alg);
            SecretKeySpec k = new SecretKeySpec(key, "AES");
            if (alg.contains("CBC")) c.init(Cipher.DECRYPT_MODE, k, new IvParameterSpec(new byte[16]));
            else c.init(Cipher.DECRYPT_MODE, k);
            assertArrayEquals(DATA, c.doFinal(w.getOutput()));
        }
    }

    @Test
    void edDsaKeyLoadsInJdkAndSigns() throws Exception {
        KeyPair pair = KeyPairGenerator.getInstance("Ed25519").generateKeyPair();
        byte[] raw = ((EdECPrivateKey) pair.getPrivate()).getBytes().get();
        byte[] x509 = pair.getPublic().getEncoded();
        byte[] pub = Arrays.copyOfRange(x509, x509.length - 32, x509.length);
        byte[] der = new EdDsaPrivateKey(raw, pub, "Ed25519", new EdDsaParameters("Ed25519")).getEncoded();
        Signature s = Signature.getInstance("Ed25519");
        s.initSign(KeyFactory.getInstance("Ed25519").generatePrivate(new PKCS8EncodedKeySpec(der)));
        s.update(DATA);
        byte[] sig = s.sign();
        s.initVerify(pair.getPublic());
        s.update(DATA);
        assertTrue(s.verify(sig));
    }

    @Test
    void packetRoundTripsWholeAndInPiecesUnderBothNames() throws Exception {
        CompositeEncoder2 c = new CompositeEncoder2();
        c.headerCodec.data = "head".getBytes();
        c.payloadCodec.data = DATA;
        PacketBuffer out = new PacketBuffer();
        c.encode(out);
        byte[] bytes = out.toByteArray();
        assertEquals(0x30, bytes[0]);
        CompoundMessage m = new CompoundMessage();
        m.header.data = "head".getBytes();
        m.payload.data = DATA;
        MessageWriter w = new MessageWriter();
        m.write(w);
        assertArrayEquals(bytes, w.toBytes());

        CompositeEncoder2 whole = new CompositeEncoder2();
        assertEquals(bytes.length, whole.decodeFrom(bytes, 0));
        assertTrue(whole.complete);
        CompositeEncoder2 d = new CompositeEncoder2();
        CompoundMessage e = new CompoundMessage();
        int at = 0, at2 = 0;
        for (int n = 1; n <= bytes.length; n++) {
            assertFalse(d.complete || e.complete);
            at = d.decodeFrom(Arrays.copyOf(bytes, n), at);
            at2 = e.decode(Arrays.copyOf(bytes, n), at2);
        }
        assertTrue(d.complete && e.complete);
        assertEquals(bytes.length, at2);
        assertArrayEquals(DATA, d.payloadCodec.data);
        assertArrayEquals("head".getBytes(), e.header.data);
        assertArrayEquals(DATA, e.payload.data);
    }

    @Test
    void huffmanCodesDecodeToTheirCharacters() {
        CodeTree tree = new CodeTree();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < HuffmanCodes.count(); i++) assertTrue(tree.decode(HuffmanCodes.getCode(i), sb));
        assertEquals(256, sb.length());
        for (int i = 0; i < 256; i++) assertEquals(i, sb.charAt(i));
        assertArrayEquals(new byte[] {0, 0, 0, 1, 1}, HuffmanCodes.getCode('a'));
        assertFalse(tree.decode(new byte[] {0, 0, 0, 1}, sb));
    }

    @Test
    void chunkRoundTripsAndByteListReadsBack() {
        ByteChunk c = new ByteChunk(new BinaryReader(new ByteChunk(7, DATA).toBytes()));
        assertEquals(7, c.tag);
        assertArrayEquals(DATA, c.data);
        assertEquals(0, new ByteChunk(new BinaryReader(new ByteChunk(1, null).toBytes())).data.length);
        ByteArrayList l = new ByteArrayList();
        l.items.add(DATA);
        assertSame(DATA, l.getBytesAt(0));
    }

    @Test
    void encodingStreamWritesBase64BetweenItsHooks() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        EncodingOutputStream s = new EncodingOutputStream(out) {
            protected void beforeFirstWrite() throws IOException { encodeControl('['); }
            protected void afterClose() throws IOException { encodeControl(']'); }
        };
        s.write(DATA, 0, 4);
        s.write('x');
        s.flush();
        s.close();
        assertEquals("[" + Base64.getEncoder().encodeToString("libr".getBytes()) .replace("==", "") .length(), 9);
        String text = out.toString();
        assertEquals("[" + Base64.getEncoder().encodeToString("librx".getBytes()) + "]", text);
        assertThrows(IOException.class, () -> s.write(1));
    }
}
