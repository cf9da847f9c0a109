package dalnorix;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Disables the positive button while the text is shorter than minLength. With minLength 3, two
 * characters disable it and three enable it.
 */
class CDialogFragment$4 implements TextWatcher {
	public final int minLength;

	public CDialogFragment$4(int minLength) {
		this.minLength = minLength;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The dialog does not exist yet while the initial text is being set
		if(CDialogFragment.dialog == null) {
			return;
		}
		View positive = CDialogFragment.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		if(CDialogFragment.editText.getText().length()<minLength){
			positive.setEnabled(false);
		}
		else{
			positive.setEnabled(true);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
		int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
