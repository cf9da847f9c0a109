package dalnorix;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.firebase.c_2;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * The main activity. The native engine draws into m_MainView and reaches the rest of Android
 * through CCallJavaFunc, which finds this activity through ms_spActivity.
 */
public class spActivity extends AppCompatActivity implements CDialogFragment.Callback {
	static public spActivity ms_spActivity = null;
	static public Display ms_display = null;

	public static final int REQUEST_STORAGE_PERMISSION = 1;

	public GlobalVariables m_globalVariables;
	public FrameLayout m_MainView;
	public Uri m_uri;
	public String m_strURLSchemeURL = "";
	public EditText m_editText = null;
	public boolean bOnPositive = false;
	public boolean bOnNegative = false;
	public boolean m_bIsGoogleApiResponsed = false;
	public int m_iGoogleApiResult = 0;
	public int CutoutWidth = 0;
	public int CutoutHeight = 0;
	public boolean m_bLongpressEnabled = true;
	public boolean m_bSensorActive = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ms_spActivity = this;
		ms_display = getWindowManager().getDefaultDisplay();
		m_globalVariables = (GlobalVariables) getApplication();

		// URLスキームで起動された時のURL
		m_uri = getIntent().getData();
		if( m_uri != null ) m_strURLSchemeURL = m_uri.toString();

		m_MainView = new FrameLayout(this);
		setContentView(m_MainView);
		// The main view is padded by the system bars' insets, and the push token is stored when it arrives.
		ViewCompat.setOnApplyWindowInsetsListener(m_MainView, new c_2(0));
		FirebaseMessaging.getInstance().getToken().addOnCompleteListener((OnCompleteListener) new c_2(1));
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// API 30 以降はカットアウトの大きさをここで覚えておく
		if (Build.VERSION.SDK_INT >= 30) {
			WindowInsets insets = getWindowManager().getCurrentWindowMetrics().getWindowInsets();
			DisplayCutout cutout = insets.getDisplayCutout();
			if (cutout != null) {
				CutoutWidth = cutout.getSafeInsetLeft() + cutout.getSafeInsetRight();
				CutoutHeight = cutout.getSafeInsetTop() + cutout.getSafeInsetBottom();
			}
		}
	}

	public void AddView(View view, ViewGroup.LayoutParams params) {
		m_MainView.addView(view, params);
	}

	public void RemoveView(View view) {
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) parent.removeView(view);
	}

	@Override
	public void OnDialogCancelled(int requestCode, Bundle callbackCookie) {
	}

	@Override
	public void OnDialogSucceeded(int requestCode, int which, Bundle callbackCookie) {
		if (which == DialogInterface.BUTTON_POSITIVE) bOnPositive = true;
		else if (which == DialogInterface.BUTTON_NEGATIVE) bOnNegative = true;
	}

	public String getProductNameBase() {
		// TODO(issue 4)
		return getPackageName();
	}

	public boolean SaveImageAppFolder(ByteBuffer buffer, String folder, String fileName) {
		// TODO(issue 4)
		return false;
	}

	public boolean SaveImagePicturesFolder(ByteBuffer buffer, String folder) {
		// TODO(issue 4)
		return false;
	}

	public void CopyToClipboard(String text) {
		// TODO(issue 4)
	}

	public void SetLongpressEnabled(boolean enabled) {
		// TODO(issue 4)
	}

	public void RequestStoragePermission() {
		// TODO(issue 4)
	}

	public boolean IsStorageAccessPermissions() {
		// TODO(issue 4)
		return false;
	}

	public void ActivateSensorAdapter() {
		// TODO(issue 4)
	}

	public void InactiveSensorAdapter() {
		// TODO(issue 4)
	}

	public void SetOpenGLViewSharedContextUnbindActivity() {
		// TODO(issue 4)
	}

	public void SetOpenGLViewSharedContextBindActivity() {
		// TODO(issue 4)
	}

	public void SetOpenGLViewGenTexturesActivity(int count, int[] textures) {
		// TODO(issue 4)
	}

	public void SetOpenGLViewTexImage2DActivity(int target, int level, int internalFormat, int width,
			int height, int border, int format, int type, int[] raw) {
		// TODO(issue 4)
	}

	public void createOpenGLViewSubContextAndBindThread(int shareContextId) {
		// TODO(issue 4)
	}

	public void refleshOpenGLViewFromMassLevel() {
		// TODO(issue 4)
	}
}
