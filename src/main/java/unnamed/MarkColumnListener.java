package unnamed;

/**
 * The buttons of a ConfirmDialog2.
 */
public interface MarkColumnListener {

    void onConfirm();

    void onCancel();
}
