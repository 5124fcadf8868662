package c.c.b.c.a.h;

/** Stand-in for the Play Core review library, which no registry here serves: told when a task ends (OnCompleteListener). */
public interface a_2<T> {

    void a(r<T> task);
}
