/*
 * Checks the RYTCryptoUtils helpers: digests, hex conversion both ways, file reading and stream
 * and array helpers.
 */
package com.quadedor.security.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RYTCryptoUtilsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void md5AndSha() throws Exception {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", RYTCryptoUtils.byte2hex(RYTCryptoUtils.md5("abc")));
		// Unlike md5, whose raw digest goes through byte2hex, sha returns the bytes of the
		// lowercase hex text of the digest.
		assertArrayEquals("a9993e364706816aba3e25717850c26c9cd0d89d".getBytes(), RYTCryptoUtils.sha("abc"));
	}

	@Test
	public void hexConversions() {
		byte[] bytes = { 0x0a, (byte) 0xff, 0 };
		// Every byte becomes two lowercase digits, so 0x0a keeps its leading zero, and hex2byte
		// also accepts uppercase input.
		assertEquals("0aff00", RYTCryptoUtils.byte2hex(bytes));
		assertArrayEquals(bytes, RYTCryptoUtils.hex2byte("0aFF00"));
		// Null and empty input both give null in either direction.
		assertNull(RYTCryptoUtils.byte2hex(null));
		assertNull(RYTCryptoUtils.byte2hex(new byte[0]));
		assertNull(RYTCryptoUtils.hex2byte(null));
		assertNull(RYTCryptoUtils.hex2byte(""));
		// A character outside the hex digits maps to -1.
		assertEquals(-1, RYTCryptoUtils.char2byte('G'));
	}

	@Test
	public void readKeyAndGetText() throws Exception {
		File file = folder.newFile("key.txt");
		Files.write(file.toPath(), "line1\nline2\n".getBytes());
		assertArrayEquals(Files.readAllBytes(file.toPath()), RYTCryptoUtils.readKey(file.getPath()));
		// readKey returns the raw bytes, while getText joins the lines and drops their line
		// breaks: "line1\nline2\n" becomes "line1line2".
		assertEquals("line1line2", RYTCryptoUtils.getText(file.getPath()));
		assertNull(RYTCryptoUtils.readKey(file.getPath() + ".missing"));
		assertNull(RYTCryptoUtils.getText(file.getPath() + ".missing"));
	}

	@Test
	public void streamsAndMerger() throws Exception {
		assertArrayEquals(new byte[] { 1, 2, 3 }, RYTCryptoUtils.byteMerger(new byte[] { 1 }, new byte[] { 2, 3 }));
		assertArrayEquals("ab".getBytes(), readAll(RYTCryptoUtils.str2stream("ab")));
		assertArrayEquals(new byte[] { 4, 5 }, readAll(RYTCryptoUtils.byte2stream(new byte[] { 4, 5 })));
	}

	/**
	 * The buffer is sized from available() and filled by one read. This gets the whole content
	 * only when the stream reports its full remaining length and one call fills the buffer, as
	 * these assertions need.
	 */
	private static byte[] readAll(InputStream is) throws Exception {
		byte[] buffer = new byte[is.available()];
		is.read(buffer);
		return buffer;
	}
}
