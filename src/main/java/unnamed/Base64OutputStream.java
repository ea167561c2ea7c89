/*
 * Encodes or decodes Base64 as bytes pass through to the wrapped stream, chosen by bit 1 of the
 * options. Each write goes byte by byte into a small buffer. When the buffer fills, the whole
 * block goes through CredentialEncoder and the result is written on, so a partial block waits for
 * more input. flushBuffer, or close, must run to send a trailing partial block when encoding.
 */
package unnamed;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base64OutputStream extends FilterOutputStream {
    private boolean breakLines;
    private boolean encode;
    private int bufferSize;
    private byte[] buffer;
    private int bufferPos;
    private int lineLength;
    private boolean suspended;
    private byte[] encodedBuffer;
    private int options;
    private byte[] alphabet;

    public Base64OutputStream(OutputStream stream) {
        // Options 1 selects encoding with no line breaks.
        this(stream, 1);
    }

    public Base64OutputStream(OutputStream stream, int options) {
        super(stream);
        this.breakLines = (options & 8) != 0;
        this.encode = (options & 1) != 0;
        // Encoding takes 3 raw bytes per block and decoding takes 4 Base64 characters per block.
        this.bufferSize = this.encode ? 3 : 4;
        this.buffer = new byte[this.bufferSize];
        this.bufferPos = 0;
        this.lineLength = 0;
        this.suspended = false;
        // Shared scratch array that holds the 4 characters of an encoded block or the bytes of a
        // decoded one.
        this.encodedBuffer = new byte[4];
        this.options = options;
        this.alphabet = CredentialEncoder.alphabetFor(options);
    }

    public void flushBuffer() throws IOException {
        if (this.bufferPos > 0) {
            if (!this.encode) {
                // Leftover characters in decode mode mean the input length was not a multiple of
                // 4.
                throw new IOException("Base64 input not properly padded.");
            }

            // Passes bufferPos, the count of leftover bytes, in place of the full block size.
            this.out.write(CredentialEncoder.encodeBlock(this.encodedBuffer, this.buffer, this.bufferPos, this.options));
            this.bufferPos = 0;
        }

    }

    @Override
    public void close() throws IOException {
        this.flushBuffer();
        super.close();
        this.buffer = null;
        this.out = null;
    }

    @Override
    public void write(int value) throws IOException {
        if (this.suspended) {
            this.out.write(value);
        } else {
            int decodedLength;
            if (this.encode) {
                this.buffer[this.bufferPos++] = (byte)value;
                if (this.bufferPos >= this.bufferSize) {
                    this.out.write(CredentialEncoder.encodeBlock(this.encodedBuffer, this.buffer, this.bufferSize, this.options));
                    this.lineLength += 4;
                    // Each block adds 4 characters, so a newline (byte 10) follows every 19
                    // blocks, that is every 76 characters.
                    if (this.breakLines && this.lineLength >= 76) {
                        this.out.write(10);
                        this.lineLength = 0;
                    }

                    this.bufferPos = 0;
                }
            } else if (this.alphabet[value & 127] > -5) {
                this.buffer[this.bufferPos++] = (byte)value;
                if (this.bufferPos >= this.bufferSize) {
                    decodedLength = CredentialEncoder.decodeBlock(this.buffer, 0, this.encodedBuffer, 0, this.options);
                    // Only the count that decodeBlock reports is written, not the whole scratch
                    // array.
                    this.out.write(this.encodedBuffer, 0, decodedLength);
                    this.bufferPos = 0;
                }
            } else if (this.alphabet[value & 127] != -5) {
                throw new IOException("Invalid character in Base64 data.");
            }
        }

    }

    @Override
    public void write(byte[] bytes, int offset, int length) throws IOException {
        if (this.suspended) {
            this.out.write(bytes, offset, length);
        } else {
            for(int index = 0; index < length; ++index) {
                this.write(bytes[offset + index]);
            }
        }

    }
}
