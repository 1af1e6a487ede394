/*
 * Wraps JCA RSA operations behind file paths: public keys come from an X.509 certificate file,
 * private keys from a PEM-style PKCS#8 file, and each call reloads its key from disk. sign and
 * verify both take the MD5 of the UTF-8 text first and then run SHA1WithRSA over those 16 bytes,
 * so the two must stay paired. Signatures and ciphertexts travel as lowercase hex text through
 * RYTCryptoUtils. Every method logs checked exceptions through RYTLog and returns a fallback
 * (null, an empty string or false) instead of throwing.
 */
package com.quadedor.security;

import com.quadedor.security.utils.RYTCryptoUtils;
import com.quadedor.security.utils.RYTLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.bouncycastle.util.encoders.Base64;

/**
 * RSA算法工具包，实现了常用的RSA的加密、解密、签名、验证等常用功能
 */
public class RSAToolKit {

	/**
	 * RSA 算法秘钥
	 */
	public static final String KEY_ALGORITHM = "RSA";
	
	/**
	 * RSA 算法签名
	 */
	public static final String KEY_SIGNATURE = "SHA1WithRSA";
	
	/**
	 * Certificate type handed to CertificateFactory when the public key file is read.
	 */
	public static final String KEY_CERTIFICATE="X.509";

	
	/**
	 * 根据cer证书读取公钥内容
	 * @param path	cer证书文件路径
	 * @return	公钥实例化对象
	 */
	public static PublicKey getPublicKey(String path){
		// Stays null if the file cannot be opened or parsed, and callers pass that null straight
		// on to Signature or Cipher.
		PublicKey puk=null;
		// try-with-resources closes the stream even when certificate parsing throws.
		try(InputStream is=new FileInputStream(new File(path))){
			CertificateFactory certificateFactory=CertificateFactory.getInstance(KEY_CERTIFICATE);
			X509Certificate certificate=(X509Certificate)certificateFactory.generateCertificate(is);
			puk=certificate.getPublicKey();
		}catch(IOException e){
			RYTLog.log(e);
		}catch(CertificateException e){
			RYTLog.log(e);
		}
		return puk;
	}
	
	/**
	 * 根据p8格式读取私钥内容
	 * 
	 * @param path	私钥文件路径
	 * @param factory	用于生成私钥的密钥工厂
	 * @return	私钥实例化对象，失败时为null
	 */
	public static PrivateKey getPrivateKey(String path,KeyFactory factory){
		PrivateKey pvk=null;
		try(FileReader fr=new FileReader(new File(path));
				BufferedReader br=new BufferedReader(fr)){
			// Body lines are concatenated without line breaks so the result is one continuous
			// Base64 string.
			StringBuffer sbr=new StringBuffer("");
			// 跳过以"--"开头的首尾标记行
			Pattern pattern=Pattern.compile("^--.*");
			String temp=null;
			while((temp=br.readLine())!=null){
				if(!pattern.matcher(temp).matches()){
					sbr.append(temp);
				}
			}
			// The joined Base64 body decodes to the raw key bytes that PKCS8EncodedKeySpec wraps.
			byte[] buffer=Base64.decode(sbr.toString());
			PKCS8EncodedKeySpec spec=new PKCS8EncodedKeySpec(buffer);
			// The caller supplies the factory, so its algorithm (RSA in this class) decides how
			// the key bytes are interpreted.
			pvk=factory.generatePrivate(spec);
		}catch(FileNotFoundException e){
			RYTLog.log(e);
		}catch(InvalidKeySpecException e){
			RYTLog.log(e);
		}catch(IOException e) {
			RYTLog.log(e);
		}
		return pvk;
	}
	
	
	/**
	 * 签名
	 * @param privateKeyPath	私钥证书
	 * @param data	要签名的数据
	 * @return	签名后的数据
	 */
	public static String sign(String privateKeyPath,String data){
		// An empty string, not null, is returned on any failure.
		String str="";
		try{
			KeyFactory factory=KeyFactory.getInstance(KEY_ALGORITHM);
			PrivateKey key=getPrivateKey(privateKeyPath,factory);
			// The MD5 digest of the UTF-8 text is what gets signed; SHA1WithRSA hashes these 16
			// bytes again, so verify must feed in the same MD5 bytes.
			byte[] md5=RYTCryptoUtils.md5(data);
			Signature signature=Signature.getInstance(KEY_SIGNATURE);
			signature.initSign(key);
			signature.update(md5);
			// Raw signature bytes become lowercase hex at two characters per byte, e.g. a 2048-bit
			// key gives 256 bytes and 512 characters.
			str=RYTCryptoUtils.byte2hex(signature.sign());
		}catch(InvalidKeyException e){
			RYTLog.log(e);
		}catch(NoSuchAlgorithmException e){
			RYTLog.log(e);
		}catch(SignatureException e){
			RYTLog.log(e);
		}
		return str;
	}
	
	
	/**
	 * 验证签名
	 * @param publicKeyPath	公钥证书
	 * @param data	明文原始数据
	 * @param signaturestr	签名数据
	 * @return	true or false
	 */
	public static boolean verify(String publicKeyPath,String data,String signaturestr){
		boolean result=false;
		try{
			PublicKey key=getPublicKey(publicKeyPath);
			Signature signature=Signature.getInstance(KEY_SIGNATURE);
			signature.initVerify(key);
			signature.update(RYTCryptoUtils.md5(data));
			// The hex text is decoded back to bytes and must be sign's output for the same text
			// and key pair.
			result=signature.verify(RYTCryptoUtils.hex2byte(signaturestr));
		}catch(InvalidKeyException e){
			RYTLog.log(e);
		}catch(NoSuchAlgorithmException e){
			RYTLog.log(e);
		}catch(SignatureException e){
			RYTLog.log(e);
		}
		return result;
	}

	/**
	 * 加密
	 * @param publicKeyPath	公钥证书路径
	 * @param data	需要加密的数据
	 * @return	加密后的数据
	 */
	public static String encrypt(String publicKeyPath,String data){
		String str="";
		try{
			PublicKey key=getPublicKey(publicKeyPath);
			// The plain "RSA" name lets the provider pick its default mode and padding; decrypt
			// asks for factory.getAlgorithm(), which is also "RSA", so both ends resolve the same
			// transformation.
			Cipher cipher=Cipher.getInstance(KEY_ALGORITHM);
			cipher.init(Cipher.ENCRYPT_MODE,key);
			// The whole UTF-8 payload goes through a single doFinal, so it must fit in one RSA
			// block; longer input ends in the IllegalBlockSizeException handler.
			byte[] buffer=cipher.doFinal(data.getBytes("UTF-8"));
			str=RYTCryptoUtils.byte2hex(buffer);
		}catch(InvalidKeyException e){
			RYTLog.log(e);
		}catch(NoSuchAlgorithmException e){
			RYTLog.log(e);
		}catch(NoSuchPaddingException e){
			RYTLog.log(e);
		}catch(IllegalBlockSizeException e){
			RYTLog.log(e);
		}catch(BadPaddingException e){
			RYTLog.log(e);
		}catch(UnsupportedEncodingException e){
			RYTLog.log(e);
		}
		return str;
	}
	
	
	/**
	 * 解密
	 * @param privateKeyPath	私钥证书
	 * @param data	要解密的数据
	 * @return	解密后的字符串
	 */
	public static String decrypt(String privateKeyPath,String data){
		String str="";
		try{
			KeyFactory factory=KeyFactory.getInstance(KEY_ALGORITHM);
			PrivateKey key=getPrivateKey(privateKeyPath,factory);
			Cipher cipher=Cipher.getInstance(factory.getAlgorithm());
			cipher.init(Cipher.DECRYPT_MODE,key);	
			// Input is the hex text produced by encrypt.
			byte[] buffer=cipher.doFinal(RYTCryptoUtils.hex2byte(data));
			// Bytes are read back as UTF-8, matching the encoding encrypt used.
			str=new String(buffer,StandardCharsets.UTF_8);
		}catch(InvalidKeyException e){
			RYTLog.log(e);
		}catch(NoSuchAlgorithmException e){
			RYTLog.log(e);
		}catch(NoSuchPaddingException e){
			RYTLog.log(e);
		}catch(IllegalBlockSizeException e){
			RYTLog.log(e);
		}catch(BadPaddingException e){
			RYTLog.log(e);
		}
		return str;
	}
	

}
