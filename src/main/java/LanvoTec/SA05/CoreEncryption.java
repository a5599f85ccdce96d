/*
 * Encrypts and decrypts strings with DES in ECB mode with PKCS5 padding, carrying ciphertext as
 * Base64 text. The constructor derives one key from a fixed byte constant and initialises one
 * cipher per direction, which encrypt and decrypt then reuse on every call.
 */
package LanvoTec.SA05;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 用户密码的编码解码（DES，结果为Base64字符串）
 */
public class CoreEncryption {
	private static final byte[] KEY = "LanvoTec".getBytes(StandardCharsets.UTF_8);

	private Cipher encryptCipher;

	private Cipher decryptCipher;

	/**
	 * The Cipher objects hold state between calls, so one instance should not be used by several
	 * threads at once.
	 */
	public CoreEncryption() throws GeneralSecurityException {
		SecretKey key = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY));
		encryptCipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		encryptCipher.init(Cipher.ENCRYPT_MODE, key);
		decryptCipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		decryptCipher.init(Cipher.DECRYPT_MODE, key);
	}

	/**
	 * 加密字符串
	 */
	public String encrypt(String str) throws GeneralSecurityException {
		// Text is encoded as UTF-8 before encryption; decrypt reverses each step in the opposite
		// order.
		return Base64.getEncoder().encodeToString(encryptCipher.doFinal(str.getBytes(StandardCharsets.UTF_8)));
	}

	/**
	 * 解密字符串
	 */
	public String decrypt(String str) throws GeneralSecurityException {
		// Invalid Base64 raises IllegalArgumentException; bytes not produced by encrypt typically
		// fail the padding check with a GeneralSecurityException.
		return new String(decryptCipher.doFinal(Base64.getDecoder().decode(str)), StandardCharsets.UTF_8);
	}
}
