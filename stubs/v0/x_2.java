package v0;

/** Stand-in for a renamed media library event whose real class cannot be told from the code: it keeps the metadata it tells. */
public class x_2 {
	public final m0.Q_2 metadata;

	public x_2(m0.Q_2 metadata) {
		this.metadata = metadata;
	}
}
