// Stand-in for the Baidu Mobads SDK: the splash ad listener (SplashInteractionListener).
package ad.banner.view;

public interface l2 {
    /** Dismissed. */
    void a();

    /** Failed. */
    void b(String message);

    /** Presented. */
    void c();

    /** Clicked. */
    void d();

    /** Loaded. */
    void e();

    /** Landing page closed. */
    void f();
}
