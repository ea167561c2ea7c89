/*
 * Receives a scanner's outcome: either a message string for the user or the completed result list.
 */
package unnamed;

public interface ScanListener {

	public void showMessage( String msg );
	public void onScanComplete( ScanResultList results );
	
}
