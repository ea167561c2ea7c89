/*
 * Presents a remote file as an InputStream that fetches it in successive HTTP Range requests of
 * chunkSize bytes, opening the next request only when the current one is used up. Call open or
 * openChunk before reading: it sends the first range from the start offset, follows 302s, learns
 * the total size and sets the first rangeEnd. The read methods compare totalRead with rangeEnd and
 * call openNextRange at the end of each range. Reading ends once rangeStart reaches contentLength.
 */
package unnamed;

import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 分块读取。每次发起一个http分块请求，只有在读完前一分块后才会发起下一个分块请求。
 */
public class RangeHttpInputStream extends InputStream {

    private URL url = null;
    private HttpURLConnection connection = null;
    /**
     * Total size in bytes, from the Content-Range total or Content-Length. Because it is an int, a
     * total above Integer.MAX_VALUE makes parseInt throw.
     */
    private int contentLength = 0;
    private String contentType = null;
    private String finalUrl = null;
    private int responseCode = 0;
    private InputStream inputStream = null;
    /**
     * Absolute file offset of the next byte to deliver; openChunk sets it to rangeStart.
     */
    private long totalRead = 0;
    /**
     * These are the inclusive byte bounds of the current request. A rangeStart at or past
     * contentLength marks the end of data.
     */
    private long rangeStart = 0;
    private long rangeEnd = 0;
    private int requestCount = 0;
    private final int connectTimeout = 1000 * 20;
    private final long chunkSize = 1024 * 50; // block 的大小

    public RangeHttpInputStream(URL url) {
        this.url = url;
        rangeStart = 0;
    }

    /**
     * The offset lets reading resume partway through the file; the first request begins there.
     */
    public RangeHttpInputStream(URL url, long offset) {
        this.url = url;
        rangeStart = offset;
    }

    /**
     * 发起分块读取请求
     * 
     * @param start
     *            请求range的开始位置
     * @param end
     *            请求range的结束位置
     */
    private void openRange(long start, long end) throws IOException {
        try {
            requestCount++;
            DebugLog.log(".....第 " + String.valueOf(requestCount) + " 次网络请求, 请求区间为:" + String.valueOf(start)
                    + " / " + String.valueOf(end));

            // Each call opens a fresh connection and replaces both connection and inputStream. The
            // bounds are inclusive, so start 0 and end 51199 ask for 51200 bytes. HTTP header
            // names are case-insensitive, so RANGE is read as Range.
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(connectTimeout);
            connection.setRequestProperty("Connection", "close");
            connection.setRequestProperty("RANGE", "bytes=" + start + "-" + end);
            connection.connect();
            inputStream = connection.getInputStream();


        } catch (IOException e) {
            throw e;
        }

    }

    /**
     * 从inputStream中读取buffer.length的字节
     */
    private synchronized void readFully(byte[] buffer) throws IOException {
        // Loops because one read may return fewer bytes than asked. totalRead grows by the bytes
        // actually read, which falls short of buffer.length only when the stream ends early.
        int offset = 0;
        int length = buffer.length;
        int readChunkSize = length - offset;
        int count = 0;
        try {
            while (offset < length && count != -1 && inputStream != null) {
                count = inputStream.read(buffer, offset, readChunkSize);
                if (count == -1) {
                    break;
                }
                offset += count;
                readChunkSize = length - offset;
            }
            totalRead += offset;

        } catch (IOException e) {
            throw e;

        }

    }

    /**
     * 关闭当前流并请求下一个分块
     */
    private void openNextRange() throws IOException {
        try {
            closeStream();
            // 下载分块范围
            rangeStart = rangeEnd + 1; // 上次结束位置+1，以计算出新的起始位置
            // Example with contentLength 120000 after range 0-51199: the next range is
            // 51200-102399, then 102400-119999 after clamping. After that rangeStart becomes
            // 120000 and no request is made.
            if (rangeStart >= contentLength && rangeStart != 0) {
                rangeStart = contentLength;
            } else {
                rangeEnd = rangeStart + chunkSize - 1;

                if (rangeEnd >= contentLength) { // 判断是否是最后一块
                    rangeEnd = contentLength - 1;
                }
                openRange(rangeStart, rangeEnd);
            }
        } catch (IOException e) {
            throw e;
        }
    }

    /**
     * Closes only the current range's stream. Nulling it makes readFully's loop stop at once.
     */
    private void closeStream() throws IOException {
        try {
            if (inputStream != null) {
                inputStream.close();
                inputStream = null;
            }
        } catch (IOException e) {
            throw e;
        }

    }

    public void open() throws IOException {
        openChunk(chunkSize);
    }

    /**
     * end is a length, not a position: the first request covers rangeStart to rangeStart+end-1, so
     * open() from offset 0 asks for bytes 0-51199. requestCount restarts at each call.
     */
    public void openChunk(long end) throws IOException {
        try {
            DebugLog.log("..........请求的URL地址 :" + url.toString() + "....");

            requestCount = 0;
            openRange(rangeStart, rangeStart + end - 1); // 第0个range

            contentType = connection.getContentType();
            if (contentType != null) {
                // A response of type text/vnd.wap.wml is dropped and the same range requested once
                // more. The second response is used whatever its type.
                if (contentType.startsWith("text/vnd.wap.wml")) {
                    connection.disconnect();
                    openRange(rangeStart, rangeStart + end - 1);
                }
            }
            responseCode = connection.getResponseCode();
            // Redirects are followed by hand for as long as the status is 302. The repeated
            // request asks for the same range as the first one.
            while (responseCode == 302) {
                String location = connection.getHeaderField("Location");
                url = new URL(location);
                openRange(rangeStart, rangeStart + end - 1); // 第0个range
                responseCode = connection.getResponseCode();
            }
            // Content-Range looks like bytes 0-51199/3000000, and the text after the slash,
            // 3000000, is the total. Without that header HttpURLConnection's content length is
            // used, which is -1 when unknown.
            String range = connection.getHeaderField("Content-Range");
            if (range == null) {
                contentLength = connection.getContentLength();
            } else {
                contentLength = Integer.parseInt(range.substring(range.indexOf("/") + 1));
            }
            finalUrl = connection.getURL().toString();
            // The URL's file extension, such as mp3 for a path ending in .mp3, replaces the
            // content type whenever it is non-null.
            String extension = MimeTypeMap.getFileExtensionFromUrl(finalUrl);
            if (extension != null) {
                contentType = extension;
            } else {
                contentType = connection.getContentType();
            }

            DebugLog.log("..........文件总大小为:" + String.valueOf(contentLength));
            DebugLog.log("..........请求返回码为:" + String.valueOf(responseCode));
            DebugLog.log("..........文件返回类型为:" + contentType);
            Log.i("somusic", "..........文件总大小为:" + String.valueOf(contentLength));
            Log.i("somusic", "..........请求返回码为:" + String.valueOf(responseCode));
            Log.i("somusic", "..........文件返回类型为:" + contentType);
            // Offsets are absolute. For example, offset 1000000 with end 51200 on a larger file
            // that returns Content-Range gives rangeEnd 1051199.
            totalRead = rangeStart;
            // The first rangeEnd follows the length that openChunk requested. With rangeStart 0,
            // end 51200 and contentLength 30000, it is 29999. A server that ignores the range
            // sends no Content-Range and the whole body, so that one stream is read to the end.
            if (range != null && contentLength > rangeStart + end) {
                rangeEnd = rangeStart + end - 1; // 下载分块范围
            } else {
                rangeEnd = contentLength - 1; // 下载所剩余的
            }

        } catch (IOException e) {
            throw e;
        }
    }

    /**
     * The inherited InputStream methods apply here: available returns 0, mark and reset are
     * unsupported so reset throws, and skip reads through read(byte[],int,int), so skipped bytes
     * still move through the ranges.
     */
    @Override
    public int available() throws IOException {
        return super.available();
    }

    public String getFinalUrl() {
        return finalUrl;
    }

    public String getContentType() {
        return contentType;
    }

    @Override
    public void close() throws IOException {
        closeStream();
    }

    public int getContentLength() {
        return contentLength;
    }

    public int getResponseCode() {
        return responseCode;
    }

    @Override
    public void mark(int readlimit) {
        super.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        return super.markSupported();
    }

    @Override
    public int read() throws IOException {
        int b = -1;
        try {
            // This path advances totalRead by one per byte, since the array read sizes each range
            // from totalRead. At the end of a range's stream it opens the next range and retries.
            if (rangeStart < contentLength) {
                b = inputStream.read();
                if (b == -1) {
                    openNextRange();
                    b = read();
                } else {
                    totalRead++;
                }
            }

        } catch (IOException e) {
            throw e;
        }
        return b;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        return read(buffer, 0, buffer.length);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int len = 0;
        int count = 0;
        try {
            // 当前分块中剩余未读的字节数
            count = (int) (rangeEnd - totalRead + 1);
            if (rangeStart >= contentLength) {
                len = -1;
            } else if (count >= length) { // 当前分块剩余长度足够时直接读入buffer
                byte[] temp = new byte[length];
                readFully(temp);
                System.arraycopy(temp, 0, buffer, offset, length);
                len = length;
            } else { // 否则读完当前分块剩余部分后请求下一个分块继续读取
                // Continuing that example with length 4096: 200 bytes come from this range,
                // openNextRange requests 51200-102399, and the recursive call reads the other
                // 3896. A length that spans several ranges recurses once per range.
                byte[] temp = new byte[count];
                readFully(temp);
                System.arraycopy(temp, 0, buffer, offset, count);

                openNextRange();

                len = count;
                int read = read(buffer, offset + count, length - count);
                // Once rangeStart reaches contentLength the recursive call returns -1, so len
                // stays at the bytes already copied.
                if (read != -1) {
                    len = len + read;
                }
            }
        } catch (IOException e) {
            throw e;
        }
        return len;

    }

    @Override
    public synchronized void reset() throws IOException {
        super.reset();
    }

    @Override
    public long skip(long byteCount) throws IOException {
        return super.skip(byteCount);
    }
}
