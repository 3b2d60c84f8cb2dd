/*
 * Initializes the Klevin SDK with the given app id, but only when the SDK manager class is
 * present, then registers the Klevin loaders with the AdManager singleton. Registration happens
 * right after the init call, without waiting for the SDK to report a result. The static flag keeps
 * repeat calls from initializing or registering again.
 */
package app.klevin;

import android.content.Context;

import com.tencent.klevin.KlevinConfig;
import com.tencent.klevin.KlevinManager;
import com.tencent.klevin.listener.InitializationListener;

import ad.sdk.core.AdManager;
import e.y.a.a.sdkregistry.AppIdHandler;
import e.y.a.a.sdkregistry.SdkRegistry;

/**
 * 游可赢SDK初始化器
 * 负责游可赢SDK的初始化和注册
 */
public class KlevinSdkInitializer implements AppIdHandler {

    public static final String KLEVIN_MANAGER_CLASS = "com.tencent.klevin.KlevinManager";
    /**
     * Set before KlevinManager.init is called, so repeat calls are ignored while the first is
     * pending. Only the listener override taking an int code and a message resets it, which lets a
     * later call initialize and register the loaders again.
     */
    private static boolean sInitialized = false;

    @Override
    public void init(Context context, String appId) {
        // When the class name is not available, the method returns before making any SDK call.
        if (!SdkRegistry.isClassAvailable(KLEVIN_MANAGER_CLASS)) {
            return;
        }

        if (sInitialized) {
            return;
        }

        sInitialized = true;

        // 创建配置
        KlevinConfig config = new KlevinConfig.Builder()
                .appId(appId)
                .build();

        // 初始化 SDK
        KlevinManager.init(context, config, new InitializationListener() {
            @Override
            public void a(int code, String msg) {
                // 重置标记，允许再次初始化
                sInitialized = false;
            }

            @Override
            public void b(boolean success, String msg) {
            }

            @Override
            public void c() {
            }
        });

        // 注册广告工厂
        KlevinAdRegistrar.registerAds(AdManager.getInstance());
    }
}
