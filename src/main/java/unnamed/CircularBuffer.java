package unnamed;

import android.util.Log;

/**
 * Byte ring buffer. Positions only grow and are reduced modulo the length on access, so writePos -
 * readPos is the number of buffered bytes.
 */
public class CircularBuffer {
    private byte[] buffer;
    private int readPos, writePos;
    private boolean stopped = false;

    public CircularBuffer(int bufferSize) {
        // A zero or negative size falls back to 5120 bytes.
        buffer = new byte[(bufferSize > 0) ? bufferSize : 5120];
        // In Java, the array will be initialized with all zeroes
        readPos = 0;
        writePos = 0;
    }

    /**
     * Writes data in to Buffer
     *
     * @param data
     *            The data that shall be written
     * @param length
     *            The size of data that shall be written
     * @param clobber
     *            If the buffer is full and clobber is false, method returns
     *            at once with the count written so far. Otherwise method will
     *            wait until all bytes get written.
     * @return How many bytes get written to buffer, 0 if the buffer was cancelled
     */
    synchronized public int write(byte data[], int length, boolean clobber) {
        int i = 0;
        while (!stopped && (i < length)) {
            if (isFull()) {
                if (clobber) // Buffer is full and we must wait until it becomes free again
                    try {
                        Log.i("CircularBuffer", "Buffer is Full, WAIT...");
                        // Sleeps until cancel calls notifyAll. An interrupt makes the method
                        // return 0.
                        wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return 0;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return 0;
                    }
                else // case when data dont fit to the buffer and we skip this write request
                    return i;
            } else { // case when Buffer is not full and it will be written step by step until all of date be written to buffer
                int bufferSize = buffer.length;
                while (!isFull() && (i < length)) {
                    buffer[writePos++ % bufferSize] = data[i++];
                }
            }
        }
        // A cancel during a write clears the stop flag and both positions, and the write reports
        // 0, so the next write starts fresh.
        if (stopped) {
            stopped = false;
            readPos = writePos = 0;
            i = 0;
        } else
            return length;
        return i;
    }

    /**
     * Checks if Buffer is full
     *
     * @return if Buffer is full, return true; else return false
     */
    public boolean isFull() {
        return (writePos - readPos == buffer.length);
    }

    public synchronized void cancel() {
        stopped = true;
        notifyAll();
        readPos = writePos = 0;
    }
    /**
     * Unlike cancel, this neither takes the lock nor wakes a waiting writer.
     */
    public void reset() {
        stopped = false;
        readPos = writePos = 0;
    }
}
