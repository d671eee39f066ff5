package m.h0.a;

import h.d.e.j_2;
import h.d.e.z;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import k.i0;
import k.k0;

import m.c0;
import m.h_2;

// Creates JSON converters for request and response bodies.
public final class a extends h_2.a {
    public final j_2 a;

    /**
     * Annotations and the retrofit argument are ignored; only the requested type decides which
     * converter is built.
     */
    @Override
    public h_2<?, i0> a(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, c0 retrofit) {
        z adapter = a.d(new h.d.e.d0.a<>(type));
        return new b<>(a, adapter);
    }

    @Override
    public h_2<k0, ?> b(Type type, Annotation[] annotations, c0 retrofit) {
        z adapter = a.d(new h.d.e.d0.a<>(type));
        return new c<>(a, adapter);
    }

    public a(j_2 gson) {
        a = gson;
    }
}
