/*
 * Callbacks for a closed dialog; the confirm callback is optional to implement.
 */
package unnamed;

public interface DismissListener {
    /**
     * 关闭对话框
     */
    void onDismissed();

    /**
     * 确认对话框
     */
    default void onConfirmClicked() {
    }
}
