/*
 * Receives a progress position as a long value.
 */
package unnamed;

public interface ProgressListener {
	public void onProgress(long position);
}
