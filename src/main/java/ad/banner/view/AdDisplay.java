/*
 * Contract for an ad component that can be shown, hidden, paused and destroyed.
 */
package ad.banner.view;

public interface AdDisplay extends AdComponent {

    void show();

    void hide();

    void destroy();

    void pause();
}
