package m0;

/** Stand-in for a renamed media library class (metadata) whose real class cannot be told from the code. */
public class Q_2 {
}
