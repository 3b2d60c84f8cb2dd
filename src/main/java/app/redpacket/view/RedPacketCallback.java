/*
 * Declares callbacks for showing, messages, progress changes, opening, closing and gold-count
 * changes.
 */
package app.redpacket.view;

public interface RedPacketCallback {
    void show();
    void onMessage(String message);
    void onProgressChanged(int progress);

    void onClosed();
    void onOpened();

    void onGoldChanged(int goldCnt);
}
