/*
 * Routes parameter-map and string encoding through ParamEncoder, and string encryption and
 * decryption through the Coke library's ep and dr calls.
 */
package e.y.a.a.k.core;

import com.coke.Coke;

import java.util.Map;

import ad.codec.ParamEncoder;

public class CokeParamCodec implements ParamCodec {

	@Override
	public Map<String, String> encodeParams(Map<String, String> params) {
		return ParamEncoder.encodeParams(params);
	}

	@Override
	public String encodeString(String input) {
		return ParamEncoder.encodeString(input);
	}

	@Override
	public String decryptString(String input) {
		return Coke.dr(input);
	}

	@Override
	public String encryptString(String input) {
		return Coke.ep(input);
	}
}
