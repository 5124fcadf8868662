package c.c.b.c.a.f;

/** Stand-in for the Play Core review library, which no registry here serves: the failure of a review request (ReviewException). */
public class e extends Exception {

    public e() {
        super("Review request failed: no Play Store");
    }
}
