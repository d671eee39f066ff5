package m.h0.a;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.ByteString;

import retrofit2.Converter;

/**
 * Converts a value to a JSON request body.
 */
public final class b<T> implements Converter {
    /**
     * The body is always written as UTF-8, matching the charset named in this media type.
     */
    public static final MediaType c = MediaType.get("application/json; charset=UTF-8");
    public static final Charset d_4 = Charset.forName("UTF-8");
    public final Gson a;
    public final TypeAdapter<T> b;

    @Override
    public Object convert(Object o) {
        try {
            // Buffer
            Buffer buffer = new Buffer();
            Writer writer = new OutputStreamWriter(buffer.outputStream(), d_4);
            Gson gson = this.a;
            // Create JsonWriter instance
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            // Convert object type into JSON using Writer
            b.write(jsonWriter, (T) o);
            // Close JsonWriter
            jsonWriter.close();
            MediaType mediaType = c;
            // read data from buffer then return immutable byte string
            ByteString bytes = buffer.readByteString();
            return RequestBody.create(mediaType, bytes);
        } catch (Throwable thrown) {
            // Any failure, checked or not, reaches the caller unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    public b(Gson a, TypeAdapter<T> adapter) {
        this.a = a;
        b = adapter;
    }

    // Rethrows any exception, checked or not, without wrapping it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
