/*
 * Runs each toolkit once on the command-line text and prints every result. It covers RSA sign and
 * verify, RSA and SM2 encrypt and decrypt round trips, and SM3 signing with the SM2 private key
 * checked against its public key. Last, it loads the RSA certificate as the RYTX509 root and
 * prints its subject.
 */
import com.quadedor.security.RSAToolKit;
import com.quadedor.security.SM2ToolKit;
import com.quadedor.security.SM3ToolKit;
import com.quadedor.security.utils.RYTX509;

/**
 * 调用方示例：java Example.java RSA证书.cer RSA私钥.pem SM2公钥.der SM2私钥.der 文本
 */
public class Example {

	public static void main(String[] args) throws Exception {
		// With fewer than five arguments the run stops here with ArrayIndexOutOfBoundsException,
		// before any key file is read.
		String cer = args[0], pem = args[1], sm2Public = args[2], sm2Private = args[3], text = args[4];

		String signature = RSAToolKit.sign(pem, text);
		System.out.println("RSA signature: " + signature);
		System.out.println("RSA verify: " + RSAToolKit.verify(cer, text, signature));
		String rsaCipher = RSAToolKit.encrypt(cer, text);
		System.out.println("RSA encrypted: " + rsaCipher);
		System.out.println("RSA decrypted: " + RSAToolKit.decrypt(pem, rsaCipher));

		String sm2Cipher = SM2ToolKit.encryptString(sm2Public, text);
		System.out.println("SM2 encrypted: " + sm2Cipher);
		System.out.println("SM2 decrypted: " + SM2ToolKit.decryptString(sm2Private, sm2Cipher));

		String[] signed = SM3ToolKit.sign(sm2Private, text);
		System.out.println("SM3 digest: " + signed[0]);
		System.out.println("SM3 signature: " + signed[1]);
		System.out.println("SM3 verify: " + SM3ToolKit.verify(sm2Public, text, signed[0], signed[1]));

		// The root is read from the path set on the shared instance, so setRootPath must come
		// first; an unreadable path makes the getter return null and the next line throw
		// NullPointerException.
		RYTX509 x509 = RYTX509.getInstance();
		x509.setRootPath(cer);
		System.out.println("Root certificate: " + x509.getX509CertificateRoot().getSubjectX500Principal().getName());
	}
}
