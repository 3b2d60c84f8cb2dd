/*
 * Fills an AdInfo from a native SDK ad, mostly through its public getters. It then reads a page
 * value by reflection from the private mAdInstanceInfo field and that value's field t, which holds
 * a JSON string. Any exception is printed and the holder is returned as filled so far, so a failed
 * page lookup still keeps the getter-based values.
 */
package ad.baidu.adapter;

import android.text.TextUtils;

import ad.sdk.callback.AdInfoHolder;
import ad.banner.view.p2;
import ad.banner.view.t1;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NativeAdMapper {
    private static Field instanceField;
    private static Field extraField;

    public static AdInfoHolder create(t1 ad) {
        AdInfo mapper = new AdInfo();
        try {
            // VIDEO material maps to style type 2, and every other material type maps to 1.
            if (ad.getMaterialType() == t1.e_2.VIDEO) {
                mapper.setStyleType(2);
            } else {
                mapper.setStyleType(1);
            }

            List<String> images = new ArrayList<>();
            String imageUrl = ad.getImageUrl();
            // A non-empty single image URL takes priority, and only otherwise is the list from Z()
            // used. If both give nothing, no image list is set.
            if (!TextUtils.isEmpty(imageUrl)) {
                images.add(imageUrl);
            } else {
                images = ad.Z();
            }

            if (images != null && !images.isEmpty()) {
                JSONArray array = new JSONArray();
                for (String url : images) {
                    array.put(url);
                }
                mapper.setImageUrls(array.toString());
            }

            mapper.setIconUrl(ad.getIconUrl());
            mapper.setVideoUrl(ad.getVideoUrl());

            mapper.setTitle(ad.getTitle());
            mapper.setDesc(ad.getDesc());
            mapper.setClickUrl(ad.a0());
            // The cast to p2 throws for any other t1 subclass, which skips the package name and
            // page.
            mapper.setLandingUrl(((p2) ad).G0());

            mapper.setPackageName(ad.i());

            // The page name is only available from the SDK's private instance info
            if (instanceField == null) {
                instanceField = findField(ad, "mAdInstanceInfo");
                instanceField.setAccessible(true);
            }
            Object instance = instanceField.get(ad);

            if (extraField == null) {
                extraField = findField(instance, "t");
                extraField.setAccessible(true);
            }
            String extra = (String) extraField.get(instance);
            // A null or non-JSON extra string throws here and leaves page unset; a missing page
            // key yields optString's default.
            JSONObject js = new JSONObject(extra);
            String page = js.optString("page");
            mapper.setPage(page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mapper;
    }

    /**
     * Same superclass walk as BidAdMapper.findField, returning null when nothing matches.
     */
    public static Field findField(Object target, String fieldName) {
        try {
            Class<?> cls = target.getClass();
            for (; cls != Object.class; cls = cls.getSuperclass()) {
                try {
                    return cls.getDeclaredField(fieldName);
                } catch (NoSuchFieldException ignored) {
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }
}
