/*
 * Adds click, exposure and status callbacks to AdListener, plus a no-op instance and an error
 * alias.
 */
package app.ads.feed;

public interface AdListener2 extends AdListener {
    AdListener2 EMPTY_LISTENER = new AdListener2() {
        @Override
        public void onADClicked() {
        }

        @Override
        public void onADExposed() {
        }

        @Override
        public void onError(AdErrorInfo error) {
        }

        @Override
        public void onADStatusChanged() {
        }
    };

    void onADClicked();

    void onADExposed();

    void onADStatusChanged();

    /**
     * Forwards to the inherited onError, so implementers handle errors once.
     */
    default void onADError(AdErrorInfo error) {
        onError(error);
    }
}
