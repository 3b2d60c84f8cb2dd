package ad.sdk.callback;

import android.view.ViewGroup;

import ad.mediation.request.AdContainer;

/**
 * Adds template steps to the display callbacks: ready, a canRender check and renderTemplate
 * drawing the container into a view group, then dismiss, refresh and click.
 */
public interface AdTemplateCallback extends AdDisplayCallback {
    void onTemplateReady();

    boolean canRender(ViewGroup viewGroup,AdContainer adContainer);
    void renderTemplate(AdContainer adContainer, ViewGroup viewGroup);

    void onTemplateDismiss();

    void onTemplateRefresh();

    void onTemplateClick();
}
