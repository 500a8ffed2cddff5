/*
 * Parses a JSON response object into a LogResponse by scanning its top-level fields for
 * nextRequestWaitMillis.
 */
package app.telemetry;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.BufferedReader;
import java.io.IOException;

public abstract class LogResponseBase {
    public abstract long getNextRequestWaitMillis();

    /**
     * Reads the "nextRequestWaitMillis" field, given either as a number or as a string.
     */
    public static LogResponse parseResponse(BufferedReader inputStream) throws IOException {
        JsonReader reader = new JsonReader(inputStream);
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                if (reader.nextName().equals("nextRequestWaitMillis")) {
                    // A string value such as "5000" is parsed with Long.parseLong, which throws
                    // NumberFormatException on non-numeric text.
                    if (reader.peek() == JsonToken.STRING) {
                        long nextRequestWaitMillis = Long.parseLong(reader.nextString());
                        return new LogResponse(nextRequestWaitMillis);
                    }
                    long nextRequestWaitMillis2 = reader.nextLong();
                    // Returns at the first match, leaving any later fields unread.
                    return new LogResponse(nextRequestWaitMillis2);
                } else {
                    // Other fields, nested objects included, are skipped whole.
                    reader.skipValue();
                }
            }
            throw new IOException("Response is missing nextRequestWaitMillis field.");
        } finally {
            // Runs on every exit, closing the JsonReader and with it the given reader.
            reader.close();
        }
    }
}
