package kotlin.jvm.internal;

/** Stand-in for a renamed runtime class whose real class cannot be told from the code. */
public class J_2 {
}
