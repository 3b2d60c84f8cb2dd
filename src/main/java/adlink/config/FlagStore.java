/*
 * Keeps both flags in plain fields that default to false until set, and isEnabled ignores the
 * Context it receives.
 */
package adlink.config;

import android.content.Context;

public class FlagStore implements FlagHolder {

	private boolean enabled;

	private boolean debug;

	@Override
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	@Override
	public boolean isEnabled(Context ctx) {
		return enabled;
	}

	@Override
	public boolean isDebug() {
		return debug;
	}
}
