/*
 * Reacts to app lifecycle events. On create it initializes the session manager and hooks a
 * foreground/background callback into the activity stack, and on stop it flushes pending reports.
 * The callback records when the app went to the background. On return it restarts the session
 * timer and refreshes the ad context if the gap exceeded thirty minutes.
 */
package e.y.a.a.k.core;

import android.app.Activity;
import android.content.Context;

import ad.analytics.base.session.SessionManager;
import ad.analytics.base.session.SessionTimer;
import app.sdk.config.lifecycle.ActivityStack;
import app.sdk.config.lifecycle.ForegroundCallback;
import ad.sdk.base.lib.report.upload.ReportUploader;
import app.sdk.config.locator.ServiceLocator;
import ads.util.AdContextHelper;

public class AppLifecycleTracker implements AppStateListener {

	/**
	 * backgroundTime starts at 0, so a foreground event that arrives before any background event
	 * sees a huge gap and triggers a refresh.
	 */
	private ForegroundCallback appStateListener = new ForegroundCallback() {

		private long backgroundTime;

		@Override
		public void onAppBackground(Activity activity) {
			backgroundTime = System.currentTimeMillis();
		}

		@Override
		public void onAppForeground(Activity activity) {
			SessionTimer.start();
			// more than 30 minutes in the background
			if (System.currentTimeMillis() - backgroundTime > 30 * 60 * 1000L) {
				ServiceLocator.get(AdContextHelper.class)
						.refresh(activity.getApplicationContext());
			}
		}
	};

	@Override
	public void onAppCreate(Context ctx) {

		SessionManager.getInstance().init();
		initTracking(ctx);
	}

	@Override
	public void onAppStart(Context ctx) {

	}

	@Override
	public void onAppResume(Context ctx) {

	}

	@Override
	public void onAppStop(Context ctx) {
		ReportUploader.getInstance().flush();
	}

	private void initTracking(Context ctx) {
		ActivityStack activityStack = ServiceLocator.get(ActivityStack.class);
		// The timer is started here when the app is already in the foreground, because the
		// callback otherwise starts it only inside onAppForeground.
		if (activityStack.isForeground()) {
			SessionTimer.start();
		}
		activityStack.registerCallback(appStateListener);
	}
}
