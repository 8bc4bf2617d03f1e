/*
 * Checks DesCipher.decryptBase64String against replies built here with the JDK's DES in CBC mode
 * with PKCS5 padding, using the key bytes as both key and IV and then Base64. A reply made under
 * another key decrypts to an empty string without throwing.
 */
package com.sysarix.dombira.util;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.junit.Test;

public class DesCipherTest {

	/**
	 * DESKeySpec takes the first 8 bytes of the key, and the same bytes serve as the 8-byte IV.
	 */
	private static String encrypt(String key, String text) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes())),
				new IvParameterSpec(key.getBytes()));
		return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
	}

	@Test
	public void decryptsAServerReply() throws Exception {
		String reply = "[{\"id\":\"7\",\"title\":\"song\"}]";
		assertEquals(reply, DesCipher.decryptBase64String("YOUR_KEY", encrypt("YOUR_KEY", reply)));
	}

	@Test
	public void aReplyUnderAnotherKeyGivesNoText() throws Exception {
		assertEquals("", DesCipher.decryptBase64String("CHANGEME", encrypt("YOUR_KEY", "[]")));
	}
}
