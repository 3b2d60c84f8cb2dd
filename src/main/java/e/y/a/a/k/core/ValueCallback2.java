/*
 * Callback that receives a single string value.
 */
package e.y.a.a.k.core;

public interface ValueCallback2 {
	void onValue(String value);
}
