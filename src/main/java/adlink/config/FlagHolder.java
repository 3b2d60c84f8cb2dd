/*
 * Declares switchable enabled and debug flags, where only the enabled check takes a Context.
 */
package adlink.config;

import android.content.Context;

public interface FlagHolder {

	void setEnabled(boolean enabled);

	void setDebug(boolean debug);

	boolean isEnabled(Context ctx);

	boolean isDebug();
}
