package v0;

/** Stand-in for a renamed media library class (decoder counters) whose real class cannot be told from the code. */
public class f_2 {
}
