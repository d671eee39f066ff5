package m.h0.a;

import h.d.e.j_2;
import h.d.e.p;
import h.d.e.z;

import java.io.Reader;
import java.nio.charset.Charset;
import java.util.Objects;

import k.b0;
import k.k0;

import m.h_2;

/**
 * Converts a response body to a value read from JSON.
 */
public final class c<T> implements h_2 {
    public final j_2 a_4;
    public final z<T> b_3;

    @Override
    public Object a(Object o) {
        k0 body = (k0) o;
        j_2 gson = this.a_4;
        Reader reader = body.e;
        // The reader is built once and stored on the body, so later reads reuse the same stream.
        if (reader == null) {
            // Build the body's character stream, defaulting to UTF-8
            l.h_2 source = body.i();
            b0 contentType = body.e();
            Charset charset;
            // A missing content type and a content type without a charset both fall back to the
            // same default.
            if (contentType == null || (charset = contentType.a(j.t.a.a)) == null) {
                charset = j.t.a.a;
            }
            reader = new k0.a(source, charset);
            body.e = reader;
        }
        Objects.requireNonNull(gson);
        h.d.e.e0.a jsonReader = new h.d.e.e0.a(reader);
        jsonReader.f = gson.j;
        Object result;
        try {
            result = b_3.a(jsonReader);

            // if there is another token
            if (jsonReader.e0() != h.d.e.e0.b.END_DOCUMENT) {
                throw new p("JSON document was not fully consumed.");
            }
        } finally {
            // The body is closed whether reading succeeds or throws.
            body.close();
        }
        return result;
    }

    public c(j_2 a_4, z<T> b_3) {
        this.a_4 = a_4;
        this.b_3 = b_3;
    }
}
