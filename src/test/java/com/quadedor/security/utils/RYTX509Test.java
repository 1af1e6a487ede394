/*
 * Checks RYTX509 with two test certificates. The root is read from a set path, leaf and sub
 * certificates are parsed from base64 text and reused for the same text, and the static helpers
 * are checked too.
 */
package com.quadedor.security.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.security.cert.X509Certificate;

import org.bouncycastle.util.encoders.Base64;
import org.junit.Test;

public class RYTX509Test {

	static final String CER = "src/test/resources/rsa.cer";
	static final String OTHER = "src/test/resources/other.cer";

	/**
	 * Base64 of the certificate file's DER bytes, the text form that the leaf, sub and
	 * getCertificateBYC methods take.
	 */
	private static String base64(String path) {
		return Base64.toBase64String(RYTCryptoUtils.readKey(path));
	}

	@Test
	public void rootCertificateFromItsPath() {
		RYTX509 x509 = RYTX509.getInstance();
		x509.setRootPath(CER);
		assertEquals("CN=Security Test RSA", x509.getX509CertificateRoot().getSubjectX500Principal().getName());
		x509.setRootPath("src/test/resources/missing.cer");
		// The root follows the last path set: after an unreadable path the getter gives null
		// instead of the earlier certificate.
		assertNull(x509.getX509CertificateRoot());
	}

	@Test
	public void leafAndSubKeptForTheSameText() throws Exception {
		RYTX509 x509 = RYTX509.getInstance();
		X509Certificate leaf = x509.getX509CertificateLeaf(base64(CER));
		// The same text yields the identical object, so a parsed certificate is kept and returned
		// again; a different text gives the other certificate.
		assertSame(leaf, x509.getX509CertificateLeaf(base64(CER)));
		assertEquals("CN=Security Test Other", x509.getX509CertificateLeaf(base64(OTHER)).getSubjectX500Principal().getName());
		X509Certificate sub = x509.getX509CertificateSub(base64(OTHER));
		assertSame(sub, x509.getX509CertificateSub(base64(OTHER)));
		// The sub certificate for CER is only asserted equal to the leaf parsed earlier, not
		// identical to it.
		assertEquals(leaf, x509.getX509CertificateSub(base64(CER)));
	}

	@Test
	public void certificateFromTextAndKeyFromPath() throws Exception {
		X509Certificate cert = (X509Certificate) RYTX509.getCertificateBYC(base64(CER));
		assertEquals("CN=Security Test RSA", cert.getSubjectX500Principal().getName());
		// getPublicKey takes a file path, unlike getCertificateBYC, which takes base64 text.
		assertEquals(cert.getPublicKey(), RYTX509.getPublicKey(CER));
		// This helper writes uppercase digits, unlike RYTCryptoUtils.byte2hex, which writes
		// lowercase.
		assertEquals("0AFF", RYTX509.bytes2HexString(new byte[] { 0x0a, (byte) 0xff }));
	}
}
