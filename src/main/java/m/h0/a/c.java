/*
 * Turns a Retrofit response body into a value by reading JSON from the body's character stream
 * with a Gson TypeAdapter.
 */
package m.h0.a;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.Objects;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Converts a response body to a value read from JSON.
 */
public final class c<T> implements Converter {
    public final Gson a_4;
    public final TypeAdapter<T> b_3;

    @Override
    public Object convert(Object o) throws IOException {
        ResponseBody body = (ResponseBody) o;
        Gson gson = this.a_4;
        Reader reader = body.charStream();
        // Throws a NullPointerException here if the converter was built with a null Gson.
        Objects.requireNonNull(gson);
        JsonReader jsonReader = gson.newJsonReader(reader);
        Object result;
        try {
            result = b_3.read(jsonReader);

            // if there is another token
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
        } finally {
            // The body is closed whether reading succeeds or throws.
            body.close();
        }
        return result;
    }

    public c(Gson a_4, TypeAdapter<T> b_3) {
        this.a_4 = a_4;
        this.b_3 = b_3;
    }
}
