/*
 * Shows a toast-like view by adding it straight to the WindowManager and removing it after a
 * timeout. Static fields share state across instances: sCurrentToast marks the toast on screen,
 * layoutParams and dismissHandler are built once, and a single Timer schedules the hide. While a
 * toast is showing, a new instance builds no view, and its show only replaces the visible text and
 * restarts the timer. When the timer fires, it messages dismissHandler, whose dismiss removes the
 * view and clears the shared state for the next create.
 */
package ui.toast.window;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.wss.bbb.e.core.R;

import java.util.Timer;
import java.util.TimerTask;

import ui.toast.CustomToast;

public class WindowToast {

	public static final int LENGTH_SHORT = 0;
	public static final int LENGTH_LONG = 1;

	private CustomToast toast;
	private View toastView;
	/**
	 * LENGTH_SHORT is 0, so the default is 2000 ms; any duration other than the two constants
	 * keeps it, and LENGTH_LONG gives 3500 ms.
	 */
	private Long durationMs = (long) (LENGTH_SHORT == 0 ? 2 * 1000 : 3.5 * 1000);
	private WindowManager windowManager;
	private CharSequence messageText;
	
	private static Timer hideTimer;
	private static TimerTask hideTask;
	private static Handler dismissHandler;

	private final static int MSG_DISMISS = 1;

	private static CustomToast sCurrentToast;
	private static LayoutParams layoutParams;

	private WindowToast(Context context, CharSequence text, int duration, int gravity) {
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		messageText = text;
		if (duration == LENGTH_SHORT) {
			durationMs = (long) (2 * 1000);
		} else if (duration == LENGTH_LONG) {
			durationMs = (long) (3.5 * 1000);
		}


		if (layoutParams == null) {
			layoutParams = new LayoutParams();

			layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			;
			layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
			layoutParams.format = PixelFormat.TRANSLUCENT;
			layoutParams.windowAnimations = -1;
			layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
					| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
			layoutParams.gravity = Gravity.CENTER_VERTICAL;

			// Window type by API level: TYPE_TOAST up to 23, TYPE_PHONE for 24 and 25, and
			// TYPE_APPLICATION_OVERLAY from 26.
			if (Build.VERSION.SDK_INT > 23) {
				if (Build.VERSION.SDK_INT >= 26) {
					layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
				} else {
					layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
				}
			} else {
				layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
			}

		}

		if (dismissHandler == null) {
			// Handler() binds to the current thread's Looper, so the first construction after a
			// dismiss must run on a Looper thread. The handler calls dismiss on the instance that
			// created it, which is the instance whose view gets added.
			dismissHandler = new Handler() {
				public void handleMessage(Message msg) {
					dismiss();
				}
			};
		}
			
		// While a toast is showing, this instance leaves toast and toastView null and relies on
		// the one already on screen.
		if (sCurrentToast == null) {
			toast = new CustomToast(context);
			LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			View view = null;
			// Only gravity 1 inflates the layout, and create always passes 1.
			if (gravity == 1) {
				view = inflate.inflate(R.layout.xyz_layout_toast, null);
				toast.setMessageView((TextView) view.findViewById(R.id.msg));
			}
			// 设置toast文字内容
			toast.setText(text);
			toast.setView(view);
			replaceView(toast.getView());
		}
	}

	/**
	 * Adopts a caller-supplied view as toastView without creating a CustomToast.
	 */
	private WindowToast(Context context, View view, int duration) {
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if (duration == LENGTH_SHORT) {
			durationMs = (long) (2 * 1000);
		} else if (duration == LENGTH_LONG) {
			durationMs = (long) (3.5 * 1000);
		}


		if (layoutParams == null) {
			layoutParams = new LayoutParams();

			layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			;
			layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
			layoutParams.format = PixelFormat.TRANSLUCENT;
			layoutParams.windowAnimations = -1;
			layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
					| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
			layoutParams.gravity = Gravity.CENTER_VERTICAL;

			if (Build.VERSION.SDK_INT > 23) {
				if (Build.VERSION.SDK_INT >= 26) {
					layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
				} else {
					layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
				}
			} else {
				layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
			}

		}

		if (dismissHandler == null) {
			dismissHandler = new Handler() {
				public void handleMessage(Message msg) {
					dismiss();
				}
			};
		}
		replaceView(view);
	}

	public static WindowToast create(Context context, CharSequence text, int duration) {
		WindowToast wt = new WindowToast(context, text, duration, 1);
		return wt;
	}
	
	private void replaceView(View view) {
		// Removes any view this instance already placed in the window before replacing it,
		// ignoring removal failures.
		if (toastView != null) {
			try{
				windowManager.removeView(toastView);
			}catch(Exception e){}
		}
		this.toastView = view;
	}

	public static Handler getDismissHandler() {
		return dismissHandler;
	}

	public void dismiss() {
		try{
			windowManager.removeView(toastView);
		}catch(Exception e){}

		if (hideTask != null) {
			hideTask.cancel();
			hideTask = null;
		}

		if (sCurrentToast != null) {
			sCurrentToast.cancel();
			sCurrentToast = null;
		}
		toast = null;
		toastView = null;
		// Clearing the static handler makes the next constructor build a new one bound to that
		// instance.
		dismissHandler = null;
	}

	public void show() {
		if (hideTimer == null) {
			hideTimer = new Timer();
		}

		if (sCurrentToast == null) {
			sCurrentToast = toast;

			try {

				// A failure to add the window is swallowed, and the hide timer is still scheduled.
				windowManager.addView(toastView, layoutParams);

			} catch (Throwable e) {}
		} else {
			// Cancelling the pending task restarts the countdown, so repeated shows keep one toast
			// visible until durationMs after the last call.
			if (hideTask != null) {
				hideTask.cancel();
			}
			sCurrentToast.setText(messageText);
		}

		hideTask = new TimerTask() {
			@Override
			public void run() {
				// Runs on the Timer's thread, so it only posts a message and leaves removal to the
				// handler's Looper; a null handler means the toast was already dismissed.
				if (getDismissHandler() != null) {
					getDismissHandler().sendEmptyMessage(MSG_DISMISS);
				}
			}
		};

		hideTimer.schedule(hideTask, durationMs);
	}

}
