package ad.mediation.request;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.wss.bbb.e.InnerMediaView;

import java.util.List;
import java.util.Map;

import ads.union.sdk.core.MediaListener;
import ads.union.sdk.core.MediaParams;
import ad.sdk.callback.AdInfoProvider;
import ad.sdk.callback.AdStrategy;
import ad.sdk.callback.AdVideoCallback;
import ad.sdk.callback.DownloadCallback;

/**
 * 资源信息
 */
public interface AdData extends AdInfoProvider {
    /**
     * Two int type codes, 0x00 and 0x01; compare against these names rather than the raw literals.
     */
    public static final int TYPE_ONE = 0x00;
    public static final int TYPE_TWO = 0x01;

    /**
     * 应用名称
     */
    public static final String APP_NAME = "appName";
    /**
     * 版本名称
     */
    public static final String VERSION_NAME = "versionName";
    /**
     * 作者
     */
    public static final String AUTHOR_NAME = "authorName";
    /**
     * 包大小
     */
    public static final String PACKAGE_SIZE_BYTES = "packageSizeBytes";
    /**
     * 隐私
     */
    public static final String PRIVACY_AGREEMENT = "privacyAgreement";
    /**
     * 权限
     */
    public static final String PERMISSIONS_URL = "permissionsUrl";

    /**
     * 是否有效
     * @return true有效 false无效
     */
    boolean isValid();

    /**
     * 获取应用名字
     * @return app name
     */
    String getAppName();

    /**
     * 获取物料描述
     * @return desc
     */
    String getDesc();

    /**
     * 获取图标地址
     * @return icon url
     */
    String getIconUrl();

    /**
     * 获取图片列表
     * @return image list
     */
    List<AdImage> getImageList();

    /**
     * 素材类型
     * @return material type
     */
    int getMaterialType();

    /**
     * 包名
     * @return pkg name
     */
    String getPackageName();

    /**
     * 获取素材来源
     * @return source
     */
    String getSource();

    /**
     * 获取标题
     * @return title
     */
    String getTitle();

    /**
     * 添加下载监听
     * @param listener 下载监听
     */
    void addListener(DownloadCallback listener);

    /**
     * 移除下载监听
     * @param listener 下载监听
     */
    void removeListener(DownloadCallback listener);

    /**
     * 设置扩展键值对
     * @param key 键
     * @param value 值
     */
    void setExtra(String key, String value);

    /**
     * 设置弹窗dialog
     * @param dialog 弹窗
     */
    void setDialog(Dialog dialog);

    /**
     * Returns the AdStrategy attached to this item.
     */
    AdStrategy getAdConfig();

    /**
     * Extras are String to String, so numeric entries such as the PACKAGE_SIZE_BYTES key hold text
     * that the reader has to parse.
     */
    Map<String, String> getExtras();

    /**
     * Binds media into the given InnerMediaView, using params for its settings and reporting
     * playback events to mediaListener.
     */
    void bindMediaView(InnerMediaView mediaView, MediaParams params, MediaListener mediaListener);

    /**
     * 视频播放暂停
     */
    void pauseVideo();

    /**
     * 视频播放恢复
     */
    void resumeVideo();

    /**
     * 显示广告
     * @param context 上下文
     */
    void showAd(Activity context);

    /**
     * 注册
     * @param container 容器
     * @param clickViews 点击view
     * @param creativeViews 创意View
     * @param closeView 关闭的View
     * @param interactionListener 交互监听
     * @return view
     */
    View registerView(View container, List<View> clickViews, List<View> creativeViews, View closeView, AdVideoCallback interactionListener);

    /**
     * Lifecycle hook for the host pausing. It is separate from pauseVideo, which only concerns
     * playback.
     */
    void onPause();

    /**
     * Lifecycle hook for the host resuming. It is separate from resumeVideo.
     */
    void onResume();

    /**
     * 销毁
     */
    void onDestroy();

    /**
     * 加载图片
     * @param view view
     * @param index index
     */
    void loadImage(ImageView view, int index);

    /**
     * Identifier of this ad item.
     */
    String getAdId();

    /**
     * Whether the ad downloads an app: by default, when it names a package.
     */
    default boolean isDownloadApp() {
        return getPackageName() != null;
    }
}
