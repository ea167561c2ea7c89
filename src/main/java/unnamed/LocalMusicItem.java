/*
 * A music item backed by a local file path.
 */
package unnamed;

public class LocalMusicItem  extends MusicItem {
	private String path;
	
	public LocalMusicItem(){
		
	}
	
	public LocalMusicItem(String path){
		this.path = path;
	}

	@Override
	public String getName() {
		// Returns the text after the last slash, or the whole path when there is none, since
		// lastIndexOf gives -1. For example, /sdcard/a.mp3 gives a.mp3.
		int start = path.lastIndexOf('/');
		return this.path.substring(start + 1);
	}

	@Override
	public MusicSourceType getType() {
		return MusicSourceType.File;
	}

	@Override
	public String getLocation() {
		return this.path;
	}
}
