/*
 * Signs two texts with the SM2 private key and checks that verify accepts only the original text
 * with its own digest and signature. Any swapped part or an undecodable signature must give false,
 * not an exception.
 */
package com.quadedor.security;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SM3ToolKitTest {

	@Test
	public void signThenVerify() {
		String[] signed = SM3ToolKit.sign(SM2ToolKitTest.PRIVATE, "转账100元");
		String[] other = SM3ToolKit.sign(SM2ToolKitTest.PRIVATE, "转账900元");
		assertTrue(SM3ToolKit.verify(SM2ToolKitTest.PUBLIC, "转账100元", signed[0], signed[1]));
		assertFalse(SM3ToolKit.verify(SM2ToolKitTest.PUBLIC, "转账900元", signed[0], signed[1]));
		assertFalse(SM3ToolKit.verify(SM2ToolKitTest.PUBLIC, "转账100元", other[0], signed[1]));
		assertFalse(SM3ToolKit.verify(SM2ToolKitTest.PUBLIC, "转账100元", signed[0], other[1]));
		assertFalse(SM3ToolKit.verify(SM2ToolKitTest.PUBLIC, "转账100元", signed[0], "not base64!"));
	}
}
