package c.c.b.c.a.h;

/** Stand-in for the Play Core review library, which no registry here serves: told when a task fails (OnFailureListener). */
public interface b_2 {

    void a(Exception exception);
}
