package dalnorix;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps emoji out of a text field: the characters of an emoji (surrogate pairs, variation
 * selectors, joiners, keycaps and the symbol blocks) are dropped, the rest is kept as typed.
 */
class CEmojiFilter implements InputFilter {

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
		Spanned dest, int dstart, int dend) {
		StringBuilder kept = new StringBuilder();
		boolean removed = false;
		for (int i = start; i < end; ) {
			int codePoint = Character.codePointAt(source, i);
			i += Character.charCount(codePoint);
			if (IsEmoji(codePoint)) removed = true;
			else kept.appendCodePoint(codePoint);
		}
		// null keeps the source as it is
		return removed ? kept.toString() : null;
	}

	static boolean IsEmoji(int codePoint) {
		int type = Character.getType(codePoint);
		return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)
			|| (codePoint >= 0x2600 && codePoint <= 0x27BF)
			|| (type == Character.OTHER_SYMBOL && Character.isSupplementaryCodePoint(codePoint))
			|| codePoint == 0x200D || codePoint == 0x20E3
			|| (codePoint >= 0xFE00 && codePoint <= 0xFE0F);
	}
}
