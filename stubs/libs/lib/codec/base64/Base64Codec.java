/*
 * Stand-in for the Base64 codec library the app was built with (lib.codec.base64), which no registry
 * serves. Only the members the app calls; the work is handed on to the JDK's java.util.Base64.
 */
package lib.codec.base64;

import java.util.Base64;

public class Base64Codec {

	public static byte[] decode(byte[] data) {
		return Base64.getMimeDecoder().decode(data);
	}
}
