/*
 * Parses the JSON stream of a response body into an object with a Gson TypeAdapter, and closes the
 * body afterwards.
 */
package app.json.converter;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;private final TypeAdapter<T> adapter;GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;this.adapter = adapter;
    }

    /**
     * charStream decodes using the charset from the response content type. The finally block
     * closes the body whether parsing returns or throws.
     */
    private T readBody(ResponseBody body) throws IOException {
        JsonReader jsonReader = gson.newJsonReader(body.charStream());
        try {
            return adapter.read(jsonReader);
        } finally {
            body.close();
        }
    }

    @Override
    public final T convert(ResponseBody value) throws IOException {
        return readBody(value);
    }
}
