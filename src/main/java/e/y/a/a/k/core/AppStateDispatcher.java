/*
 * Declares how lifecycle states are broadcast to registered listeners and how listeners join or
 * leave.
 */
package e.y.a.a.k.core;

import android.content.Context;

public interface AppStateDispatcher {

	void dispatchCreate(Context ctx);

	void dispatchStart(Context ctx);

	void dispatchResume(Context ctx);

	void dispatchStop(Context ctx);

	void removeListener(AppStateListener listener);

	void addListener(AppStateListener listener);
}
