/*
 * Tests RSAToolKit with one certificate and one PEM file under src/test/resources. It checks that
 * the two files hold one key pair, that reading the certificate leaves no descriptor open, and
 * that sign/verify and encrypt/decrypt round-trip. CER is package-visible so SM2ToolKitTest can
 * pass it as a key of the wrong type.
 */
package com.quadedor.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPublicKey;

import org.junit.Assume;
import org.junit.Test;

public class RSAToolKitTest {

	static final String CER = "src/test/resources/rsa.cer";
	static final String PEM = "src/test/resources/rsa.pem";

	@Test
	public void keysFromCertificateAndPemAreOnePair() throws Exception {
		RSAPublicKey puk = (RSAPublicKey) RSAToolKit.getPublicKey(CER);
		// The cast needs the PEM to carry CRT fields; equal modulus and public exponent then prove
		// both files belong to one pair.
		RSAPrivateCrtKey pvk = (RSAPrivateCrtKey) RSAToolKit.getPrivateKey(PEM, KeyFactory.getInstance("RSA"));
		assertEquals(puk.getModulus(), pvk.getModulus());
		assertEquals(puk.getPublicExponent(), pvk.getPublicExponent());
	}

	@Test
	public void getPublicKeyClosesTheCertificateFile() throws Exception {
		// Only systems that list open descriptors under /proc/self/fd can run this check;
		// elsewhere the test is skipped, not failed.
		Assume.assumeTrue(new File("/proc/self/fd").isDirectory());
		RSAToolKit.getPublicKey(CER);
		Path cer = new File(CER).toPath().toRealPath();
		long open = 0;
		for (File fd : new File("/proc/self/fd").listFiles()) {
			try {
				// Each entry is a symbolic link to an open file, compared with the certificate's
				// real path; an entry closed between listing and reading throws and is skipped.
				open += cer.equals(Files.readSymbolicLink(fd.toPath())) ? 1 : 0;
			} catch (Exception e) {
				// 已关闭的描述符
			}
		}
		assertEquals(0, open);
	}

	@Test
	public void signThenVerify() {
		String signature = RSAToolKit.sign(PEM, "订单123");
		assertTrue(RSAToolKit.verify(CER, "订单123", signature));
		assertFalse(RSAToolKit.verify(CER, "订单124", signature));
		// An unreadable key file makes sign return an empty string instead of throwing.
		assertEquals("", RSAToolKit.sign("src/test/resources/missing.pem", "订单123"));
	}

	@Test
	public void encryptThenDecrypt() {
		String hex = RSAToolKit.encrypt(CER, "安全 text");
		assertEquals("安全 text", RSAToolKit.decrypt(PEM, hex));
	}
}
