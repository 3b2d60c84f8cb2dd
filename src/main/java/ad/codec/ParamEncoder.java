/*
 * Runs each parameter value through Coke.ep into a new map, leaving keys as they are.
 */
package ad.codec;

import com.coke.Coke;

import java.util.HashMap;
import java.util.Map;

/**
 * Encodes report parameters with the Coke protocol encoding; keys stay readable.
 */
public class ParamEncoder {

    public static Map<String, String> encodeParams(Map<String, String> params) {
        Map<String, String> out = new HashMap<>();
        // A null map gives an empty map, and a null value stays null.
        if (params == null) return out;
        for (Map.Entry<String, String> e : params.entrySet()) {
            out.put(e.getKey(), encodeString(e.getValue()));
        }
        return out;
    }

    public static String encodeString(String input) {
        return input == null ? null : Coke.ep(input);
    }
}
