/*
 * 替身：CFCA SADK 中同名类的替身（stubs/），仅供本库编译与运行。
 */
package cfca.sadk.cgb.toolkit;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.math.ec.ECPoint;

import cfca.sadk.algorithm.sm2.SM2PublicKey;

/**
 * SM3摘要
 */
public final class SM3Toolkit {

	/**
	 * 默认用户标识
	 */
	private static final byte[] DEFAULT_ID = "1234567812345678".getBytes();

	/**
	 * SM2签名所签的摘要 e = SM3(Z ‖ M)，Z = SM3(ENTL ‖ ID ‖ a ‖ b ‖ xG ‖ yG ‖ xA ‖ yA)
	 *
	 * @param key	签名者公钥
	 * @param data	消息 M
	 * @return	摘要 e
	 */
	public static byte[] SM3HashData(SM2PublicKey key, byte[] data) {
		X9ECParameters sm2 = GMNamedCurves.getByName("sm2p256v1");
		ECPoint g = sm2.getG();
		ECPoint q = key.getQ().normalize();
		SM3Digest digest = new SM3Digest();
		int entl = DEFAULT_ID.length * 8;
		digest.update((byte) (entl >> 8));
		digest.update((byte) entl);
		digest.update(DEFAULT_ID, 0, DEFAULT_ID.length);
		update(digest, sm2.getCurve().getA().getEncoded());
		update(digest, sm2.getCurve().getB().getEncoded());
		update(digest, g.getAffineXCoord().getEncoded());
		update(digest, g.getAffineYCoord().getEncoded());
		update(digest, q.getAffineXCoord().getEncoded());
		update(digest, q.getAffineYCoord().getEncoded());
		byte[] z = new byte[digest.getDigestSize()];
		digest.doFinal(z, 0);
		update(digest, z);
		update(digest, data);
		byte[] e = new byte[digest.getDigestSize()];
		digest.doFinal(e, 0);
		return e;
	}

	private static void update(SM3Digest digest, byte[] bytes) {
		digest.update(bytes, 0, bytes.length);
	}
}
