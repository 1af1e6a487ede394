/*
 * 替身：CFCA SADK 中同名类的替身（stubs/），仅供本库编译与运行。
 */
package cfca.sadk.lib.crypto.bcsoft;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.signers.StandardDSAEncoding;
import org.bouncycastle.math.ec.ECAlgorithms;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.BigIntegers;

import cfca.sadk.algorithm.common.PKIException;

/**
 * 对已算出的摘要 e 做 SM2 签名与验证，签名为 r、s 的 DER SEQUENCE
 */
public final class BCSoftSM2 {

	private static final X9ECParameters SM2 = GMNamedCurves.getByName("sm2p256v1");

	private static final SecureRandom RANDOM = new SecureRandom();

	/**
	 * @param hash	摘要 e
	 * @param d	私钥标量
	 * @param der	调用方均传 true；替身总是输出 DER 编码
	 * @return	签名
	 * @throws PKIException	编码失败时
	 */
	public static byte[] sign(byte[] hash, BigInteger d, boolean der) throws PKIException {
		BigInteger n = SM2.getN();
		BigInteger e = new BigInteger(1, hash);
		BigInteger k;
		BigInteger r;
		BigInteger s;
		do {
			k = BigIntegers.createRandomInRange(BigInteger.ONE, n.subtract(BigInteger.ONE), RANDOM);
			BigInteger x1 = SM2.getG().multiply(k).normalize().getAffineXCoord().toBigInteger();
			r = e.add(x1).mod(n);
			s = d.add(BigInteger.ONE).modInverse(n).multiply(k.subtract(r.multiply(d))).mod(n);
		} while (r.signum() == 0 || r.add(k).equals(n) || s.signum() == 0);
		try {
			return StandardDSAEncoding.INSTANCE.encode(n, r, s);
		} catch (Exception ex) {
			throw new PKIException("SM2 sign failed", ex);
		}
	}

	/**
	 * @param hash	摘要 e
	 * @param signature	DER 编码的签名
	 * @param q	公钥点
	 * @return	签名有效时为true
	 * @throws PKIException	签名无法解析时
	 */
	public static boolean verify(byte[] hash, byte[] signature, ECPoint q) throws PKIException {
		BigInteger n = SM2.getN();
		BigInteger[] rs;
		try {
			rs = StandardDSAEncoding.INSTANCE.decode(n, signature);
		} catch (Exception ex) {
			throw new PKIException("SM2 signature decode failed", ex);
		}
		BigInteger r = rs[0];
		BigInteger s = rs[1];
		if (r.signum() <= 0 || s.signum() <= 0) {
			return false;
		}
		BigInteger t = r.add(s).mod(n);
		if (t.signum() == 0) {
			return false;
		}
		ECPoint p = ECAlgorithms.sumOfTwoMultiplies(SM2.getG(), s, q, t).normalize();
		if (p.isInfinity()) {
			return false;
		}
		return new BigInteger(1, hash).add(p.getAffineXCoord().toBigInteger()).mod(n).equals(r);
	}
}
