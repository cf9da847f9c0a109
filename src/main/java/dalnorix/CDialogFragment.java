/*
 * Shows an alert dialog, optionally with a single-line text field, and reports how it ended to a
 * host implementing Callback. Builder collects the options, Show packs them into the fragment's
 * argument Bundle and commits the fragment, and onCreateDialog reads them back to build the
 * AlertDialog. Button clicks, Enter in the text field and cancellation all end in Callback calls
 * carrying the request code and the Params bundle. The current field and dialog are kept in static
 * fields so MinLengthWatcher and onStart can switch the positive button by text length.
 */
package dalnorix;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.viewmodel.CreationExtras;

import org.jetbrains.annotations.NotNull;

public class CDialogFragment extends DialogFragment {

	/**
	 * Each setter stores one option and returns this; nothing takes effect until Show. Defaults
	 * are tag "Default", not cancelable, request code -1 and no text field, and both length limits
	 * start at 0, meaning no limit.
	 */
	public static class Builder {

		public final Activity activity;
		public String tag;
		public Bundle params;
		public int requestCode;
		public boolean cancelable;
		public String title;
		public String message;
		public String positiveText;
		public String negativeText;
		public boolean editTextEnabled;
		public boolean inputOnlyNum;
		public boolean inputAlNum;
		public String editTextMessage;
		public int maxLength;
		public int minLength;

		/**
		 * Creates a new CDialogFragment.Builder.
		 *
		 * @param activity
		 *            The Activity displaying this Builder.
		 */
		public Builder(@NonNull Activity activity) {

			tag = "Default";
			cancelable = false;
			requestCode = -1;
			this.activity = activity;
			this.editTextEnabled = false;
			this.maxLength = 0;
			this.minLength = 0;
			inputOnlyNum = false;
			inputAlNum = false;
		}

		public Builder Cancel(boolean cancel) {

			cancelable = cancel;
			return this;
		}

		public Builder EditText(boolean set) {

			editTextEnabled = set;
			return this;
		}

		public Builder EditTextMess(@NonNull String mess) {

			editTextMessage = mess;
			return this;
		}

		public Builder InputAlNum(boolean set) {

			inputAlNum = set;
			return this;
		}

		public Builder InputOnlyNum(boolean set) {

			inputOnlyNum = set;
			return this;
		}

		public Builder MaxLength(int length) {

			maxLength = length;
			return this;
		}

		public Builder Message(@NonNull String mess) {

			message = mess;
			return this;
		}

		public Builder MinLength(int length) {

			minLength = length;
			return this;
		}

		public Builder NegativeMess(@NonNull String mess) {

			negativeText = mess;
			return this;
		}

		/**
		 * Adds parameters for the callback.
		 *
		 * @param params
		 *            Parameters to be sent to the callback.
		 *
		 * @return The caller CDialogFragment.Builder, in order
		 *         to chain commands.
		 */
		public Builder Param(Bundle params) {

			// Takes a shallow copy, so keys the caller adds or removes afterwards do not reach the
			// dialog.
			this.params = new Bundle(params);
			return this;
		}

		public Builder PositiveMess(@NonNull String mess) {

			positiveText = mess;
			return this;
		}

		public Builder RequestCode(int code) {

			requestCode = code;
			return this;
		}

		public void Show() {

			// These keys are the ones onCreateDialog, getRequestCode and the callbacks read back,
			// so a renamed key must change on both sides. Params is left out when unset, and
			// callbacks then receive null.
			Bundle arguments = new Bundle();
			arguments.putString("Title", title);
			arguments.putString("Message", message);
			arguments.putString("PositiveMess", positiveText);
			arguments.putString("NegativeMess", negativeText);
			arguments.putBoolean("Cancel", cancelable);
			if (params != null) {
				arguments.putBundle("Params", params);
			}
			arguments.putBoolean("EditText", editTextEnabled);
			arguments.putBoolean("InputOnlyNum", inputOnlyNum);
			arguments.putBoolean("InputAlNum", inputAlNum);
			arguments.putString("EditTextMess", editTextMessage);
			arguments.putInt("MaxLength", maxLength);
			arguments.putInt("MinLength", minLength);

			Fragment fragment = new CDialogFragment();
			arguments.putInt("RequestCode",requestCode);
			fragment.setArguments(arguments);
			FragmentManager manager = spActivity.ms_spActivity
				.getSupportFragmentManager();
			FragmentTransaction transaction = manager.beginTransaction();
			// Container id 0 adds the fragment without placing it in any view, since the
			// DialogFragment shows its own window. commitAllowingStateLoss lets Show run after the
			// activity has saved its state, but the transaction may then be lost on restore.
			transaction.add(0, fragment, tag);
			transaction.commitAllowingStateLoss();
		}

		/**
		 * Sets the tag for this CDialogFragment.Builder's
		 * DialogFragment. Only necessary if you need to be able to distinguish
		 * between different CDialogFragments in the same
		 * Activity/Fragment.
		 * 
		 * @param tag
		 *            A unique tag to identify this CDialogFragment.
		 *
		 * @return The caller CDialogFragment.Builder, in order
		 *         to chain commands.
		 */
		public Builder Tag(String tag) {

			this.tag = tag;
			return this;
		}

		public Builder Title(@NonNull String title) {

			this.title = title;
			return this;
		}
	}

	/**
	 * OnDialogSucceeded receives a DialogInterface button constant in which; callbackCookie is the
	 * Params bundle, or null.
	 */
	public interface Callback {

		public void OnDialogCancelled(int requestCode, Bundle callbackCookie);

		public void OnDialogSucceeded(int requestCode, int which,
			Bundle callbackCookie);
	}
	public Callback callback;

	/**
	 * Shared by all instances: the last dialog created owns both fields, and any instance's
	 * onDetach clears them. MinLengthWatcher reads both.
	 */
	public static EditText editText = null;

	public static AlertDialog dialog = null;

	/**
	 * Show always writes RequestCode (default -1), so the target request code is used only for a
	 * fragment created without that key.
	 */
	public final int getRequestCode() {
		if(getArguments().containsKey("RequestCode")) return getArguments().getInt("RequestCode");
		else return getTargetRequestCode();
	}
	@Override
	@NotNull
	public CreationExtras getDefaultViewModelCreationExtras() {
		return CreationExtras.Empty.INSTANCE;
	}

	@Override
	public void onAttach(@NonNull Context context) {

		super.onAttach(context);
		// A parent fragment, when present, becomes the callback and must implement Callback for
		// the cast to succeed. Otherwise the activity must implement it, or attaching fails with
		// IllegalStateException.
		Object candidate = getParentFragment();
		if (candidate == null) {
			candidate = getActivity();
			if (!(candidate instanceof Callback)) {
				throw new IllegalStateException();
			}
		}
		callback = (Callback) candidate;
	}

	@Override
	public void onCancel(@NonNull DialogInterface dialog) {

		// Cancellation reports twice, in this order: OnDialogCancelled, then OnDialogSucceeded
		// with BUTTON_NEGATIVE.
		callback.OnDialogCancelled(getRequestCode(),
			getArguments().getBundle("Params"));
		callback.OnDialogSucceeded(getRequestCode(), DialogInterface.BUTTON_NEGATIVE,
			getArguments().getBundle("Params"));
	}

	@Override
	@NonNull
	public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				CDialogFragment fragment = CDialogFragment.this;
				fragment.dismiss();
				fragment.callback.OnDialogSucceeded(getRequestCode(), which,
					getArguments().getBundle("Params"));
			}
		};
		String title = getArguments().getString("Title");
		String message = getArguments().getString("Message");
		String positiveText = getArguments().getString("PositiveMess");
		String negativeText = getArguments().getString("NegativeMess");
		boolean cancel = getArguments().getBoolean("Cancel");
		this.setCancelable(cancel);
		boolean editTextEnabled = getArguments().getBoolean("EditText");
		String editTextMessage = getArguments().getString("EditTextMess");
		int maxLength = getArguments().getInt("MaxLength");
		boolean inputOnlyNum = getArguments().getBoolean("InputOnlyNum");
		int minLength = getArguments().getInt("MinLength");
		boolean inputAlNum = getArguments().getBoolean("InputAlNum");
		InputFilter alphanumericFilter = new AlphanumericFilter();
		// With style 0, AlertDialog.Builder uses the default alert theme; the fixed style resource
		// is applied only when neither title nor message is set.
		int style = 0;
		if (TextUtils.isEmpty(title) && TextUtils.isEmpty(message)) {
			style = 2131952155;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
			style);
		if (!TextUtils.isEmpty(title)) {
			builder.setTitle(title);
		}
		if (!TextUtils.isEmpty(message)) {
			builder.setMessage(message);
		}
		if (!TextUtils.isEmpty(positiveText)) {
			builder.setPositiveButton(positiveText, listener);
		}
		if (!TextUtils.isEmpty(negativeText)) {
			builder.setNegativeButton(negativeText, listener);
		}

		// Reset so that a dialog without a field does not leave the previous dialog's field in the
		// static, where onStart and the activity's m_editText would read it.
		editText = null;

		if(editTextEnabled) {
			editText = new EditText(spActivity.ms_spActivity);

			if(inputOnlyNum) editText.setInputType(InputType.TYPE_CLASS_NUMBER);
			else editText.setInputType(InputType.TYPE_CLASS_TEXT);


			editText.setOnKeyListener(new View.OnKeyListener() {

				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {

					// Only an Enter key-down can end the dialog. With minLength 4, Enter on "abc"
					// (3 chars) is not consumed and the dialog stays open, while on "abcd" it
					// closes with a positive result; other keys return false and the field handles
					// them.
					boolean consumed = false;
					if(event.getAction() == KeyEvent.ACTION_DOWN) {
						switch(keyCode) {
						case (KeyEvent.KEYCODE_ENTER):
							if(minLength > 0) {
								if(editText.getText().length() >= minLength) {
									consumed = true;
								}
							}else {
								consumed = true;
							}
							break;
						}
					}

					if(consumed) {
						CDialogFragment fragment = CDialogFragment.this;
						fragment.dismiss();
						fragment.callback.OnDialogSucceeded(getRequestCode(),
							DialogInterface.BUTTON_POSITIVE, getArguments().getBundle("Params"));
					}

					return consumed;
				}
			});
			if(inputAlNum) {
				// This replaces the number-or-text type set above with masked text, and its filter
				// list leaves out CEmojiFilter. The length filter runs after the character filter.
				editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				if(maxLength>0) {
					InputFilter filters[] = new InputFilter[] {alphanumericFilter,new InputFilter.LengthFilter(maxLength)};
					editText.setFilters(filters);
				}
				else {
					InputFilter filters[] = new InputFilter[] {alphanumericFilter};
					editText.setFilters(filters);
				}
			}
			else{
				// Without inputAlNum, filters are set only when maxLength is positive; with
				// maxLength 0 the field has none at all, CEmojiFilter included.
				if(maxLength>0) {
					InputFilter filters[] = new InputFilter[] {new CEmojiFilter() ,new InputFilter.LengthFilter(maxLength)};
					editText.setFilters(filters);
				}
			}

			if(minLength > 0) {
				// Added before setText, so the watcher also receives the initial text.
				editText.addTextChangedListener(new MinLengthWatcher(minLength));

			}

			if(!TextUtils.isEmpty(editTextMessage)) {
				editText.setText(editTextMessage);
			}
			builder.setView(editText);
		}
		spActivity.ms_spActivity.m_editText = editText;
		// Stored statically so MinLengthWatcher can reach the positive button.
		dialog = builder.create();
		return dialog;
	}

	@Override
	public void onDetach() {

		super.onDetach();
		callback = null;
		editText = null;
		dialog = null;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Docks the dialog window to the bottom edge at full screen width.
		WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
		params.gravity = Gravity.BOTTOM;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		getDialog().getWindow().setAttributes(params);
		// Touching outside cancels only a cancelable dialog; setCanceledOnTouchOutside(true) would
		// make any dialog cancelable.
		getDialog().setCanceledOnTouchOutside(isCancelable());
		// The buttons exist once the dialog is shown: an initial text shorter than MinLength
		// starts with the positive button disabled, as MinLengthWatcher keeps it while typing.
		if (editText != null && editText.getText().length() < getArguments().getInt("MinLength")) {
			((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
		}
	}

	/**
	 * Accepts an inserted chunk only if all of its characters are ASCII letters or digits, and
	 * otherwise drops the whole chunk: typing "a" passes, while pasting "ab-1" inserts nothing. A
	 * deletion passes an empty source, which fails the pattern, but the returned "" replaces
	 * nothing, so deleting still works.
	 */
	static class AlphanumericFilter implements InputFilter {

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

		public AlphanumericFilter() {
		}
	}

	/**
	 * Keeps the positive button enabled only while the field holds at least minLength characters:
	 * with minLength 3, "ab" disables it and "abc" enables it. It reads the static fields rather
	 * than s.
	 */
	static class MinLengthWatcher implements TextWatcher {
		public final int minLength;

		public MinLengthWatcher(int minLength) {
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
}
