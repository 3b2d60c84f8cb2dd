/*
 * Runs a timer that fills the floating red-packet view's progress ring through a ReadBonusManager.
 * After start, a TimerHandler delivers a tick every progressStep milliseconds; each tick adds 100
 * to currentProgress and pushes it to the view, and once progress reaches maxProgress with a
 * listener set the chain stops, the listener's onAttached runs and the full value is saved. The
 * RedPacketCallback methods attach, detach and update the view, and after disable, start, ticks,
 * progress updates and onClosed do nothing.
 */
package app.redpacket.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.lorradex.turnable.R;

import java.lang.ref.WeakReference;

public class TurntableController implements RedPacketCallback {

    private static final String TAG = "CustomTurntable";

    /**
     * 计时消息
     */
    public static final int MESSAGE_TICK = 1;

    private ViewGroup container;

    private Activity activity;

    private ReadBonusManager bonusManager;

    private ReadBonusManager.BonusListener listener;

    /**
     *  存储进度
     */
    private int currentProgress = 0;
    /**
     * progressStep is both the tick delay in ms and the divisor for maxProgress: the 20 s default
     * gives 20000 * 100 / 50 = 40000, reached after 400 ticks of 50 ms.
     */
    private int maxProgress, progressStep = 50;

    /**
     * 最长计量时间
     */
    private int durationMillis = 20 * 1000, elapsedMillis = 0;
    /**
     * 是否正在运行
     */
    private volatile boolean running = false;
    private volatile boolean disabled = false;
    private TimerHandler handler;

    /**
     * Static, so the login tip is shown once per process across all controllers.
     */
    private static boolean tipsShown;

    @Override
    public void show() {
        if (bonusManager != null && container != null) {
            if (!bonusManager.isAttached()) {
                bonusManager.attachView(activity, container);
            }

            bonusManager.setMaxProgress(maxProgress);
            bonusManager.setProgress(currentProgress);
        }
    }

    /**
     * Only the limit changes and current progress is kept; 30 s gives 30000 ms and a maximum of
     * 60000. Above 21474 s the int product overflows.
     */
    public void setDurationSeconds(int second) {
        durationMillis = second * 1000;
        maxProgress = durationMillis * 100 / progressStep;
    }

    /**
     * 开始计量时间
     */
    public synchronized void start() {
        // running is set here, so a second start before the first tick adds no second tick chain.
        if (disabled) {
            return;
        }

        if (!running) {
            running = true;
            elapsedMillis = 0;
            handler.sendEmptyMessage(MESSAGE_TICK);
        }

    }

    /**
     * TimerHandler uses Handler's no-argument constructor, so it binds to the Looper of the thread
     * building this controller and every tick runs on that thread.
     */
    private void initialize() {
        handler = new TimerHandler(this);
        bonusManager = new ReadBonusManager(activity, listener);
        maxProgress = durationMillis * 100 / progressStep;
        // Progress resumes from the view's last stored value rather than zero.
        currentProgress = (int) bonusManager.getLastProgress();
    }

    private void onTick() {
        if (disabled) {
            return;
        }

        // 进度已满且有监听时停止计时，否则继续
        if (currentProgress < maxProgress || listener == null) {
            // Progress grows by 100 per tick while elapsed time grows by progressStep ms; with no
            // listener this branch is taken even past maxProgress, so the counter keeps rising.
            // The re-post below is what keeps the chain alive.
            currentProgress = currentProgress + 100;
            elapsedMillis += progressStep;
            if (handler != null) {
                running = true;
                handler.sendEmptyMessageDelayed(MESSAGE_TICK, progressStep);
            }

            onGoldChanged(currentProgress);
            return;
        }

        // Reached once progress hits maxProgress with a listener set; nothing is re-posted, so
        // this is the last tick.
        listener.onAttached();

        try {
            SharedPreferences preference = activity.getSharedPreferences("sp_view_position", Context.MODE_PRIVATE);
            // commit writes synchronously; the stored value is maxProgress, in the same
            // preferences file that holds the view position.
            preference.edit().putLong("sp_current_progress", maxProgress).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        running = false;
    }

    /**
     * 移除悬浮视图
     */
    @Override
    public void onClosed() {
        if (disabled) {
            return;
        }

        // The timer is not stopped here, so pending ticks keep feeding progress to the detached
        // view.
        if (bonusManager != null && container != null) {
            elapsedMillis = 0;
            bonusManager.detachView(container);
        }
    }

    /**
     * 显示提示文字
     */
    @Override
    public void onMessage(String message) {
        if (bonusManager != null) {
            bonusManager.setTipsText(message);
        }
    }

    /**
     * 更新进度
     */
    @Override
    public void onGoldChanged(int amount) {
        if (disabled) {
            return;
        }

        if (bonusManager != null) {
            bonusManager.setProgress(amount);
        }
    }

    /**
     * 设置金币数并播放打开动画
     */
    @Override
    public void onProgressChanged(int rewardGold) {

        if (bonusManager != null) {
            bonusManager.setAmount(rewardGold);
        }
    }

    /**
     * 以满进度显示悬浮视图
     */
    @Override
    public void onOpened() {
        // Skipped while the activity is finishing; otherwise the ring is shown full whatever
        // currentProgress holds.
        if (bonusManager != null && container != null && activity != null && !activity.isFinishing()) {
            if (!bonusManager.isAttached()) {
                bonusManager.attachView(activity, container);
            }
            bonusManager.setMaxProgress(maxProgress);
            bonusManager.setProgress(maxProgress);
            if (!tipsShown) {
                bonusManager.setTipsText(activity.getString(R.string.login_bonus_tips));
                tipsShown = true;
            }
        }
    }

    /**
     * 禁用后不再计时和更新
     */
    public void disable() {
        this.disabled = true;
    }

    /**
     * 进度归零
     */
    public void reset() {
        currentProgress = 0;
        onGoldChanged(0);
        stopTimer();
    }

    /**
     * 获取进度
     */
    public int getCurrentProgress() {
        return currentProgress;
    }

    public synchronized boolean isRunning() {
        return running;
    }

    public boolean isViewAttached() {
        if (bonusManager != null) {
            return bonusManager.isAttached();
        }
        return false;
    }

    /**
     * 停止计时
     */
    public void stopTimer() {
        this.elapsedMillis = 0;
        this.running = false;
        // Removing the queued tick is what halts the chain, since onTick never checks running; the
        // handler exists from construction, so this is callable before start.
        handler.removeMessages(MESSAGE_TICK);
    }

    public void setTips(String tips, boolean force) {
        if (TextUtils.isEmpty(tips)) {

            return;
        }

        bonusManager.setTips(tips, force);
    }

    public void setCurrentProgress(int progress) {
        this.currentProgress = progress;
    }

    public void refreshProgress() {
        bonusManager.getPacketView().post(new Runnable() {

            @Override
            public void run() {
                bonusManager.setProgress(maxProgress);
            }
        });
    }

    public static class TimerHandler extends Handler {

        /**
         * Weak so queued delayed ticks do not keep the controller and its activity alive.
         */
        private WeakReference<TurntableController> controllerRef;

        public TimerHandler(TurntableController controller) {
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void handleMessage(Message msg) {

            TurntableController controller = controllerRef == null ? null : controllerRef.get();
            if (controller == null) {
                return;
            }

            // Ticks are dropped once the activity is finishing; onTick then does not run, nothing
            // re-posts and the chain ends.
            if (controller != null && controller.activity != null && !controller.activity.isFinishing()) {
                switch (msg.what) {
                    case MESSAGE_TICK:
                        controller.onTick();
                        break;
                    default:
                        super.handleMessage(msg);
                        break;
                }

            }
        }
    }

    /**
     * The fields must be set before initialize, which builds the manager from activity and
     * listener.
     */
    public TurntableController(Activity activity, ViewGroup container, ReadBonusManager.BonusListener listener) {
        this.activity = activity;
        this.container = container;
        this.listener = listener;

        initialize();
    }
}
