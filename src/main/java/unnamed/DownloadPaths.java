/*
 * Maps a download type number to a display label and a storage folder: 1 and 2 share the music
 * folder, 3 and 4 have their own, and unknown types get a fallback label from typeName but null
 * from typeDir.
 */
package unnamed;

public class DownloadPaths {
    /**
     * The label for types 1 and 2 becomes part of file names checked in
     * DownloadHelper.checkDownloadState.
     */
    public static String typeName(int type) {
        String name = null;
        switch (type) {
            case 2 : {
                name = "振铃";
                break;
            }
            case 3 : {
                name = "伴音";
                break;
            }
            case 4 : {
                name = "歌词";
                break;
            }
            case 1 : {
                name = "全曲";
                break;
            }
            default : {
                name = "未知";
                break;
            }
        }
        return name;
    }

    public static String typeDir(int type) {
        String dir = null ;
        switch (type) {
            case 3 : {
                dir = "/sdcard/SoMusicDownload/Audio/";
                break;
            }
            case 4 : {
                dir = "/sdcard/SoMusicDownload/Lyrics/";
                break;
            }
            case 1 : {
                dir = "/sdcard/SoMusicDownload/Music/";
                break;
            }
            case 2 : {
                dir = "/sdcard/SoMusicDownload/Music/";
                break;
            }
        }
        return dir;
    }
}
