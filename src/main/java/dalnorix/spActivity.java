/*
 * Publishes the activity and its display in static fields, records any launch URL, and builds a
 * FrameLayout that every AddView and RemoveView call works on. Calls that change views hop to the
 * UI thread. Images are saved either under the app's files folder or to the shared Pictures
 * folder: through MediaStore from API 29, or as a plain file plus a media scan before that. While
 * registered, accelerometer readings go to WrapJNI. The EGL display, config, main context and
 * shared context are created once, lazily, by whichever bind call comes first.
 */
package dalnorix;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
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

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLConnection;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The main activity. The native engine draws into m_MainView and reaches the rest of Android
 * through CCallJavaFunc, which finds this activity through ms_spActivity.
 */
public class spActivity extends AppCompatActivity implements CDialogFragment.Callback, SensorEventListener {
	/**
	 * Set in onCreate and null until then; each new instance's onCreate overwrites it.
	 */
	static public spActivity ms_spActivity = null;
	/**
	 * Captured once in onCreate from the window manager's default display.
	 */
	static public Display ms_display = null;

	/**
	 * Request code passed to requestPermissions, so the permission answer can be matched to this
	 * request.
	 */
	public static final int REQUEST_STORAGE_PERMISSION = 1;

	/**
	 * The cast needs the manifest's application class to be a GlobalVariables; otherwise onCreate
	 * throws ClassCastException.
	 */
	public GlobalVariables m_globalVariables;
	public FrameLayout m_MainView;
	public Uri m_uri;
	/**
	 * Stays empty unless the launch intent carried a data URI.
	 */
	public String m_strURLSchemeURL = "";
	public EditText m_editText = null;
	/**
	 * Inside this class these are only ever set to true, by OnDialogSucceeded; clearing them is up
	 * to whoever reads them.
	 */
	public boolean bOnPositive = false;
	public boolean bOnNegative = false;
	public boolean m_bIsGoogleApiResponsed = false;
	public int m_iGoogleApiResult = 0;
	/**
	 * Sum of the left and right safe insets, for example 0 + 88 = 88; set only on API 30+ when a
	 * cutout exists, otherwise 0.
	 */
	public int CutoutWidth = 0;
	public int CutoutHeight = 0;
	/**
	 * Mirrors the value last passed to SetLongpressEnabled; the view itself is updated later, on
	 * the UI thread.
	 */
	public boolean m_bLongpressEnabled = true;
	/**
	 * True only after registerListener succeeded, so the activate and deactivate calls never
	 * register or unregister twice.
	 */
	public boolean m_bSensorActive = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ms_spActivity = this;
		ms_display = getWindowManager().getDefaultDisplay();
		m_globalVariables = (GlobalVariables) getApplication();
		m_globalVariables.updateTokenNotification();

		// URLスキームで起動された時のURL
		m_uri = getIntent().getData();
		if( m_uri != null ) m_strURLSchemeURL = m_uri.toString();

		m_MainView = new FrameLayout(this);
		setContentView(m_MainView);
		// The main view is padded by the system bars' insets, and the push token is stored when it arrives.
		ViewCompat.setOnApplyWindowInsetsListener(m_MainView, new c_2(0));
		FirebaseMessaging.getInstance().getToken().addOnCompleteListener((OnCompleteListener) new c_2(1));
	}

	// バックグラウンドに回る時は動画とWebViewを止め、戻った時にWebViewを再開する
	@Override
	protected void onPause() {
		super.onPause();
		CCallJavaFunc.appVideoViewPause();
		CCallJavaFunc.WebViewPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		CCallJavaFunc.WebViewResume();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// API 30 以降はカットアウトの大きさをここで覚えておく
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			// getCurrentWindowMetrics exists only from API 30, which is why the whole block sits
			// behind the SDK check.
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
		// Detaches the view from whatever parent holds it, not only m_MainView; a view with no
		// parent is left alone.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) parent.removeView(view);
	}

	@Override
	public void OnDialogCancelled(int requestCode, Bundle callbackCookie) {
	}

	@Override
	public void OnDialogSucceeded(int requestCode, int which, Bundle callbackCookie) {
		// Any other button value, such as BUTTON_NEUTRAL, sets neither flag.
		if (which == DialogInterface.BUTTON_POSITIVE) bOnPositive = true;
		else if (which == DialogInterface.BUTTON_NEGATIVE) bOnNegative = true;
	}

	public String getProductNameBase() {
		// 課金アイテムIDの頭に付くパッケージ名
		return getPackageName();
	}

	// 渡されたバッファはエンコード済みの画像ファイルの中身
	static byte[] GetBytes(ByteBuffer buffer) {
		// duplicate gives an independent position and limit, so the caller's buffer state is
		// untouched. After rewind, everything from 0 to the limit is copied: a buffer with limit
		// 100 and position 40 still yields 100 bytes.
		ByteBuffer src = buffer.duplicate();
		src.rewind();
		byte[] bytes = new byte[src.remaining()];
		src.get(bytes);
		return bytes;
	}

	static boolean WriteFile(File file, byte[] bytes) {
		// The mkdirs result is ignored; if the folder cannot be made, the FileOutputStream below
		// throws, and the method returns false.
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			out.write(bytes);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	// アプリ専用フォルダ(files/フォルダ名/ファイル名)へ保存
	public boolean SaveImageAppFolder(ByteBuffer buffer, String folder, String fileName) {
		// Saved under files/folder/fileName with no check on the content, unlike
		// SaveImagePicturesFolder.
		return WriteFile(new File(new File(getFilesDir(), folder), fileName), GetBytes(buffer));
	}

	// 端末の画像フォルダ(Pictures/フォルダ名)へ日時の名前で保存
	public boolean SaveImagePicturesFolder(ByteBuffer buffer, String folder) {
		byte[] bytes = GetBytes(buffer);
		String mime;
		try {
			// guessContentTypeFromStream returns null for a stream without mark support;
			// ByteArrayInputStream supports marking, so the leading bytes can be sniffed.
			mime = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(bytes));
		} catch (IOException e) {
			mime = null;
		}
		// 画像として読めないものは保存しない
		if (mime == null || !mime.startsWith("image/")) return false;
		// The extension is the MIME subtype: "image/jpeg".substring(6) gives "jpeg". Locale.US
		// keeps the digits ASCII. Two saves within the same millisecond produce the same name.
		String name = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date())
				+ "." + mime.substring(6);

		// From API 29 the row is inserted into MediaStore with RELATIVE_PATH Pictures/folder, so
		// no storage permission is used.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
			values.put(MediaStore.Images.Media.MIME_TYPE, mime);
			values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + folder);
			Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			// insert returns null when the provider refuses the row; nothing is written in that
			// case.
			if (uri == null) return false;
			try (OutputStream out = getContentResolver().openOutputStream(uri)) {
				out.write(bytes);
				return true;
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		}
		// Below API 29 this writes straight into the public Pictures folder, which needs the
		// permission from RequestStoragePermission.
		File file = new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder), name);
		if (!WriteFile(file, bytes)) return false;
		// ギャラリーに出るように登録
		MediaScannerConnection.scanFile(this, new String[]{ file.getPath() }, new String[]{ mime }, null);
		return true;
	}

	public void CopyToClipboard(String text) {
		ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
	}

	public void SetLongpressEnabled(boolean enabled) {
		m_bLongpressEnabled = enabled;
		// The field changes at once on the caller's thread; the view change is posted because
		// views may only be touched on the UI thread.
		runOnUiThread(() -> m_MainView.setLongClickable(enabled));
	}

	// 端末の画像フォルダへの書き込み権限(Android 10 以降は MediaStore で書くので不要)
	public void RequestStoragePermission() {
		if (IsStorageAccessPermissions()) return;
		// The user's answer comes back to the activity with REQUEST_STORAGE_PERMISSION as the
		// request code.
		ActivityCompat.requestPermissions(this,
				new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, REQUEST_STORAGE_PERMISSION);
	}

	public boolean IsStorageAccessPermissions() {
		// On API 29 and above this always reports true, matching SaveImagePicturesFolder's
		// MediaStore path there.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return true;
		return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				== PackageManager.PERMISSION_GRANTED;
	}

	// 加速度センサーの値をエンジンへ渡す
	public void ActivateSensorAdapter() {
		if (m_bSensorActive) return;
		SensorManager manager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		Sensor sensor = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// センサーの無い端末では何もしない
		if (sensor == null) return;
		// registerListener returns false on failure; the flag then stays false, so a later call
		// can try again.
		m_bSensorActive = manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
	}

	public void InactiveSensorAdapter() {
		if (!m_bSensorActive) return;
		((SensorManager) getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
		m_bSensorActive = false;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Accelerometer values are x, y and z in m/s², gravity included.
		WrapJNI.SetAcceleration(event.values[0], event.values[1], event.values[2]);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	///// OpenGL /////
	// エンジンの描画コンテキスト(メイン)と、読み込みスレッド用にそれを共有するコンテキスト
	// 描画そのものはエンジン側で行う
	private EGLDisplay m_eglDisplay = null;
	/**
	 * A config that can render OpenGL ES 2 into pbuffer surfaces, chosen once in InitOpenGL.
	 */
	private EGLConfig m_eglConfig;
	private EGLContext m_eglMainContext;
	private EGLContext m_eglSharedContext;
	private EGLSurface m_eglSharedSurface;

	private synchronized void InitOpenGL() {
		if (m_eglDisplay != null) return;
		EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
		int[] version = new int[2];
		// The EGL major version goes to version[0] and the minor to version[1].
		EGL14.eglInitialize(display, version, 0, version, 1);
		int[] attribs = { EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
				EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT, EGL14.EGL_NONE };
		EGLConfig[] configs = new EGLConfig[1];
		int[] numConfigs = new int[1];
		// Asks for at most one matching config; numConfigs receives how many were found.
		EGL14.eglChooseConfig(display, attribs, 0, configs, 0, 1, numConfigs, 0);
		m_eglConfig = configs[0];
		// Must be set before CreateContext and CreateSurface, because both read m_eglDisplay.
		m_eglDisplay = display;
		// The main context shares with nothing. The shared context joins its share group, so
		// textures created on a thread bound to it are visible to the main context.
		m_eglMainContext = CreateContext(EGL14.EGL_NO_CONTEXT);
		m_eglSharedContext = CreateContext(m_eglMainContext);
		// A 1x1 pbuffer gives the shared context a surface it can be made current with.
		m_eglSharedSurface = CreateSurface();
	}

	private EGLContext CreateContext(EGLContext share) {
		int[] attribs = { EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE };
		return EGL14.eglCreateContext(m_eglDisplay, m_eglConfig, share, attribs, 0);
	}

	private EGLSurface CreateSurface() {
		int[] attribs = { EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE };
		return EGL14.eglCreatePbufferSurface(m_eglDisplay, m_eglConfig, attribs, 0);
	}

	public void SetOpenGLViewSharedContextUnbindActivity() {
		if (m_eglDisplay == null) return;
		// Unbinds whatever context is current on the calling thread; does nothing before
		// InitOpenGL has run.
		EGL14.eglMakeCurrent(m_eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
	}

	// 呼んだスレッドに共有コンテキストを結び付ける
	public void SetOpenGLViewSharedContextBindActivity() {
		InitOpenGL();
		// EGL allows a context to be current on only one thread at a time, so only one thread can
		// hold this shared context at once.
		EGL14.eglMakeCurrent(m_eglDisplay, m_eglSharedSurface, m_eglSharedSurface, m_eglSharedContext);
	}

	public void SetOpenGLViewGenTexturesActivity(int count, int[] textures) {
		// GL calls act on the context current on the calling thread, so a bind or create call must
		// come first on that thread.
		GLES20.glGenTextures(count, textures, 0);
	}

	public void SetOpenGLViewTexImage2DActivity(int target, int level, int internalFormat, int width,
			int height, int border, int format, int type, int[] raw) {
		// IntBuffer.wrap shares the array without copying it; the format and type arguments decide
		// how its ints are read.
		GLES20.glTexImage2D(target, level, internalFormat, width, height, border, format, type,
				IntBuffer.wrap(raw));
	}

	// 呼んだスレッド用に新しいコンテキストを作って結び付ける
	// コンテキストは全てメインと共有するので、どの番号でも同じ共有グループになる
	public void createOpenGLViewSubContextAndBindThread(int shareContextId) {
		InitOpenGL();
		EGLSurface surface = CreateSurface();
		// Each call makes a fresh pbuffer and context; this class keeps no reference to either.
		EGL14.eglMakeCurrent(m_eglDisplay, surface, surface, CreateContext(m_eglMainContext));
	}

	// メインビューを描き直させる
	public void refleshOpenGLViewFromMassLevel() {
		// postInvalidate may be called from any thread; the redraw happens later on the UI thread.
		m_MainView.postInvalidate();
	}
}
