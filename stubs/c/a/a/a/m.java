package c.a.a.a;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Stand-in for Play Billing, which no registry here serves: the product details query; nothing is on sale here, so it finds none. */
public class m implements Callable<Void> {

    public final d_2 a;
    public final String b;
    public final List<t> c;
    public final p d;

    public m(d_2 client, String skuType, List<t> skus, p listener) {
        this.a = client;
        this.b = skuType;
        this.c = skus;
        this.d = listener;
    }

    @Override
    public Void call() {
        // Answers OK with none, ignoring the asked skus.
        d.a(r.k, new ArrayList<>());
        return null;
    }
}
