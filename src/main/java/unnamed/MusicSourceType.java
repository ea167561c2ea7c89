/*
 * Tells whether a music item is a local file or is reached over HTTP.
 */
package unnamed;

public enum MusicSourceType {
	File,
	Http
}
