/*
 * Performs one blocking POST on the thread that runs it, taking the URL and body from the
 * GetFeedBackService held as the handler's target. The server's answer is written back into the
 * service's feedbackData before the handler is signalled. Either outcome ends with the service
 * stopping itself.
 */
package sender;

import android.content.Intent;

import com.example.feedback_client.GetFeedBackService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.callbacks.MessageHandler;

/**
 * Posts the service's feedback message to the feedback server. On success the answer replaces
 * the message and the handler broadcasts it (message 2); on failure a broadcast without data
 * tells the feedback screen that nothing was sent.
 */
public final class FeedbackSender implements Runnable {
    private final MessageHandler handler;

    public FeedbackSender(MessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        GetFeedBackService service = (GetFeedBackService) handler.target;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(GetFeedBackService.feedbackUrl).openConnection();
            // Each connect and each read waits at most 15 seconds; a timeout throws an IOException
            // and takes the failure path.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(service.feedbackData.getBytes(StandardCharsets.UTF_8));
            }
            // Any status other than 200, even another 2xx, is treated as a failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            // The answer replaces the sent body, so feedbackData holds it by the time message 2 is
            // handled.
            service.feedbackData = body.toString("UTF-8");
            handler.sendEmptyMessage(2);
        } catch (IOException e) {
            // setPackage keeps this failure broadcast within the app.
            service.sendBroadcast(new Intent(GetFeedBackService.feedbackAction).setPackage(service.getPackageName()));
        }
        // Reached after both success and an IOException.
        service.stopSelf();
    }
}
