package k4;

/** Stand-in for a renamed runtime class (a class reference) whose real class cannot be told from the code: it holds the serializer made for it, if any, and whether it is open to subclasses. */
public class c_2 {
	public y4.a_2 serializer;
	public boolean open;
}
