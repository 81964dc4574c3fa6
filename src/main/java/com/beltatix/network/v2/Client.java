/*
 * Reads a response body fully into memory and then disconnects, or throws an IOException naming
 * the status and URL for any non-2xx answer.
 */
package com.beltatix.network.v2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Sends requests made by RequestBuilder on the calling thread; a failure or an answer other than
 * 2xx throws.
 */
public class Client {

    public String executeSync(HttpURLConnection request) throws IOException {
        // The body is decoded as UTF-8 whatever charset the server declares.
        return new String(download(request), "UTF-8");
    }

    public byte[] download(HttpURLConnection request) throws IOException {
        try {
            int status = request.getResponseCode();
            // Integer division groups status codes by hundreds: 204 / 100 is 2 and passes, while
            // 304 / 100 is 3 and throws.
            if (status / 100 != 2) {
                throw new IOException("HTTP " + status + " for " + request.getURL());
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = request.getInputStream();
            byte[] buffer = new byte[8192];
            // Each read may fill only part of the buffer, so exactly n bytes are copied until read
            // returns -1 at end of stream.
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            return body.toByteArray();
        } finally {
            // Runs after a success, a status error or a read failure alike.
            request.disconnect();
        }
    }
}
