/*
 * Receives the four app lifecycle callbacks: create, start, resume and stop.
 */
package e.y.a.a.k.core;

import android.content.Context;

public interface AppStateListener {

	void onAppCreate(Context ctx);

	void onAppStart(Context ctx);

	void onAppResume(Context ctx);

	void onAppStop(Context ctx);
}
