package ad.render.view;

import android.view.View;

import ad.mediation.request.AdData;

/**
 * 描述：广告素材混合渲染
 *
 */
public interface MediaRenderer {

    /**
     * 渲染混合素材
     *
     * @param showType 视图类型
     * @param context  展示参数
     * @param item     广告数据
     */
    void renderMedia(int showType, LoginView context, AdData item);

    /**
     * 根视图
     *
     * @return 视图
     */
    View getRoot();

    /**
     * 设置显示状态
     *
     * @param visibility 状态
     */
    void setVisibility(int visibility);
}
