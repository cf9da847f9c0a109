package com.vungle.ads.internal.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

/** Stand-in for an ad SDK's internal object stream provider. */
public interface q_2 {
	ObjectInputStream provideObjectInputStream(InputStream input) throws IOException;
}
