/*
 * Round-trips bytes and strings through SM2ToolKit with the DER key files and checks that tampered
 * input, a wrong key type or a missing file all give null.
 */
package com.quadedor.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class SM2ToolKitTest {

	static final String PUBLIC = "src/test/resources/sm2_public.der";
	static final String PRIVATE = "src/test/resources/sm2_private.der";

	@Test
	public void bytesRoundTrip() {
		byte[] data = { 0, 1, 2, (byte) 0xff };
		byte[] cipher = SM2ToolKit.encrypt(PUBLIC, data);
		assertArrayEquals(data, SM2ToolKit.decrypt(PRIVATE, cipher));
		// Flipping one bit of the last byte must make decryption fail with null rather than return
		// altered plaintext.
		cipher[cipher.length - 1] ^= 1;
		assertNull(SM2ToolKit.decrypt(PRIVATE, cipher));
		assertNull(SM2ToolKit.encrypt(RSAToolKitTest.CER, data));
		assertNull(SM2ToolKit.encrypt("src/test/resources/missing.der", data));
	}

	@Test
	public void stringRoundTrip() throws Exception {
		String hex = SM2ToolKit.encryptString(PUBLIC, "国密 SM2");
		assertEquals("国密 SM2", SM2ToolKit.decryptString(PRIVATE, hex));
		// Dropping the first two hex characters removes one byte of ciphertext, which must also
		// decrypt to null.
		assertNull(SM2ToolKit.decryptString(PRIVATE, hex.substring(2)));
	}
}
