/*
 * Compresses and decompresses whole byte arrays in memory with GZIP, copying through a 4096-byte
 * buffer. Each method closes its streams in finally and swallows any close error. As a result,
 * only read or write errors reach the caller as IOException. Output of gzip passed to gunzip gives
 * back the original bytes.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtils
{
    /**
     * Input must be a complete GZIP stream: a bad header makes the GZIPInputStream constructor
     * throw ZipException, and truncated data throws EOFException while reading.
     */
    public static byte[] gunzip(byte[] bytes) throws IOException {
        GZIPInputStream in = null;
        ByteArrayInputStream inBuff = null;
        ByteArrayOutputStream out = null;
        try {
            inBuff = new ByteArrayInputStream(bytes);
            in = new GZIPInputStream(inBuff);
            final byte[] bs = new byte[4096];
            out = new ByteArrayOutputStream();
            while (true) {
                // read may return fewer bytes than requested, so only n bytes are copied on each
                // pass.
                final int n = in.read(bs, 0, 4096);
                if (n == -1) {
                    break;
                }
                out.write(bs, 0, n);
            }
            out.flush();
            return out.toByteArray();
        }
        finally {
            if (out != null) {
                try {
                    out.close();
                }
                catch (Exception e) {
                    ;
                }
            }
            if (in != null) {
                try {
                    in.close();
                }
                catch (Exception e2) {
                    ;
                }
            }
            if (inBuff != null) {
                try {
                    inBuff.close();
                }
                catch (Exception e3) {
                    ;
                }
            }
        }
    }
    
    /**
     * An empty array yields a GZIP stream with only a header and trailer; a null array throws
     * NullPointerException from ByteArrayInputStream.
     */
    public static byte[] gzip(byte[] bytes) throws IOException {
        ByteArrayInputStream inBuff = null;
        ByteArrayOutputStream outBuff = null;
        GZIPOutputStream gzipper = null;
        try {
            inBuff = new ByteArrayInputStream(bytes);
            outBuff = new ByteArrayOutputStream();
            gzipper = new GZIPOutputStream(outBuff);
            final byte[] buffer = new byte[4096];
            int len;
            while ((len = inBuff.read(buffer)) != -1)
            {
                gzipper.write(buffer, 0, len);
            }
            gzipper.flush();
            // finish writes the remaining deflated data and the CRC and size trailer into outBuff,
            // so reading the bytes before it would give a truncated stream.
            gzipper.finish();
            return outBuff.toByteArray();
        }
        finally {
            if (inBuff != null) {
                try {
                    inBuff.close();
                }
                catch (Exception e) {
                    ;
                }
            }
            if (outBuff != null) {
                try {
                    outBuff.close();
                }
                catch (Exception e2) {
                    ;
                }
            }
            // Closing gzipper after outBuff still works, because closing a ByteArrayOutputStream
            // has no effect.
            if (gzipper != null) {
                try {
                    gzipper.close();
                }
                catch (Exception e3) {
                    ;
                }
            }
        }
    }
}
