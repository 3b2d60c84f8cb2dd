/*
 * Broadcasts lifecycle states to listeners kept in a set of AdListenerHolder wrappers. It also
 * remembers which states have occurred, so a listener that registers late gets them replayed. Each
 * dispatch sets its flag, captures the application context the first time, then calls every
 * listener whose holder still yields a non-null value. The flags are never cleared, so after a
 * stop every later listener also receives stop.
 */
package e.y.a.a.k.core;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

import ad.mediation.sdk.core.common.AdListenerHolder;

public class AppStateManager implements AppStateDispatcher {

	/**
	 * Removal builds a new holder around the listener, so it relies on the holder's equals and
	 * hashCode comparing the wrapped listener; a set also means the same listener added twice is
	 * held once only if those methods match.
	 */
	private final Set<AdListenerHolder<AppStateListener>> listeners = new HashSet<>();

	private Context appContext;

	private boolean created = false;

	private boolean started = false;

	private boolean stopped = false;

	private boolean resumed = false;

	@Override
	public void dispatchCreate(Context ctx) {
		created = true;
		// Only the first application context is kept and later calls never replace it, while the
		// listeners receive the caller's ctx rather than this stored one.
		appContext = (appContext != null) ? appContext : ctx.getApplicationContext();
		for (AdListenerHolder<AppStateListener> holder : listeners) {
			AppStateListener listener = holder.get();
			if (listener != null) {
				listener.onAppCreate(ctx);
			}
		}
	}

	@Override
	public void dispatchStart(Context ctx) {
		started = true;
		appContext = (appContext != null) ? appContext : ctx.getApplicationContext();
		for (AdListenerHolder<AppStateListener> holder : listeners) {
			AppStateListener listener = holder.get();
			if (listener != null) {
				listener.onAppStart(ctx);
			}
		}
	}

	@Override
	public void dispatchResume(Context ctx) {
		resumed = true;
		appContext = (appContext != null) ? appContext : ctx.getApplicationContext();
		for (AdListenerHolder<AppStateListener> holder : listeners) {
			AppStateListener listener = holder.get();
			if (listener != null) {
				listener.onAppResume(ctx);
			}
		}
	}

	@Override
	public void dispatchStop(Context ctx) {
		stopped = true;
		appContext = (appContext != null) ? appContext : ctx.getApplicationContext();
		for (AdListenerHolder<AppStateListener> holder : listeners) {
			AppStateListener listener = holder.get();
			if (listener != null) {
				listener.onAppStop(ctx);
			}
		}
	}

	@Override
	public void removeListener(AppStateListener listener) {
		listeners.remove(new AdListenerHolder<>(listener));
	}

	@Override
	public synchronized void addListener(AppStateListener listener) {
		listeners.add(new AdListenerHolder<>(listener));

		// replay the states that were already dispatched
		if (created) {
			listener.onAppCreate(appContext);
		}

		if (started) {
			listener.onAppStart(appContext);
		}

		if (stopped) {
			listener.onAppStop(appContext);
		}

		// The replay order is create, start, stop, resume, so a listener added after both stop and
		// resume were dispatched sees resume last, whatever the order of the live events.
		if (resumed) {
			listener.onAppResume(appContext);
		}
	}
}
