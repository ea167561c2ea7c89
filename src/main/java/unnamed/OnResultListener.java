/*
 * Receives a string result together with a countdown progress dialog.
 */
package unnamed;

public interface OnResultListener {
	public void onResult(String result,CountdownProgressDialog dialog);
}
