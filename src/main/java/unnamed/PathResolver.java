/*
 * Maps a source path, such as an image URL, to a local file path.
 */
package unnamed;

public interface PathResolver {
    String resolvePath(String srcPath);
}
