/*
 * Copies a URL's body into a file over a blocking HttpURLConnection, and reports the outcome as a
 * string instead of throwing.
 */
package util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads a file over HTTP; to be run off the main thread. */
public class FileDownloader {

    /** Saves url's content to file; "OK" when done, else what went wrong. */
    public String download(String url, File file) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Any status other than 200, such as 404, returns before the file is touched, so an
            // existing file stays as it was.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "Server returned HTTP " + connection.getResponseCode();
            }
            File parent = file.getParentFile();
            // Missing folders are made first; a null parent means there is no folder to make.
            if (parent != null && !parent.exists() && !parent.mkdirs()) return "Cannot create " + parent;
            // try-with-resources closes both streams even when a read or write fails, before the
            // outer finally disconnects.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) out.write(buffer, 0, count);
            }
            return "OK";
        } catch (IOException e) {
            return e.toString();
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
