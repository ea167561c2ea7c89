/*
 * Receives the URL, its cache path, the buffer's backing array and the count of valid bytes at its
 * start.
 */
package unnamed;

public interface ImageSaveCallback {
    void onSave(String url,String path,byte[] data,int size);

}
