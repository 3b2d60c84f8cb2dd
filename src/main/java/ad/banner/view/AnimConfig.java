/*
 * Describes an ad animation as a content type and an animation style, taken from the int constants
 * here but accepted unchecked. toJson writes them under "type" and "anim_style", reporting any
 * JSONException and returning the object as filled so far.
 */
package ad.banner.view;

import ad.core.ErrorReporter;
import org.json.JSONException;
import org.json.JSONObject;

public class AnimConfig {
    public final static int TYPE_IMAGE = 0;
    public final static int TYPE_VIDEO = 1;
    public final static int TYPE_TEXT = 2;

    public final static int ANIM_NONE = 0;
    public final static int ANIM_FADE = 1;
    public final static int ANIM_SLIDE = 2;
    public final static int ANIM_SCALE = 3;

    /**
     * Holds the builder itself, not a copy, so setters called on that builder after build() change
     * what toJson writes.
     */
    private final AnimConfigBuilder config;

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", config.type);
            json.put("anim_style", config.animStyle);
        } catch (JSONException e) {
            ErrorReporter.getInstance().report(e);
        }
        return json;
    }

    private AnimConfig(AnimConfigBuilder builder) {
        this.config = builder;
    }

    public static class AnimConfigBuilder {
        private int type = TYPE_IMAGE;
        private int animStyle = ANIM_NONE;

        public AnimConfig build() {
            return new AnimConfig(this);
        }

        public AnimConfigBuilder setType(int type) {
            this.type = type;
            return this;
        }

        public AnimConfigBuilder setAnimStyle(int animStyle) {
            this.animStyle = animStyle;
            return this;
        }
    }
}
