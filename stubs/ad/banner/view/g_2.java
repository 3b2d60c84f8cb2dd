// Stand-in for the Baidu Mobads SDK: the express AdView listener (AdViewListener).
package ad.banner.view;

import org.json.JSONObject;

public interface g_2 {
    /** Load failed. */
    void b(String reason);

    /** Shown. */
    void c(JSONObject info);

    /** Switched creative. */
    void d();

    /** Clicked. */
    void e(JSONObject info);

    /** Closed. */
    void f(JSONObject info);

    /** Ready. */
    void g(f_2 view);
}
