package c.c.b.b.f.a;

/** Stand-in for the Google Mobile Ads SDK, which no registry here serves: a named SDK flag with its default value. */
public class t2<T> {

    public final T value;

    public t2(T value) {
        this.value = value;
    }
}
