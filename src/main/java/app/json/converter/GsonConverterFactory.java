/*
 * Supplies Retrofit with converters that turn request objects into JSON bodies and JSON response
 * bodies back into objects, all through one shared Gson instance. For each type Retrofit asks
 * about, the factory resolves a Gson TypeAdapter and wraps it in the matching request or response
 * converter.
 */
package app.json.converter;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * 제이슨을 처리하기위한 컨버터를 생산어주는 팩토리
 *
 */
public final class GsonConverterFactory extends Converter.Factory {
    /**
     * Shared by every converter this factory creates. The constructor rejects null, so it is never
     * null.
     */
    private final Gson gson;

    private GsonConverterFactory(Gson gson) {
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    /**
     * The only way to build the factory, because the constructor is private.
     */
    public static GsonConverterFactory create(Gson gson) {
        return new GsonConverterFactory(gson);
    }

    /**
     * 컨버터 반환
     * @param type 분석할 클래스의 타입
     * @return 컨버터
     */
    @Override
    public final Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Gson looks up or builds the adapter for the declared parameter type. The annotations
        // passed in are not consulted.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }

    /**
     * 리스폰스 컨버터 반환
     * @param type 분석할 클래스의 타입
     * @return 컨버터
     */
    @Override
    public final Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, adapter);
    }
}
