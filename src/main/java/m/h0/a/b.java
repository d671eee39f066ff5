package m.h0.a;

import h.d.e.j_2;
import h.d.e.z;

import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import k.b0;
import k.g0;

import l.e_2;
import l.f_2;
import l.i_2;

import m.h_2;

/**
 * Converts a value to a JSON request body.
 */
public final class b<T> implements h_2 {
    /**
     * The body is always written as UTF-8, matching the charset named in this media type.
     */
    public static final b0 c = b0.b("application/json; charset=UTF-8");
    public static final Charset d_4 = Charset.forName("UTF-8");
    public final j_2 a;
    public final z<T> b;

    @Override
    public Object a(Object o) {
        try {
            // Buffer
            e_2 buffer = new e_2();
            Writer writer = new OutputStreamWriter(new f_2(buffer), d_4);
            j_2 gson = this.a;
            // When flag g is set, this fixed prefix comes before the JSON in every request body.
            if (gson.g) {
                writer.write(")]}'\n");
            }
            // Create JsonWriter instance
            h.d.e.e0.c jsonWriter = new h.d.e.e0.c(writer);
            // These strings go on the writer before anything is written, so the whole document
            // uses them.
            if (gson.i) {
                jsonWriter.h_3 = "  ";
                jsonWriter.i = ": ";
            }
            jsonWriter.m = gson.f;
            // Convert object type into JSON using Writer
            b.b(jsonWriter, (T) o);
            // Close JsonWriter
            jsonWriter.close();
            b0 mediaType = c;
            // read data from buffer then return immutable byte string
            i_2 bytes = buffer.W();
            return new g0(bytes, mediaType);
        } catch (Throwable thrown) {
            // Any failure, checked or not, reaches the caller unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    public b(j_2 a, z<T> adapter) {
        this.a = a;
        b = adapter;
    }

    // Rethrows any exception, checked or not, without wrapping it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
