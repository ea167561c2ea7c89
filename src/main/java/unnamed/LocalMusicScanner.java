/*
 * Walks external storage recursively, adding the absolute path of each file with an audio
 * extension to a ScanResultList, then reports either that list or a storage-state message to a
 * ScanListener. setListener must be called before scan(), because every branch of scan calls the
 * listener. cancel() only suppresses the final completion report; the walk itself still runs to
 * the end.
 */
package unnamed;

import android.os.Environment;

import java.io.File;

public class LocalMusicScanner{

	private ScanResultList results;
	private boolean cancelled = false;
	
	private ScanListener listener;
	
	public void cancel()
	{
		cancelled = true;
	}
	
	public void setListener( ScanListener listener )
	{
		this.listener = listener;
	}
	
	//递归扫描目录，音乐文件的路径加入results
	private void scanDirectory( File par )
	{
		File[] children = par.listFiles();
		// listFiles gives null for unreadable entries or on I/O errors, and such directories are
		// skipped.
		if( children == null )
		{
			return;
		}
		for( File child : children )
		{
			if( child.isDirectory() )
			{
				scanDirectory( child );
			}
			else
			{
				if( isMusicFile(child) )
				{
					results.addPath( child.getAbsolutePath() );
				}
			}
		}
	}
	
	private boolean isMusicFile( File file )
	{
		String fileName = file.getName();
		// Takes the text after the last dot in lower case; a name with no dot gives index -1, so
		// the whole name is compared. For example, "A.MP3" matches and "song" does not.
		String suffix = fileName.substring( fileName.lastIndexOf(".") + 1, fileName.length() ).toLowerCase();
		if( suffix.equals("mp3")
		 || suffix.equals("m4a")
		 || suffix.equals("wav")
		 || suffix.equals("ogg")
		 || suffix.equals("mid")
		 || suffix.equals("xmf")
		 || suffix.equals("amr")
		 || suffix.equals("wma") ) 
		{
			return true;
		}

		return false;
	}
	
	public void scan()
	{
		String state = Environment.getExternalStorageState(); 
		
		if( state.equals(Environment.MEDIA_MOUNTED) )
		{
			// A fresh list is made for each scan, so paths from an earlier run are not carried
			// over.
			results = new ScanResultList();
			scanDirectory( Environment.getExternalStorageDirectory() );
			
			if( !cancelled )
			{
				listener.onScanComplete( results );
			}
 		}
		else if( state.equals(Environment.MEDIA_REMOVED) )
		{
			listener.showMessage( "没有存储卡，请插入存储卡" );
		}
		else if( state.equals(Environment.MEDIA_SHARED) )
		{
			listener.showMessage( "存储卡已被USB装载" );
		}
		else
		{
			listener.showMessage( "存储卡未插好，请检查" );
		}
	}
}
