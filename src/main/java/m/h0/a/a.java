/*
 * Supplies Retrofit with JSON converters backed by one shared Gson instance. For each request or
 * response type it asks Gson for a TypeAdapter of that type and wraps the adapter together with
 * the shared Gson. b writes request bodies and c reads response bodies.
 */
package m.h0.a;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.Converter;

// Creates JSON converters for request and response bodies.
public final class a extends Converter.Factory {
    public final Gson a;

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter adapter = a.getAdapter(TypeToken.get(type));
        return new b<>(a, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter adapter = a.getAdapter(TypeToken.get(type));
        return new c<>(a, adapter);
    }

    public a(Gson gson) {
        a = gson;
    }
}
