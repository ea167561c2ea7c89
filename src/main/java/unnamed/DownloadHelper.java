/*
 * Static helpers for downloads: the folder tree on external storage, checking whether a title is
 * already downloaded or queued, and saving and restoring the task list as JSON in private
 * SharedPreferences under "downloadTask". Saved tasks use state 1 waiting, 2 downloading, 3
 * paused, 4 error, 5 done. loadTasks repairs states left over from an earlier run using the files
 * found on disk, and saveTasks writes the list back. A finished download is the file at item.path;
 * an unfinished one is item.path plus ".temp".
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.iflytek.somusic.app.download.DownloadItem;
import com.iflytek.somusic.app.download.DownloadMgrActivity;

import java.io.File;
import java.util.List;

import org.json.JSONException;

public class DownloadHelper {
    static {
        File root = new File("/sdcard/SoMusicDownload/");
        if (!root.exists()) {
            Log.i(DownloadHelper.class.getSimpleName(), "/sdcard/MusicIMCDownload/ is not exists, now make it");
            if (root.mkdir()) {
                Log.i(DownloadHelper.class.getSimpleName(), "dir /sdcard/MusicIMCDownload/ make success");
            } else {
                Log.i(DownloadHelper.class.getSimpleName(), "dir /sdcard/MusicIMCDownload/ make faile");
            }
        }
        File audioDir = new File("/sdcard/SoMusicDownload/Audio/");
        if (!audioDir.exists()) {
            Log.i(DownloadHelper.class.getSimpleName(), "/sdcard/SoMusicDownload/Audio/ is not exists, now make it");
            if (audioDir.mkdir()) {
                Log.i(DownloadHelper.class.getSimpleName(), "dir /sdcard/SoMusicDownload/Audio/ make success");
            } else {
                Log.i(DownloadHelper.class.getSimpleName(), "dir /sdcard/SoMusicDownload/Audio/ make faile");
            }
        }
        File lyricDir = new File("/sdcard/SoMusicDownload/Lyrics/");
        if (!lyricDir.exists()) {
            Log.i(DownloadHelper.class.getSimpleName(), "/sdcard/SoMusicDownload/Lyrics/ is not exists, now make it");
            if (lyricDir.mkdir()) {
                Log.i(DownloadHelper.class.getSimpleName(), "dir /sdcard/SoMusicDownload/Lyrics/ make success");
            } else {
                Log.i(DownloadHelper.class.getSimpleName(), "dir /sdcard/SoMusicDownload/Lyrics/ make faile");
            }
        }
        File musicDir = new File("/sdcard/SoMusicDownload/Music/");
        if (!musicDir.exists()) {
            Log.i(DownloadHelper.class.getSimpleName(), "/sdcard/SoMusicDownload/Music/ is not exists, now make it");
            if (musicDir.mkdir()) {
                Log.i(DownloadHelper.class.getSimpleName(), "dir /sdcard/SoMusicDownload/Music/ make success");
            } else {
                Log.i(DownloadHelper.class.getSimpleName(), "dir /sdcard/SoMusicDownload/Music/ make faile");
            }
        }
    }

    /**
     * Returns 5 when the stored list cannot be decoded, 3 when a stored task matches id, title and
     * type, and 4 otherwise.
     */
    private static int findTaskInList(Context context, String id, String title, int type) {
        SharedPreferences preferences = context.getSharedPreferences("com.iflytek.somusic", context.MODE_PRIVATE);
        List tasks = null;
        try {
            tasks = JsonListCodec.decodeDownloadItems(preferences.getString("downloadTask", null));
        } catch (Exception e) {
            e.printStackTrace();
            return 5;
        }

        if (tasks != null) {
            for (int i = 0 ; i < tasks .size() ; i++) {
                DownloadItem item = (DownloadItem)tasks.get(i);
                if (item.isTheSameTask(id, title, type)) return 3;
            }
        }
        return 4;
    }

    /**
     * Returns 1 when the folder is not a directory, 2 when a finished file with the expected name
     * prefix is there, otherwise the stored-task result from findTaskInList. That lookup receives
     * the composed file-name prefix as its title, not the raw title.
     */
    public static int checkDownloadState(Context context, String id, String title, int type, String parentDir) {
        if (parentDir == null) parentDir = DownloadPaths.typeDir(type);
        File file = new File(parentDir);
        Log.e("parentDir", parentDir);
        if (file.isDirectory()) {
            String fileStart = null;
            if (type == 1 || type == 2) {
                // Types 1 and 2 add a label, so title "Song" with type 1 looks for "Song-"
                // followed by the type 1 label from DownloadPaths.typeName.
                fileStart = title + "-" + DownloadPaths.typeName(type);
            } else {
                fileStart = title;
            }
            String[] contents = file.list();
            for (int i = 0 ; i < contents.length ; i++) {
                String name = contents[i];
                int lastDot = name.lastIndexOf(".");
                // The prefix is the text between the last slash and the last dot: "Song-X.mp3"
                // gives "Song-X". Names without a dot are skipped, and a name ending in ".temp"
                // with a matching prefix is not counted as finished.
                String prefix = (lastDot != -1) ? name.substring(name.lastIndexOf("/") + 1, lastDot) : null;
                if (prefix != null && prefix.equals(fileStart)) {
                    if (!name.endsWith(".temp")) {
                        return 2;
                    }
                }
            }
            return findTaskInList(context, id, fileStart, type);
        } else {
            return 1;
        }
    }

    /**
     * Returns null when nothing is stored; decoding errors are thrown to the caller.
     */
    public static List loadTasks(Context context) throws ClassNotFoundException, IllegalAccessException, InstantiationException, JSONException {
        SharedPreferences preferences = context.getSharedPreferences("com.iflytek.somusic", context.MODE_PRIVATE);
        List result = JsonListCodec.decodeDownloadItems(preferences.getString("downloadTask", null));
        if (result != null) {
            for (int i = 0 ; i < result.size() ; i++) {
                DownloadItem item = (DownloadItem)result.get(i);
                // downloading or waiting tasks become paused
                if (item.state == 2 || item.state == 1) {
                    item.state = 3;
                }
                // Paused progress is recomputed from the temp file, e.g. 30000 of 120000 bytes
                // gives 25; a value of 100 or more, or no temp file or no known length, gives 0.
                if (item.state == 3) {
                    File tmpFile = new File(item.path + ".temp");
                    if (item.totalLength > 0 && tmpFile.exists()) {
                        int progress = (int) (tmpFile.length() * 100 / item.totalLength);
                        if (progress >= 100) progress = 0;
                        item.progress = progress ;
                    } else {
                        item.progress = 0 ;
                    }
                }
                // A temp file exactly totalLength long is complete, so it is renamed to its final
                // name and the task marked done; an existing final file also marks it done.
                if (item.state != 5) {
                    File tmpFile = new File(item.path + ".temp");
                    File dstFile = new File(item.path);
                    if (tmpFile.exists() && tmpFile.length() == item.totalLength) {
                        item.state = 5;
                        tmpFile.renameTo(dstFile);
                    } else {
                        if (dstFile.exists()) item.state = 5;
                    }
                }
            }
        }
        return result;
    }

    /**
     * The target path is the type's folder plus filename.
     */
    public static void startDownload(int type, String url, String filename, DownloadListener listener) {
        String path = DownloadPaths.typeDir(type) + filename;
        FileDownloader downloader = new FileDownloader();
        downloader.addListener(listener);
        downloader.startDownload(url, path);
    }

    /**
     * A null or empty dir falls back to the type's folder; the values go to DownloadMgrActivity
     * under the keys URL, PATH, TITLE, TYPE and ID.
     */
    public static void openDownloadActivity(Context context, String id, String title, int type, String url, String dir) {
        String parentDir = (dir == null || dir.equals("")) ? DownloadPaths.typeDir(type) : dir;
        Bundle data = new Bundle();
        data.putString("URL", url);
        data.putString("PATH", parentDir);
        data.putString("TITLE", title);
        data.putInt("TYPE", type);
        data.putString("ID", id);
        Intent intent = new Intent(context, DownloadMgrActivity.class);
        intent.putExtras(data);
        context.startActivity(intent);
    }

    /**
     * commit writes synchronously, so the list is stored when this returns.
     */
    public static void saveTasks(Context context, List taskInfo) throws IllegalAccessException, JSONException {
        SharedPreferences preferences = context.getSharedPreferences("com.iflytek.somusic", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("downloadTask", JsonListCodec.encodeDownloadItems(taskInfo));
        editor.commit();
    }
}
