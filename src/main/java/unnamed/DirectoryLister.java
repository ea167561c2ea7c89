/*
 * Returns a directory's entry names as a modifiable list, or null for a null or empty path or when
 * listing fails.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DirectoryLister {
    // 将文件夹下内容加入列表
    public static List listDirectory(String path) {
        if(path != null && !path.equals("")) {
            File file = new File(path);
            String[] list = file.list(null);
            if(list != null) {
                return new ArrayList(Arrays.asList(list));
            }
        }
        return null;
    }
}
