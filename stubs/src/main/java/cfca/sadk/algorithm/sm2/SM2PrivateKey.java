/*
 * 替身：CFCA SADK 中同名类的替身（stubs/），仅供本库编译与运行。
 */
package cfca.sadk.algorithm.sm2;

import java.math.BigInteger;

import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;

/**
 * SM2私钥
 */
public class SM2PrivateKey {

	private final ECPrivateKeyParameters params;

	/**
	 * @param params	sm2p256v1 曲线上的私钥参数
	 */
	public SM2PrivateKey(ECPrivateKeyParameters params) {
		this.params = params;
	}

	/**
	 * @return	私钥标量 d
	 */
	public BigInteger dBigInteger() {
		return params.getD();
	}

	/**
	 * @return	对应的公钥 d·G
	 */
	public SM2PublicKey getSM2PublicKey() {
		return new SM2PublicKey(new ECPublicKeyParameters(params.getParameters().getG().multiply(params.getD()).normalize(), params.getParameters()));
	}

	/**
	 * @return	BouncyCastle 私钥参数
	 */
	public ECPrivateKeyParameters getParameters() {
		return params;
	}
}
