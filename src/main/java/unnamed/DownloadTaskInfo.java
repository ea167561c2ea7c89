/*
 * Plain mutable holder for a download's url, path and title, with no checks.
 */
package unnamed;

public class DownloadTaskInfo {
	public String url;
	public String path;
	public String title;
}
