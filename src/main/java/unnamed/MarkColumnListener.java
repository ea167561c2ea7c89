/*
 * Callback pair that the dialog calls from its own onClick: onConfirm for the positive button and
 * onCancel for the negative one.
 */
package unnamed;

/**
 * The buttons of a MarkColumnConfirmDialog.
 */
public interface MarkColumnListener {

    void onConfirm();

    void onCancel();
}
