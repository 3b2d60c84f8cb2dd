/*
 * Binds one ad's data to a native ad view, choosing between two paths by material type. One path
 * registers the ad straight into the template container. The other fills title, description, icon,
 * media, label, source and extra text fields, collects the views that respond to clicks, picks a
 * download strategy and registers it all with the ad. For media, a template type is chosen from
 * the ad's material type and the templates the display parameters allow. All methods are static
 * and hold no state.
 */
package ad.render.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.bbb.activity.XMPermissionDescActivity;
import com.luck.bbb.activity.XMWebViewActivity;

import ads.util.ActivityProvider;
import ads.util.TouchHelper;

import ad.mediation.request.AdData;
import ad.mediation.request.AdItemBase;

import ad.sdk.callback.AdStrategy;
import ad.sdk.callback.AdVideoCallback;

import app.sdk.config.api.ImageLoader;
import app.sdk.config.locator.ServiceLocator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/**
 * 描述：将广告数据绑定到原生渲染视图
 *
 */
public class NativeAdBinder {

    /**
     * 用指定的模板类型渲染素材视图
     *
     * @param showType  adItemType
     * @param mediaView 具体的素材视图
     * @param item      广告数据
     * @param param    展示参数
     */
    private static void renderMaterial(int showType, final MediaRenderer mediaView, AdData item, LoginView param) {
        // The renderer receives the chosen template type, not the raw material type.
        mediaView.renderMedia(showType, param, item);
    }

    /**
     * 根据模板配置和广告物料类型渲染相关视图
     *
     * @param mediaView 具体的素材视图
     * @param item      广告数据
     * @param param    展示参数
     */
    private static void renderMediaByType(MediaRenderer mediaView, AdData item, LoginView param) {
        // Each material type tries its templates in a fixed order, and the first allowed one wins.
        // For example, material 4 with templates {2,1} renders as 2, and material 3 with {1,2}
        // renders as 1. If nothing matches, the media view is left untouched. With null templates,
        // template 8 is the only checked value that matches, so material 5 still renders.
        int[] templates = param.templates;
        int materialType = item.getMaterialType();
        if (materialType == 5 && containsType(templates, 8)) {
            renderMaterial(8, mediaView, item, param);
        } else if (materialType == 15 && containsType(templates, 32)) {
            renderMaterial(32, mediaView, item, param);
        } else if (materialType == 15 && containsType(templates, 32)) {
            renderMaterial(32, mediaView, item, param);
        } else if (materialType == 2 && containsType(templates, 2)) {
            renderMaterial(2, mediaView, item, param);
        } else if (materialType == 2 && containsType(templates, 1)) {
            renderMaterial(1, mediaView, item, param);
        } else if (materialType == 3 && containsType(templates, 1)) {
            renderMaterial(1, mediaView, item, param);
        } else if (materialType == 3 && containsType(templates, 2)) {
            renderMaterial(2, mediaView, item, param);
        } else if (materialType == 16 && containsType(templates, 1)) {
            renderMaterial(1, mediaView, item, param);
        } else if (materialType == 16 && containsType(templates, 2)) {
            renderMaterial(2, mediaView, item, param);
        } else if (materialType == 4 && containsType(templates, 4)) {
            renderMaterial(4, mediaView, item, param);
        } else if (materialType == 4 && containsType(templates, 2)) {
            renderMaterial(2, mediaView, item, param);
        } else if (materialType == 4 && containsType(templates, 1)) {
            renderMaterial(1, mediaView, item, param);
        }
    }

    public static void render(NativeAdView adView, AdData item, LoginView param, AdVideoCallback videoAdCallback) {
        // Material type 7 takes the registration-only path; every other type goes through full
        // field binding.
        if(item.getMaterialType() == 7){
            renderCustom(adView, item, videoAdCallback);
        } else {
            renderTemplate(adView, item, param, videoAdCallback);
        }
    }

    private static void renderCustom(NativeAdView adView, AdData item, AdVideoCallback videoAdCallback){
        // The two containers are shown one at a time. This path hides the custom container and
        // registers the ad into the template container, and renderTemplate does the reverse.
        // Without a template container nothing is registered.
        ViewGroup customRenderContainer = adView.getCustomRenderContainer();
        if(customRenderContainer != null){
            customRenderContainer.setVisibility(View.GONE);
        }
        ViewGroup templateRenderContainer = adView.getTemplateRenderContainer();
        if(templateRenderContainer == null){
            return;
        }
        templateRenderContainer.setVisibility(View.VISIBLE);

        // The touch tracker goes on the view returned by registerView, and only when the ad is an
        // AdItemBase.
        View container = item.registerView(templateRenderContainer, null, null, null, videoAdCallback);
        if(item instanceof AdItemBase) {
            TouchHelper.attachTouchTracker(container, (AdItemBase) item);
        }
    }

    private static void renderTemplate(NativeAdView adView, AdData item, LoginView param, AdVideoCallback videoAdCallback){

        Context context = adView.getContext();

        ViewGroup templateRenderContainer = adView.getTemplateRenderContainer();
        if(templateRenderContainer != null){
            templateRenderContainer.setVisibility(View.GONE);
        }
        ViewGroup customRenderContainer = adView.getCustomRenderContainer();
        if(customRenderContainer != null){
            customRenderContainer.setVisibility(View.VISIBLE);
        }

        // A dialog from the parameters is handed to the ad instead of showing it in an activity.
        // Without a dialog, an activity resolved from param.activityContext is required. If none
        // is found, the method returns before binding any field, click list or strategy, leaving
        // the containers switched but empty.
        if (param.dialog != null) {
            item.setDialog(param.dialog);
        } else {
            Activity activity = ServiceLocator.get(ActivityProvider.class).getActivity(param.activityContext);
            if (activity == null) {
                return;
            }
            item.showAd(activity);
        }

        ImageView iconView;
        TextView titleView;
        TextView descView;

        /**
         * ---------------------------------
         * 加载 常用 Views
         */
        titleView = adView.getTitleView();
        if (titleView != null) {
            titleView.setText(item.getTitle());
        }
        descView = adView.getDescView();
        if (descView != null) {
            descView.setText(item.getDesc());
        }

        iconView = adView.getIconView();
        if(iconView != null){
            ServiceLocator.get(ImageLoader.class).loadImage(
                    context, iconView, item.getIconUrl(), 0, 0, 0);
        }

        MediaRenderer mediaView = adView.getMediaView();
        if (mediaView != null) {
            renderMediaByType(mediaView, item, param);
        }

        // Icon, title bar, title, description, media root, action button and source are each added
        // to both lists only when present, so a layout may leave any of them out. The label view
        // is never added to either list.
        ArrayList<View> clickableViews = new ArrayList<>();
        ArrayList<View> creativeViews = new ArrayList<>();

        if(iconView != null){
            clickableViews.add(iconView);
            creativeViews.add(iconView);
        }

        View titleBar = adView.getTitleBar();
        if(titleBar != null){
            clickableViews.add(titleBar);
            creativeViews.add(titleBar);
        }
        if(titleView != null){
            clickableViews.add(titleView);
            creativeViews.add(titleView);
        }
        if(descView != null){
            clickableViews.add(descView);
            creativeViews.add(descView);
        }
        if (mediaView != null) {
            View root = mediaView.getRoot();
            if(root != null){
                clickableViews.add(root);
                creativeViews.add(root);
            }
        }

        ImageView labelView = adView.getLabelView();
        if(labelView != null){
            item.loadImage(labelView, param.labelStyle);
        }
        View actionButton = adView.getActionButton();
        if(actionButton != null){
            creativeViews.add(actionButton);
            clickableViews.add(actionButton);
        }

        TextView sourceView = adView.getSourceView();
        if(sourceView != null){
            sourceView.setText(item.getSource());

            creativeViews.add(sourceView);
            clickableViews.add(sourceView);
        }

        AdStrategy strategy;
        // Download ads use their own config and register the ad view as a listener, falling back
        // to AdStrategy(1, 0) when the config is null. Other ads always get AdStrategy(-1, 0).
        // applyStrategy receives exactly one of these.
        if (item.isDownloadApp()) {
            strategy = item.getAdConfig();
            if (strategy == null) {
                strategy = new AdStrategy(1, 0);
            }
            item.addListener(adView);
        } else {
            strategy = new AdStrategy(-1, 0);
        }
        adView.applyStrategy(strategy);

        View container = adView.getContent();
        // The whole content view is made clickable only when the parameters ask for it. Otherwise
        // clicks are limited to the listed child views.
        if(param.contentClickable){
            creativeViews.add(container);
            clickableViews.add(container);
        }

        // Registration comes after every field and both lists are filled. The close view is passed
        // on its own. The touch tracker goes on the returned view when the ad is an AdItemBase.
        View view = item.registerView(container, clickableViews, creativeViews, adView.getCloseView(), videoAdCallback);
        if(item instanceof AdItemBase) {
            TouchHelper.attachTouchTracker(view, (AdItemBase) item);
        }

        // Extras may be null. Each binder below then clears its text view or hides its link.
        Map<String, String> properties = item.getExtras();

        bindField("appName", properties, adView.getAppNameView());
        bindField("authorName", properties, adView.getAuthorNameView());
        bindField("packageSizeBytes", properties, adView.getPackageSizeView());
        bindField("versionName", properties, adView.getVersionNameView());
        bindPrivacyLink(properties, adView.getPrivacyAgreementView());
        bindPermissionsLink(properties, adView.getPermissionsUrlView());
    }

    private static void bindPermissionsLink(Map<String, String> properties, TextView linkView) {
        if(linkView != null){
            String permissionsUrl = null;
            if(properties != null){
                permissionsUrl = properties.get("permissionsUrl");
            }
            // Null extras or a missing or empty URL hide the link. Otherwise the link is labelled,
            // shown, and opens the permission description screen with the URL under key_url.
            if(TextUtils.isEmpty(permissionsUrl)){
                linkView.setVisibility(View.GONE);
            } else {
                linkView.setText("应用权限");
                linkView.setVisibility(View.VISIBLE);
                final String url = permissionsUrl;
                linkView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Context context = linkView.getContext();
                            Intent intent = new Intent(context, XMPermissionDescActivity.class);
                            // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity
                            // from a non-activity context. Any exception from the launch is
                            // caught, and the click then does nothing.
                            if(!(context instanceof Activity)){
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            intent.putExtra("key_url", url);
                            context.startActivity(intent);
                        } catch (Exception e){}
                    }
                });
            }
        }
    }

    private static void bindPrivacyLink(Map<String, String> properties, TextView linkView) {
        if(linkView != null){
            String privacyAgreement = null;
            if(properties != null){
                privacyAgreement = properties.get("privacyAgreement");
            }

            // Same rule as the permissions link, except the web view screen also receives the
            // label as key_title.
            if(TextUtils.isEmpty(privacyAgreement)){
                linkView.setVisibility(View.GONE);
            } else {
                linkView.setText("隐私政策");
                linkView.setVisibility(View.VISIBLE);
                final String url = privacyAgreement;
                linkView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Context context = linkView.getContext();
                            Intent intent = new Intent(context, XMWebViewActivity.class);
                            if(!(context instanceof Activity)){
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            intent.putExtra("key_url", url);
                            intent.putExtra("key_title", "隐私政策");
                            context.startActivity(intent);
                        } catch (Exception e){}
                    }
                });
            }
        }
    }

    private static void bindField(String field, Map<String, String> properties, TextView view){
        if(view != null){
            // With null extras or a missing key the text is set to null, which a TextView shows as
            // empty.
            view.setText(properties == null ? null : properties.get(field));
        }
    }

    private static boolean containsType(int[] templates, int value) {
        if (templates == null) {
            // A null template array is treated as {8}.
            templates = new int[]{8};
        }
        int[] all = Arrays.copyOf(templates, templates.length + 1);
        for (int template : all) {
            if (template == value) {
                return true;
            }
        }
        return false;
    }

}
