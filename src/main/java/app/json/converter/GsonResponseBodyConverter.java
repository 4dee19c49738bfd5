package app.json.converter;

import a.ba;

import c.l;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

final class GsonResponseBodyConverter<T> implements l<ba, T> {
    private final Gson gson;private final TypeAdapter<T> adapter;GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;this.adapter = adapter;
    }

    private T readBody(ba body) throws IOException {
        JsonReader jsonReader = gson.newJsonReader(body.e());
        try {
            return adapter.read(jsonReader);
        } finally {
            body.close();
        }
    }

    @Override
    public final T a(ba value) throws IOException {
        return readBody(value);
    }
}
