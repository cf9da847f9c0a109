package D4;

/** Stand-in for a renamed serialization library class (a JSON element) whose real class cannot be told from the code: it prints as the JSON text it holds. */
public class m_2 {
	public final String json;

	public m_2(String json) {
		this.json = json;
	}

	@Override
	public String toString() {
		return json;
	}
}
