/*
 * Empties and deletes directory trees. clearDirectory deletes files and recurses into each
 * subdirectory, then hands it to deleteDirectory, which clears it again and removes the now-empty
 * folder.
 */
package unnamed;

import java.io.File;

public class FileUtils {

    /**
     * Returns true only if at least one subdirectory was met. A missing path, a plain file, or a
     * directory holding only files gives false, even though those files were deleted.
     */
    public static boolean clearDirectory(String cachePath) {
        boolean flag = false;
        File file = new File(cachePath);
        if (!file.exists())
        {
            flag = false;
        } else
        if (!file.isDirectory())
        {
            flag = false;
        } else
        {
            String filelist[] = file.list();
            int i = 0;
            do
            {
                // The loop ends only through this check, so an empty directory returns false at
                // once.
                if (i >= filelist.length)
                    break;
                File temp;
                if (cachePath.endsWith(File.separator))
                    temp = new File(cachePath + filelist[i]);
                else
                    temp = new File((new StringBuilder(String.valueOf(cachePath))).append(File.separator).append(filelist[i]).toString());
                if (temp.isFile())
                    temp.delete();
                if (temp.isDirectory())
                {
                    // Each subdirectory is cleared twice: here, and again inside deleteDirectory
                    // before it is removed.
                    clearDirectory((new StringBuilder(String.valueOf(cachePath))).append("/").append(filelist[i]).toString());
                    deleteDirectory((new StringBuilder(String.valueOf(cachePath))).append("/").append(filelist[i]).toString());
                    flag = true;
                }
                i++;
            } while (true);
        }
        return flag;
    }

    public static void deleteDirectory(String basedir) {
        try {
            clearDirectory(basedir);
            String folderPath = basedir.toString();
            java.io.File myFilePath = new File(folderPath);
            myFilePath.delete();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
