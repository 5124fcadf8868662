package c.c.b.c.a.d;

/** Stand-in for the Play Core review library, which no registry here serves: the connection to the Play Store's review service; none is made here, as no Play Store is found. */
public class q {

    public void a(Runnable request) {
        request.run();
    }
}
