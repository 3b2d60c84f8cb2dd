// Stand-in for the Baidu Mobads SDK: the ad request parameters (RequestParameters and its Builder).
package ad.banner.view;

import java.util.HashMap;
import java.util.Map;

public class b2 {
    public final int downloadConfirmPolicy;
    public final int width;
    public final int height;
    public final Map<String, String> extras;

    b2(a_2 builder) {
        downloadConfirmPolicy = builder.policy;
        width = builder.width;
        height = builder.height;
        extras = new HashMap<>(builder.extras);
    }

    public static class a_2 {
        private int policy;
        private int width;
        private int height;
        private final Map<String, String> extras = new HashMap<>();

        /** Download confirm policy. */
        public a_2 l(int policy) {
            this.policy = policy;
            return this;
        }

        /** Width. */
        public a_2 n(int width) {
            this.width = width;
            return this;
        }

        /** Height. */
        public a_2 m(int height) {
            this.height = height;
            return this;
        }

        /** Extra parameter. */
        public a_2 i(String key, String value) {
            extras.put(key, value);
            return this;
        }

        /** Builds the request. */
        public b2 j() {
            return new b2(this);
        }
    }
}
