package app.json.converter;

import a.ai;
import a.au;

import b.f;

import c.l;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

final class GsonRequestBodyConverter<T> implements l<T, au> {
    private static final ai MEDIA_TYPE = ai.a("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Gson gson;private final TypeAdapter<T> adapter;GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;this.adapter = adapter;
    }

    @Override
    public final au a(T value) throws IOException {
        f buffer = new f();
        Writer writer = new OutputStreamWriter(buffer.d(), UTF_8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        jsonWriter.close();
        return au.a(MEDIA_TYPE, buffer.n());
    }
}
