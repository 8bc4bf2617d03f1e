/*
 * DES decryption helpers. decrypt runs DES/CBC/PKCS5Padding with a key and IV built from the key
 * string's bytes, and decryptBase64String first Base64-decodes its input, then turns the plaintext
 * bytes into a String.
 */
package com.sysarix.dombira.util;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import android.util.Base64;

public class DesCipher {

	public static byte[] decrypt(String seckey, byte[] src) {
		try {
			DESKeySpec desKey = new DESKeySpec(seckey.getBytes());
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			SecretKey securekey = keyFactory.generateSecret(desKey);
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			// DESKeySpec needs at least 8 bytes and the CBC IV needs exactly 8, so seckey must
			// encode to exactly 8 bytes in the default charset or init throws.
			IvParameterSpec iv = new IvParameterSpec(seckey.getBytes());
			cipher.init(Cipher.DECRYPT_MODE, securekey, iv);
			return cipher.doFinal(src);
		} catch (Exception e) {
			// Any failure is wrapped in a new Exception and rethrown unchecked through
			// sneakyThrow, so callers need no throws clause.
			throw DesCipher.<RuntimeException>sneakyThrow(new Exception(e));
		}

	}

	public static String decryptBase64String(String key, String data) {
		String result = "";
		try {
			// Every failure, from bad Base64 to a decrypt error, is swallowed, and the initial
			// result is returned.
			byte[] bData = Base64.decode(data.getBytes(), Base64.DEFAULT);
			bData = decrypt(key, bData);
			// new String decodes the plaintext with the platform default charset.
			result = new String(bData);

		} catch (Exception e) {

		}

		return result;
	}

	// 抛出受检异常而无需在方法签名中声明
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
