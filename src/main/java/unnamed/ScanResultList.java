/*
 * Growable list of path strings. getPaths returns the live list, so callers see later additions.
 */
package unnamed;

import java.util.ArrayList;

public class ScanResultList {

	private ArrayList paths;
	
	public ScanResultList(){
		paths = new ArrayList();
	}
	
	public ArrayList getPaths()
	{
		return paths;
	}
	
	public void addPath( String path )
	{
		paths.add( path );
	}
	
}
