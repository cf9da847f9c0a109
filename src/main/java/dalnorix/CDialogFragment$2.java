package dalnorix;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * All or nothing: pasting "ab1" is kept, but "ab-1" inserts nothing.
 */
class CDialogFragment$2 implements InputFilter {

	// 指定文字列以外を許諾しない
	@Override
	public CharSequence filter(CharSequence source, int start, int end,
		Spanned dest, int dstart, int dend) {
		String value = source.toString();
		if(value.matches("^[a-zA-Z0-9]+$")){
			//変換しない
			return source;
		}else {
			//空文字をセット
			return "";
		}
	}

	public CDialogFragment$2() {
	}
}
