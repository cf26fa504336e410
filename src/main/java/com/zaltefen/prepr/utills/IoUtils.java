/*
 * Copies one stream into another through buffered wrappers and returns the number of bytes moved.
 */
package com.zaltefen.prepr.utills;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IoUtils {
    /**
     * 2048 bytes. It is the size of each read chunk and of each wrapper's internal buffer.
     */
    private static final int BUFFER_SIZE = 0x0800;

    private IoUtils() {
    }

    public static int copy(InputStream in, OutputStream out)
            throws Exception, IOException {
        byte[] b = new byte[BUFFER_SIZE];
        int read;
        int total = 0;
        BufferedInputStream mIn = new BufferedInputStream(in, BUFFER_SIZE);
        BufferedOutputStream mOut = new BufferedOutputStream(out, BUFFER_SIZE);
        try {
            // read returns -1 at end of stream. A short read writes only the bytes actually read,
            // so total is the exact count copied.
            while ((read = mIn.read(b, 0, BUFFER_SIZE)) != -1) {
                mOut.write(b, 0, read);
                total += read;
            }
            mOut.flush();
        } finally {
            try {
                mOut.close();
            } catch (IOException e) {
                // Ignore
            }
            try {
                mIn.close();
            } catch (IOException e) {
                // Ignore
            }
        }
        return total;
    }
}
