package com.google.android.gms.appset;

/** Stand-in for the Play services app set id (not part of this project): it keeps the id and scope it is made with. */
public class AppSetIdInfo {
	private final String id;
	private final int scope;

	public AppSetIdInfo(String id, int scope) {
		this.id = id;
		this.scope = scope;
	}

	public String getId() {
		return id;
	}

	public int getScope() {
		return scope;
	}
}
