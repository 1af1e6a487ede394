/*
 * 替身：CFCA SADK 中同名类的替身（stubs/），仅供本库编译与运行。
 */
package cfca.sadk.algorithm.common;

/**
 * 密钥、密文或签名无法处理时抛出的异常
 */
public class PKIException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * @param message	说明
	 * @param cause	原因
	 */
	public PKIException(String message, Throwable cause) {
		super(message, cause);
	}
}
