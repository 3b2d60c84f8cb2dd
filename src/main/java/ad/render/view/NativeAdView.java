/*
 * Lays out a native ad from one inflated layout and gives out each of its parts by id. Every
 * getter looks its view up again on each call, and it returns null when the layout has no view
 * with that id. As a DownloadCallback, the view turns each download event into an AdStrategy
 * holding a state and a percentage. It then passes that strategy to the action button, which draws
 * the label.
 */
package ad.render.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.wss.bbb.e.core.R;

import ad.sdk.callback.AdStrategy;
import ad.sdk.callback.DownloadCallback;
import app.sdk.ad.core.ui.view.DownloadButton;

/**
 * 描述：原生广告视图，NativeAdBinder 将广告数据填入其中；下载类广告的状态显示在操作按钮上
 */
public class NativeAdView extends FrameLayout implements AdMediaContainer, DownloadCallback {

    public NativeAdView(Context context) {
        this(context, null);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every getter below reads a child of this layout, so nothing can be found before this
        // inflation.
        inflate(context, R.layout.adv_native_ad_view, this);
    }

    public ViewGroup getCustomRenderContainer() {
        return findViewById(R.id.adv_native_custom_container);
    }

    public ViewGroup getTemplateRenderContainer() {
        return findViewById(R.id.adv_native_template_container);
    }

    public View getContent() {
        return findViewById(R.id.adv_native_content);
    }

    public View getTitleBar() {
        return findViewById(R.id.adv_native_title_bar);
    }

    public TextView getTitleView() {
        return findViewById(R.id.adv_native_title);
    }

    public TextView getDescView() {
        return findViewById(R.id.adv_native_desc);
    }

    public ImageView getIconView() {
        return findViewById(R.id.adv_native_icon);
    }

    @Override
    public AdMediaView getMediaView() {
        return findViewById(R.id.adv_native_media);
    }

    public ImageView getLabelView() {
        // Reaches the label through the media view, so the layout must contain that view;
        // otherwise the call fails on null.
        return getMediaView().getLabelView();
    }

    public View getCloseView() {
        return findViewById(R.id.adv_native_close);
    }

    public DownloadButton getActionButton() {
        return findViewById(R.id.adv_native_action);
    }

    public TextView getSourceView() {
        return findViewById(R.id.adv_native_source);
    }

    public TextView getAppNameView() {
        return findViewById(R.id.adv_native_app_name);
    }

    public TextView getAuthorNameView() {
        return findViewById(R.id.adv_native_author);
    }

    public TextView getPackageSizeView() {
        return findViewById(R.id.adv_native_package_size);
    }

    public TextView getVersionNameView() {
        return findViewById(R.id.adv_native_version);
    }

    public TextView getPrivacyAgreementView() {
        return findViewById(R.id.adv_native_privacy);
    }

    public TextView getPermissionsUrlView() {
        return findViewById(R.id.adv_native_permissions);
    }

    /**
     * Hands the download state to the action button, which draws its label.
     */
    public void applyStrategy(AdStrategy strategy) {
        DownloadButton button = getActionButton();
        // With no action button in the layout, or a null strategy, the download event is dropped
        // without any effect.
        if (button == null || strategy == null) {
            return;
        }
        button.setProgress(strategy);
    }

    @Override
    public void onProgress(int process) {
        // Progress and pause both map to state 2 with the current percentage. For example, a
        // download paused at 40 shows state 2 at 40, the same as one still running at 40.
        applyStrategy(new AdStrategy(2, process));
    }

    @Override
    public void onPaused(int process) {
        applyStrategy(new AdStrategy(2, process));
    }

    @Override
    public void onFailed(int process) {
        // A failure maps to state 1 at 0, the same as idle, so the button goes back to its
        // starting state. The percentage reached before the failure is not passed on.
        applyStrategy(new AdStrategy(1, 0));
    }

    @Override
    public void onDownloadFinished() {
        // Finished and installed both carry 100, with states 3 and 4 telling them apart.
        applyStrategy(new AdStrategy(3, 100));
    }

    @Override
    public void onIdle() {
        applyStrategy(new AdStrategy(1, 0));
    }

    @Override
    public void onInstalled() {
        applyStrategy(new AdStrategy(4, 100));
    }
}
