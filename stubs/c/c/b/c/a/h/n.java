package c.c.b.c.a.h;

/** Stand-in for the Play Core review library, which no registry here serves: the source of a task (TaskCompletionSource). */
public class n<T> {

    public final r<T> a = new r<>();
}
