package c.c.b.b.d;

/** Stand-in for the Google Mobile Ads SDK, which no registry here serves: an object wrapped for the SDK's remote calls. */
public class b_2<T> {

    public final T value;

    public b_2(T value) {
        this.value = value;
    }
}
