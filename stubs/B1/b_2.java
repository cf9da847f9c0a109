package B1;

/** Stand-in for a renamed library class whose real class cannot be told from the code: it holds the part it hands work to. */
public class b_2 {
	public Object c;
}
