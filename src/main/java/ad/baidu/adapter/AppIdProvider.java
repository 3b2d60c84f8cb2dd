/*
 * Supplies an app id string to code that looks it up.
 */
package ad.baidu.adapter;

public interface AppIdProvider {

    String getAppId();
}
