/*
 * 替身：CFCA SADK 中同名类的替身（stubs/），仅供本库编译与运行。
 */
package cfca.sadk.cgb.toolkit;

import java.security.SecureRandom;

import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.crypto.util.PrivateKeyFactory;
import org.bouncycastle.crypto.util.PublicKeyFactory;

import cfca.sadk.algorithm.common.PKIException;
import cfca.sadk.algorithm.sm2.SM2PrivateKey;
import cfca.sadk.algorithm.sm2.SM2PublicKey;

/**
 * SM2密钥读取与加解密
 */
public class SM2Toolkit {

	/**
	 * @param base64	X.509 SubjectPublicKeyInfo DER 的BASE64
	 * @return	SM2公钥
	 * @throws PKIException	无法读取时
	 */
	public SM2PublicKey SM2BuildPublicKey(String base64) throws PKIException {
		byte[] der = BASE64Toolkit.decode(base64);
		try {
			return new SM2PublicKey((ECPublicKeyParameters) PublicKeyFactory.createKey(der));
		} catch (Exception e) {
			throw new PKIException("SM2 public key build failed", e);
		}
	}

	/**
	 * @param base64	未加密 PKCS#8 DER 的BASE64
	 * @return	SM2私钥
	 * @throws PKIException	无法读取时
	 */
	public SM2PrivateKey SM2BuildPrivateKey(String base64) throws PKIException {
		byte[] der = BASE64Toolkit.decode(base64);
		try {
			return new SM2PrivateKey((ECPrivateKeyParameters) PrivateKeyFactory.createKey(der));
		} catch (Exception e) {
			throw new PKIException("SM2 private key build failed", e);
		}
	}

	/**
	 * @param key	公钥
	 * @param data	明文
	 * @return	密文（C1C3C2）
	 * @throws PKIException	加密失败时
	 */
	public byte[] SM2EncryptData(SM2PublicKey key, byte[] data) throws PKIException {
		SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
		try {
			engine.init(true, new ParametersWithRandom(key.getParameters(), new SecureRandom()));
			return engine.processBlock(data, 0, data.length);
		} catch (Exception e) {
			throw new PKIException("SM2 encrypt failed", e);
		}
	}

	/**
	 * @param key	私钥
	 * @param data	密文（C1C3C2）
	 * @return	明文
	 * @throws PKIException	解密失败时
	 */
	public byte[] SM2DecryptData(SM2PrivateKey key, byte[] data) throws PKIException {
		SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
		try {
			engine.init(false, key.getParameters());
			return engine.processBlock(data, 0, data.length);
		} catch (Exception e) {
			throw new PKIException("SM2 decrypt failed", e);
		}
	}
}
