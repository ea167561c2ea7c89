/*
 * Loads a list of image URLs one at a time, in order, with index marking the item in progress.
 * Each URL is mapped to a cache file: a cached file is decoded from disk at once, otherwise
 * HttpDownloader fetches it and streams the bytes into buffer through writeData. The downloader's
 * onFailed and onProgress callbacks then continue the walk. onFailed decodes and saves the bytes
 * and moves on, while onProgress retries the same item. Decoded bitmaps are kept so recycleBitmaps
 * can free them.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageLoader implements DownloadCallback, DataSink, DownloadStateListener {
    /**
     * Image URLs in load order; an entry may be null or empty to mark a blank slot.
     */
    private List paths;
    private List bitmaps;

    private int index;

    private PathResolver pathResolver;
    private ImageLoadListener listener;
    private ImageSaveCallback saveListener;
    private HttpDownloader downloader;

    private ExpandableBuffer buffer;
    /**
     * Extra download attempts made for the current item; reset to 0 whenever onFailed or
     * onProgress advances index.
     */
    private int retryCount;

    public ImageLoader(){
        this.paths = new ArrayList();
        this.bitmaps = new ArrayList();
        this.index = 0;
        this.pathResolver = new DefaultPathResolver(this);
        this.listener = null;
        this.saveListener = null;
        this.downloader = new HttpDownloader();
        this.buffer = new ExpandableBuffer();
        this.retryCount = 0;


        // Routes the downloader's callbacks, state events and received bytes back into this
        // loader.
        this.downloader.setCallback(this);
        this.downloader.setListener(this);
        this.downloader.setDataSink(this);
    }

    private void notifyItemLoaded(Bitmap bitmap){
        if(this.listener != null){
            this.listener.onItemLoaded(this,this.index,bitmap);
        }
    }

    private void notifyItemError(int errorCode){
        if(this.listener != null){
            this.listener.onItemError(this,index,errorCode);
        }
    }

    /**
     * Handles the item at index and, for blank or cached items, continues by calling itself, so a
     * run of such items completes within one call.
     */
    private void loadNext(){
        // Drops bytes from the previous item so the next download starts from an empty buffer.
        this.buffer.reset();

        if(this.index >= this.paths.size()){
            return;
        }

        String path = (String)this.paths.get(this.index);
        // A blank last item reports a null bitmap and finishes without adding to bitmaps or
        // advancing index.
        if((path == null || path.equals("")) && this.index == this.paths.size() - 1){
            //bottom
            notifyItemLoaded(null);
            notifyFinished();
        }else if(path == null || path.equals("")){
            //item is NULL
            notifyItemLoaded(null);
            // A blank item before the end is reported as null and skipped without an entry in
            // bitmaps.
            this.index++;
            loadNext();
        }else{
            //else load item
            String filePath = this.pathResolver.resolvePath(path);
            File file = new File(filePath);
            Bitmap bitmap = null;

            if(file.exists()){
                //local
                FileInputStream in = null;
                try {
                    in = new FileInputStream(file);
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }finally{
                    try {
                        in.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // bitmap stays null if the file could not be opened or decoded, and that null is
                // still stored and reported.
                this.bitmaps.add(bitmap);
                notifyItemLoaded(bitmap);

                this.index++;
                if(this.index < this.paths.size()){
                    loadNext();
                }else{
                    //bottom
                    notifyFinished();
                }
            }else{
                // On a cache miss, the item continues later in onFailed or onProgress once the
                // downloader reports.
                this.downloader.download(path);
            }
        }
    }

    /**
     * Counts one more attempt and reruns loadNext on the same index, which empties the buffer and
     * downloads again.
     */
    private void retry(){
        this.retryCount++;
        loadNext();
    }

    private void notifyStart(){
        if(this.listener != null){
            listener.onStart(this);
        }
    }

    private void notifyFinished(){
        if(this.listener != null){
            listener.onFinished(this);
        }
    }

    @Override
    public void onStopped() {
    }

    @Override
    public void onError(int size) {
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onStarted(HttpDownloader downloader) {
    }

    @Override
    public void onProgress(HttpDownloader downloader,int progress) {
        // Calls made while retryCount is 0, 1 or 2 retry. The fourth call gives up: it stores
        // null, reports progress as the error code and advances.
        if(this.retryCount >= 3){
            this.bitmaps.add(null);
            notifyItemError(progress);
            this.index++;
            this.retryCount = 0;
            if(this.index < this.paths.size()){
                loadNext();
            }else{
                //bottom
                notifyFinished();
            }
        }else{
            retry();
        }
    }

    public void setListener(ImageLoadListener l){
        this.listener = l;
    }

    @Override
    public void writeData(byte[] data,int len) {
        if(len > 0){
            this.buffer.write(data, len);
        }
    }

    /**
     * Empties paths and frees bitmaps but leaves index unchanged; restart sets it back to 0.
     */
    public void clear(){
        while(!this.paths.isEmpty()){
            this.paths.remove(0);
        }

        recycleBitmaps();
    }

    public void addPath(String path){
        this.paths.add(path);
    }

    @Override
    public void onPaused(HttpDownloader downloader) {
    }

    /**
     * Saves the bytes downloaded for the item at index, so it must run before index advances, as
     * onFailed does.
     */
    public void saveCurrent(){
        if(this.paths.size() == 0){
            return;
        }

        String path = (String)this.paths.get(this.index);
        if(path == null) {
            // A null path is reported as error 4 for the current index.
            notifyItemError(4);
            return;
        }

        String filePath = this.pathResolver.resolvePath(path);

        if(this.saveListener != null){
            // When a save listener is set, it takes the place of the built-in file write.
            this.saveListener.onSave((String)this.paths.get(this.index), filePath, buffer.toBytes(),buffer.getSize());
            return;
        }

        File file = new File(filePath);
        // An existing cache file is left as it is. Otherwise its parent directory, everything
        // before the last slash, is created first.
        if(file.exists()){
            return;
        }else{
            String dir = filePath.substring(0, filePath.lastIndexOf('/'));
            File dirFile = new File(dir);

            if(!dirFile.exists()){
                dirFile.mkdirs();
            }
        }

        FileOutputStream out = null;

        try {
            file.createNewFile();
            out = new FileOutputStream(file, false);
            // Overwrites the file with only the first getSize bytes of the backing array.
            out.write(buffer.toBytes(), 0, buffer.getSize());
        }catch(FileNotFoundException e){
            e.printStackTrace();
        }catch(IOException e){
            e.printStackTrace();
        }finally{
            if(out != null){
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

        }
    }

    @Override
    public void onCompleted(HttpDownloader downloader) {
    }

    public void recycleBitmaps(){
        if(this.bitmaps.isEmpty()){
            return;
        }

        while(!this.bitmaps.isEmpty()){
            Bitmap bmp = (Bitmap)this.bitmaps.remove(0);
            if(bmp != null){
                bmp.recycle();
            }
        }
		System.gc();
    }

    @Override
    public void onFailed(HttpDownloader downloader) {
        // Decodes the downloaded bytes, stores and reports the bitmap, writes it to the cache,
        // then advances as the local path does.
        Bitmap bmp = BitmapFactory.decodeByteArray(buffer.toBytes(), 0, buffer.getSize());
        this.bitmaps.add(bmp);
        notifyItemLoaded(bmp);

        saveCurrent();

        this.index++;
        this.retryCount = 0;
        if(this.index < this.paths.size()){
            loadNext();
        }else{
            notifyFinished();
        }
    }

    public void restart(){
        recycleBitmaps();

        this.index = 0;
        if(this.paths.size() > 0){
            loadNext();
        }

    }

    /**
     * Stops the downloader and reports finished at once, whatever item was in progress.
     */
    public void cancel(){
        this.downloader.stop();
        notifyFinished();
    }
}
