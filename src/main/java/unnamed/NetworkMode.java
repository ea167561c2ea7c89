/*
 * Network access modes; SoMusicApp starts its local HTTP server only in WAP mode.
 */
package unnamed;

public enum NetworkMode {
	NET, WAP, _3GWAP
}
