/*
 * Declares encoding of parameter maps and strings, plus string encryption and decryption.
 */
package e.y.a.a.k.core;

import java.util.Map;

public interface ParamCodec {

	Map<String, String> encodeParams(Map<String, String> params);

	String encodeString(String input);

	String decryptString(String input);

	String encryptString(String input);
}
