/*
 * 替身：CFCA SADK 中同名类的替身（stubs/），仅供本库编译与运行。
 */
package cfca.sadk.algorithm.sm2;

import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.math.ec.ECPoint;

/**
 * SM2公钥
 */
public class SM2PublicKey {

	private final ECPublicKeyParameters params;

	/**
	 * @param params	sm2p256v1 曲线上的公钥参数
	 */
	public SM2PublicKey(ECPublicKeyParameters params) {
		this.params = params;
	}

	/**
	 * @return	公钥点 Q
	 */
	public ECPoint getQ() {
		return params.getQ();
	}

	/**
	 * @return	BouncyCastle 公钥参数
	 */
	public ECPublicKeyParameters getParameters() {
		return params;
	}
}
