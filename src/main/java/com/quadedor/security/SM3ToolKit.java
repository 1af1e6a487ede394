/*
 * Produces and checks SM2 signatures over an SM3 digest using the SADK toolkit. sign loads the
 * private key, hashes the UTF-8 text with SM3HashData keyed by the matching public key, and
 * returns both the digest and the signature as Base64. verify rebuilds the public key from its
 * file, recomputes the digest, compares it with the supplied one and only then checks the
 * signature. Both sides therefore need a matching key pair and identical text.
 */
package com.quadedor.security;

import cfca.sadk.algorithm.common.PKIException;
import cfca.sadk.algorithm.sm2.SM2PrivateKey;
import cfca.sadk.algorithm.sm2.SM2PublicKey;
import cfca.sadk.cgb.toolkit.BASE64Toolkit;
import cfca.sadk.cgb.toolkit.SM2Toolkit;
import cfca.sadk.cgb.toolkit.SM3Toolkit;
import cfca.sadk.lib.crypto.bcsoft.BCSoftSM2;

import com.quadedor.security.utils.RYTCryptoUtils;
import com.quadedor.security.utils.RYTLog;

import java.io.UnsupportedEncodingException;

/**
 * SM3-Hash算法工具包
 */
public final class SM3ToolKit {

	/**
	 * SM3摘要并使用SM2私钥签名
	 * 
	 * @param privateKeyPath	私钥文件路径
	 * @param data	明文
	 * @return	{摘要，签名}，均为BASE64编码，失败时为null
	 */
	public static String[] sign(String privateKeyPath,String data){
		String[] result=null;
		try{
			SM2Toolkit tool = new SM2Toolkit();
			byte[] privateBytes = RYTCryptoUtils.readKey(privateKeyPath);
			String privateStr = BASE64Toolkit.encode(privateBytes);
			SM2PrivateKey sm2PrivateKey = (SM2PrivateKey) tool.SM2BuildPrivateKey(privateStr);
			// The public key derived from the private key is fed into SM3HashData, so the digest
			// depends on the key pair as well as the text; verify reproduces it from the public
			// key file.
			byte[] hash=SM3Toolkit.SM3HashData(sm2PrivateKey.getSM2PublicKey(),data.getBytes("UTF-8"));
			String digest=BASE64Toolkit.encode(hash); //获得hash基础摘要，但没签名
			// The signature is computed over the digest bytes, not over the original text.
			String signValue=BASE64Toolkit.encode(BCSoftSM2.sign(hash,sm2PrivateKey.dBigInteger(),true));
			result=new String[]{digest,signValue};	//{摘要，签名}
		}catch(PKIException e){
			RYTLog.log(e);
		}catch(UnsupportedEncodingException e){
			RYTLog.log(e);
		}
		
		return result;
	}
	
	
	/**
	 * 验证。
	 * @param publicKeyPath	公钥证书
	 * @param data	明文
	 * @param digeststr	摘要值
	 * @param signstr	签名值
	 * @return	验证成功返回true 其他返回false
	 */
	public static boolean verify(String publicKeyPath,String data,String digeststr,String signstr){
		boolean result=false;
		try{
			SM2Toolkit tool = new SM2Toolkit();
			byte[] publicBytes = RYTCryptoUtils.readKey(publicKeyPath);
			String publicStr = BASE64Toolkit.encode(publicBytes);
			SM2PublicKey sm2PublicKey = (SM2PublicKey) tool.SM2BuildPublicKey(publicStr);
			byte[] hash=SM3Toolkit.SM3HashData(sm2PublicKey,data.getBytes("UTF-8"));
			String digest=BASE64Toolkit.encode(hash); //hash值
			// A digest mismatch returns false at once, before any signature check.
			if(!digeststr.equals(digest)){
				return false;
			}
			// signstr is decoded from Base64, the encoding sign produced.
			result=BCSoftSM2.verify(hash,BASE64Toolkit.decode(signstr),sm2PublicKey.getQ());	//true or false
		}catch(PKIException e){
			RYTLog.log(e);
		}catch(UnsupportedEncodingException e){
			RYTLog.log(e);
		}
		return result;
	}

}
