/*
 * Builds an AdInfoHolder for a reward ad by reading private fields of the SDK object through
 * reflection. It reads the object's mAdProd field, then that value's field s, then single-letter
 * fields of the result that feed landing URL, icon, image, video, package name, title and
 * description. Each Field is looked up once and cached in a static, so later calls skip the class
 * walk. Any failure stops the reading and leaves the holder with whatever was set before it.
 */
package ad.baidu.adapter;

import ad.sdk.callback.AdInfoHolder;
import ad.banner.view.c2;

import java.lang.reflect.Field;

import org.json.JSONArray;

public class BidAdMapper {
    /**
     * Cached reflective handles, filled on first use and reused for every later object, which must
     * therefore have the same class layout as the first.
     */
    private static Field prodField;
    private static Field infoField;
    private static Field landingField;
    private static Field iconField;
    private static Field imageListField;
    private static Field videoField;
    private static Field packageField;
    private static Field titleField;
    private static Field descField;

    // Reads the creative data from the SDK's private fields by reflection
    public static AdInfoHolder create(c2 adk) {
        AdInfoHolder mapper = new AdInfo();
        try {
            // Style type 2 is set before any reflection, so it is kept even when every reflective
            // read fails.
            mapper.setStyleType(2);

            if (prodField == null) {
                prodField = findField(adk, "mAdProd");
                prodField.setAccessible(true);
            }
            Object prod = prodField.get(adk);

            if (infoField == null) {
                infoField = findField(prod, "s");
                infoField.setAccessible(true);
            }
            Object info = infoField.get(prod);

            if (landingField == null) {
                landingField = findField(info, "F");
                landingField.setAccessible(true);
            }
            String landing = (String) landingField.get(info);
            mapper.setLandingUrl(landing);

            if (iconField == null) {
                iconField = findField(info, "c");
                iconField.setAccessible(true);
            }
            String icon = (String) iconField.get(info);
            mapper.setIconUrl(icon);

            if (imageListField == null) {
                imageListField = findField(info, "d");
                imageListField.setAccessible(true);
            }
            String img = (String) imageListField.get(info);
            // A single image is wrapped in a JSON array string, e.g. a.png becomes ["a.png"]; when
            // the field is null no image list is set.
            if (img != null) {
                JSONArray imgArr = new JSONArray();
                imgArr.put(img);
                mapper.setImageUrls(imgArr.toString());
            }

            if (videoField == null) {
                videoField = findField(info, "m");
                videoField.setAccessible(true);
            }
            String video = (String) videoField.get(info);
            mapper.setVideoUrl(video);

            if (packageField == null) {
                packageField = findField(info, "g");
                packageField.setAccessible(true);
            }
            String pkg = (String) packageField.get(info);
            mapper.setPackageName(pkg);

            if (titleField == null) {
                titleField = findField(info, "a");
                titleField.setAccessible(true);
            }
            String title = (String) titleField.get(info);
            mapper.setTitle(title);

            if (descField == null) {
                descField = findField(info, "b");
                descField.setAccessible(true);
            }
            String desc = (String) descField.get(info);
            mapper.setDesc(desc);

        } catch (Exception ignored) {
        }
        return mapper;
    }

    /**
     * Searches the target's class and then each superclass, stopping before Object, for a declared
     * field of that name, so private fields of superclasses are found. It returns null when none
     * matches or on any other exception.
     */
    public static Field findField(Object target, String fieldName) {
        try {
            Class<?> cls = target.getClass();
            while (cls != Object.class) {
                try {
                    return cls.getDeclaredField(fieldName);
                } catch (NoSuchFieldException ignored) {
                }
                cls = cls.getSuperclass();
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
