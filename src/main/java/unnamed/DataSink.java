/*
 * Receives downloaded bytes; only the first length entries of buffer hold data.
 */
package unnamed;

public interface DataSink {
    public void writeData(byte[] buffer, int length);
}
