/*
 * Accumulates written bytes in a growable array that is kept and reused across resets.
 */
package unnamed;

import android.util.Log;

public class ExpandableBuffer {
    private byte[] buffer;
    private int size;

    public ExpandableBuffer(){
        this.buffer = new byte[ 4*1024 ];
        this.size = 0;
    }

    /**
     * Doubles the capacity, or jumps straight to minCapacity when doubling is not enough. For
     * example, 4096 bytes holding 4000 plus a 200-byte write gives max(8192, 4200) = 8192.
     */
    private void grow(int minCapacity) {
        int oldCapacity = buffer.length;
        int newCapacity = oldCapacity * 2;

        if (newCapacity < minCapacity)
            newCapacity = minCapacity;

        byte[] newBuffer = new byte[newCapacity];
        System.arraycopy(this.buffer, 0, newBuffer, 0, this.size);
        this.buffer = newBuffer;
    }

    private int append(byte[] data,int len){
        System.arraycopy(data, 0, this.buffer, this.size, len);
        this.size += len;
        return len;
    }
    public int getSize(){
        return this.size;
    }

    public int write(byte[] data,int len){
        int currentCapacity = this.buffer.length;
        if(this.size + len > currentCapacity){
            Log.i("MemBuffer", "expand buffer");
            grow(this.size + len);
        }

        return append(data, len);
    }

    public void reset(){
        this.size = 0;
    }

    /**
     * Returns the backing array itself, usually longer than the data, so callers must pair it with
     * getSize. Returns null when nothing has been written since the last reset.
     */
    public byte[] toBytes(){
        return this.size > 0? this.buffer : null;
    }
}
