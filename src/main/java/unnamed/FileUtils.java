/*
 * Reads a file, given by directory and name, as UTF-8 text.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public final class FileUtils {

    public static String readFile(String filePath, String fileName) {
        BufferedReader in = null;

        StringBuilder builder = new StringBuilder();
        try {
            File file = new File(filePath, fileName);
            if (!file.exists()) {
                // A missing file gives null. An IOException while reading instead returns whatever
                // text was read before the error.
                return null;
            }

            in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));

            String line;

            while ((line = in.readLine()) != null) {
                // readLine drops line terminators and nothing is added back, so "a\nb" comes back
                // as "ab".
                builder.append(line);
            }
        } catch (final IOException e) {
        } finally {
            // The reader is closed on every path, and any failure while closing is ignored.
            if (in != null) {
                try {
                    in.close();
                } catch (final Throwable e) {
                }
            }
        }
        return builder.toString();
    }

}
