package br.org.beldevo.json_utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain blocking GET for callers that already run off the main thread.
 */
public class JSONFetcher {

    /**
     * Returns the body of a 200 answer; any other status is an IOException.
     */
    public static String fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                // The status is read a second time here only for the message.
                throw new IOException("HTTP " + connection.getResponseCode() + " em " + url);
            }

            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder body = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line endings, so each line gets '\n' back; a body without a final
                // newline gains one.
                body.append(line).append('\n');
            }
            reader.close();

            return body.toString();
        } finally {
            // Runs also when the status check or the read throws.
            connection.disconnect();
        }
    }
}
