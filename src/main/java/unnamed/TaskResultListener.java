/*
 * Fired by CountdownProgressDialog when the user cancels or the countdown runs out.
 */
package unnamed;

public interface TaskResultListener {
    /**
     * 发生在取消
     */
    void onCancelled();

    /**
     * 发生在超时，回调
     */
    void onComplete();
}
