package task;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * A web request run on a worker thread: a GET of url, or a POST of data when data is set. The
 * response body (null when the request fails) goes to callback on that thread.
 */
public class WorkItem implements Runnable {

    /** Gets the response body of a WorkItem, null when the request failed. */
    public interface Callback {
        void onResult(String response);
    }

    public String url;
    public String data;
    public Callback callback;

    @Override
    public void run() {
        String result = null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (data != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(data.getBytes(StandardCharsets.UTF_8));
                }
            }
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        body.write(buffer, 0, n);
                    }
                    result = body.toString(StandardCharsets.UTF_8.name());
                }
            }
        } catch (IOException | RuntimeException e) {
            result = null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
