package y4;

/** Stand-in for a renamed serialization library interface (a serializer) whose real class cannot be told from the code. */
public interface a_2 {
}
