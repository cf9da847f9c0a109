package com.mbridge.msdk.config.component.common.express.operator;

import java.util.function.BiFunction;

/**
 * Small functions selected by kind. Kind 6 turns a /proc status line ("VmRSS:    1234 kB") and a
 * label into a report line of the same shape as the PSS lines: label, colon, bytes, newline.
 */
public class t_2 implements BiFunction<String, String, String> {
	public final int kind;

	public t_2(int kind) {
		this.kind = kind;
	}

	@Override
	public String apply(String line, String label) {
		switch (kind) {
			case 6: {
				String[] parts = line.substring(line.indexOf(':') + 1).trim().split("\\s+");
				long kiloBytes = Long.parseLong(parts[0]);
				return label + ":" + (kiloBytes * 1024L) + "\n";
			}
			default:
				throw new IllegalArgumentException("kind " + kind);
		}
	}
}
