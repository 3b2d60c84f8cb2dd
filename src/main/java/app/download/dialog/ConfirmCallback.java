/*
 * Two-way answer a download prompt reports back: confirm to go ahead or cancel to stop.
 */
package app.download.dialog;

public interface ConfirmCallback {
    void onConfirm();

    void onCancel();
}
