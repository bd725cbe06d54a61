/*
 * Reads JSON from the reader into a new instance of the given class, using a fresh Gson each call.
 */
package json;

import com.google.gson.Gson;

import java.io.Reader;

public class JsonParser {

    public <T> T fromJson(Reader reader, Class<T> type) {
        return new Gson().fromJson(reader, type);
    }
}
