/*
 * 替身：CFCA SADK 中同名类的替身（stubs/），仅供本库编译与运行。
 */
package cfca.sadk.cgb.toolkit;

import org.bouncycastle.util.encoders.Base64;

import cfca.sadk.algorithm.common.PKIException;

/**
 * BASE64编解码
 */
public final class BASE64Toolkit {

	/**
	 * @param data	字节码
	 * @return	BASE64字符串
	 * @throws PKIException	无法编码时（如字节码为null）
	 */
	public static String encode(byte[] data) throws PKIException {
		try {
			return Base64.toBase64String(data);
		} catch (RuntimeException e) {
			throw new PKIException("BASE64 encode failed", e);
		}
	}

	/**
	 * @param data	BASE64字符串
	 * @return	字节码
	 * @throws PKIException	不是合法的BASE64时
	 */
	public static byte[] decode(String data) throws PKIException {
		try {
			return Base64.decode(data);
		} catch (RuntimeException e) {
			throw new PKIException("BASE64 decode failed", e);
		}
	}
}
