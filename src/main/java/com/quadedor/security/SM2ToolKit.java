/*
 * Encrypts and decrypts with SM2 through the SADK toolkit, rebuilding the key from its file on
 * every call. Key files are read as raw bytes by RYTCryptoUtils.readKey and turned into Base64
 * text, the form SM2BuildPublicKey and SM2BuildPrivateKey take. The String variants wrap the byte
 * methods, using UTF-8 for plaintext and hex for ciphertext, so encryptString output is exactly
 * what decryptString expects.
 */
package com.quadedor.security;

import cfca.sadk.algorithm.common.PKIException;
import cfca.sadk.algorithm.sm2.SM2PrivateKey;
import cfca.sadk.algorithm.sm2.SM2PublicKey;
import cfca.sadk.cgb.toolkit.BASE64Toolkit;
import cfca.sadk.cgb.toolkit.SM2Toolkit;

import com.quadedor.security.utils.RYTCryptoUtils;
import com.quadedor.security.utils.RYTLog;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

/**
 * SM2 非对称加密机制工具包
 */
public final class SM2ToolKit {

	/**
	 * SM2加密
	 * 
	 * @param publicKeyPath	公钥文件路径
	 * @param data	需要加密的数据
	 * @return	加密后的数据，失败时为null
	 */
	public static byte[] encrypt(String publicKeyPath,byte[] data){
		// Stays null when building the key or encrypting throws PKIException.
		byte[] result=null;
		try{
			SM2Toolkit tool = new SM2Toolkit();
			byte[] publicBytes = RYTCryptoUtils.readKey(publicKeyPath);
			// Raw key file bytes become Base64 text because the toolkit builds keys from that
			// form.
			String publicStr = BASE64Toolkit.encode(publicBytes);
			SM2PublicKey sm2PublicKey = (SM2PublicKey) tool.SM2BuildPublicKey(publicStr);
			result=tool.SM2EncryptData(sm2PublicKey, data);
		}catch(PKIException e){
			RYTLog.log(e);
		}
		return result;
	}
	
	
	/**
	 * SM2解密
	 * 
	 * @param privateKeyPath	私钥文件路径
	 * @param data	需要解密的密文
	 * @return	解密后的数据，失败时为null
	 */
	public static byte[] decrypt(String privateKeyPath,byte[] data){
		byte[] result=null;
		try{
			SM2Toolkit tool = new SM2Toolkit();
			byte[] privateBytes = RYTCryptoUtils.readKey(privateKeyPath);
			String privateStr = BASE64Toolkit.encode(privateBytes);
			SM2PrivateKey sm2PrivateKey = (SM2PrivateKey) tool.SM2BuildPrivateKey(privateStr);
			result=tool.SM2DecryptData(sm2PrivateKey,data);
		}catch(PKIException e){
			RYTLog.log(e);
		}
		return result;
	}
	
	
	/**
	 * SM2加密String类型数据
	 * 
	 * @param publicKeyPath	密钥路径
	 * @param data	加密String数据
	 * @return	{@link String}加密后的密文数据
	 */
	public static String encryptString(String publicKeyPath,String data) throws UnsupportedEncodingException{
		byte[] datas=data.getBytes("UTF-8");
		byte[] buffer=encrypt(publicKeyPath,datas);
		// A null result from encrypt reaches byte2hex, which returns null for it.
		return RYTCryptoUtils.byte2hex(buffer);
	}
	
	/**
	 * SM2解密加密的String类型数据
	 * @param privateKeyPath	密钥路径
	 * @param data	加密String数据
	 * @return	{@link String} 解密后的明文，失败时为null
	 */
	public static String decryptString(String privateKeyPath,String data){
		// Ciphertext arrives as hex at two characters per byte, the format encryptString produces.
		byte[] cipherText=RYTCryptoUtils.hex2byte(data);
		byte[] buffer=decrypt(privateKeyPath,cipherText);
		// UTF-8 decoding mirrors the encoding used in encryptString.
		return buffer==null?null:new String(buffer,StandardCharsets.UTF_8);
	}

}
