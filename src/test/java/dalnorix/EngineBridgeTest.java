/*
 * Calls CCallJavaFunc methods as the engine would, then checks what reaches spActivity, the
 * dialogs, outgoing intents, system services, OpenGL and the analytics libraries. Each test starts
 * a fresh spActivity through an ActivityController, which the reward test later pauses, stops and
 * resumes. Dialog answers are read back only through the IsTouch flags and GetInputText, so each
 * interaction follows one order: call, idle the main looper, act on CDialogFragment.dialog, idle
 * again, then read the flags. Static state such as WrapJNI fields, CCallJavaFunc.m_AdMoviePlayer
 * and Build.VERSION.SDK_INT is read before a test and reset where it would leak into others.
 */
package dalnorix;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.InputType;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.appsflyer.AppsFlyerLib;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mbridge.msdk.config.component.common.express.operator.t_2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EngineBridgeTest {
	/**
	 * Kept so that a test can move the activity through pause, stop, start and resume.
	 */
	private ActivityController<spActivity> controller;
	private spActivity activity;
	private final CCallJavaFunc engine = new CCallJavaFunc();
	/**
	 * A single Enter key-down, sent to submit the input field in place of tapping a button.
	 */
	private static final KeyEvent ENTER = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER);

	@Before
	public void start() {
		controller = Robolectric.buildActivity(spActivity.class).setup();
		activity = controller.get();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String shown(int id) {
		// Reads text from the dialog currently held in CDialogFragment.dialog; an id that is not
		// in that dialog ends in NullPointerException.
		return ((TextView) CDialogFragment.dialog.findViewById(id)).getText().toString();
	}

	/**
	 * Looks up a button of the current dialog by DialogInterface constant.
	 */
	private static Button button(int which) {
		return CDialogFragment.dialog.getButton(which);
	}

	@Test
	public void yesNoAndWarningAnswersReachTheActivity() {
		engine.setYesNoDialog("Save the game?", null, "Save", null);
		idle();
		// A null title falls back to the fixed title text.
		assertEquals("システムメッセージ", shown(androidx.appcompat.R.id.alertTitle));
		assertEquals("Save the game?", shown(android.R.id.message));
		// A null negative label falls back to NO.
		assertEquals("NO", button(BUTTON_NEGATIVE).getText().toString());
		// No button has been touched yet, so the flag reads false.
		assertFalse(engine.IsTouchButton());
		// Not cancelable: the back key leaves the question open.
		android.app.Dialog question = CDialogFragment.dialog;
		question.onBackPressed();
		idle();
		assertTrue(question.isShowing() && !engine.IsTouchButton());
		button(BUTTON_NEGATIVE).performClick();
		idle();
		// Touching NO sets only the negative flag.
		assertTrue(engine.IsTouchNegative() && !engine.IsTouchPositive());

		engine.setWaringDialog(null, "Warning", null);
		idle();
		// A new dialog clears the flags left by the previous answer.
		assertFalse(engine.IsTouchButton());
		assertEquals("setWaringDialogデフォルトメッセージ", shown(android.R.id.message));
		// A warning has one button; the negative button is hidden.
		assertEquals(View.GONE, button(BUTTON_NEGATIVE).getVisibility());
		button(BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(engine.IsTouchPositive() && engine.IsTouchButton());
	}

	@Test
	public void inputDialogCapsTextKeepsEmojiOutAndTakesEnter() {
		engine.setInputDialog("Your name?", "Entry", null, "OK", "Cancel", 6, false);
		idle();
		EditText edit = activity.m_editText;
		// A null default text falls back to a fixed default string.
		assertEquals("デフォルト文", edit.getText().toString());
		edit.setText("Taro😀ab");
		edit.getText().append("c");
		// The emoji is dropped, leaving Taroab, which is 6 characters; appending c would make 7,
		// over the cap of 6, so c is refused.
		assertEquals("Taroab", engine.GetInputText());
		// Enter submits the field the same way the positive button does.
		edit.dispatchKeyEvent(ENTER);
		idle();
		assertTrue(engine.IsTouchPositive());

		// Neither title nor message: only a number field, no buttons
		engine.setInputDialog(null, null, "42", null, null, 0, true);
		idle();
		TypedValue floating = new TypedValue();
		CDialogFragment.dialog.getContext().getTheme()
			.resolveAttribute(android.R.attr.windowIsFloating, floating, true);
		assertTrue("built with the InputDialog style", floating.data != 0);
		// The true argument makes the field accept numbers only.
		assertEquals(InputType.TYPE_CLASS_NUMBER, activity.m_editText.getInputType());
		assertEquals(View.GONE, button(BUTTON_POSITIVE).getVisibility());
		// GetInputText_long parses the field: 42 gives 42.
		assertEquals(42, engine.GetInputText_long());
		activity.m_editText.setText("");
		// An empty field gives 0 rather than throwing.
		assertEquals(0, engine.GetInputText_long());
	}

	@Test
	public void alphanumericInputNeedsItsMinimumLength() {
		// A minimum of 4 and a maximum of 6 characters, letters and digits only.
		engine.setInputLimitAlNumDialog(null, 4, 6, "ID", null, null, "Back");
		idle();
		EditText edit = activity.m_editText;
		assertEquals("デフォルトメッセージ", shown(android.R.id.message));
		// The positive button stays disabled until the text reaches the minimum of 4.
		assertFalse("empty at first, below the minimum", button(BUTTON_POSITIVE).isEnabled());
		edit.getText().append("ab");
		assertFalse(button(BUTTON_POSITIVE).isEnabled());
		edit.getText().append("c-d");
		// Appending c-d leaves ab, because the whole insertion is refused, not only the dash.
		assertEquals("ab", engine.GetInputText());
		edit.dispatchKeyEvent(ENTER);
		idle();
		// Enter with 2 characters, below the minimum of 4, does not count as a touch.
		assertFalse(engine.IsTouchButton());
		edit.getText().append("cd1234");
		// Appending cd1234 would make 8 characters; it is cut to the 6 allowed, giving abcd12.
		assertEquals("abcd12", engine.GetInputText());
		// At 6 characters the minimum is met and the positive button becomes enabled.
		assertTrue(button(BUTTON_POSITIVE).isEnabled());
		button(BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(engine.IsTouchPositive());
	}

	@Test
	public void outgoingIntentsAndReviewFlowStart() {
		ShadowActivity shadow = shadowOf(activity);
		engine.CallMailer("Help", "It stopped", "support@example.com");
		// The mail intent uses ACTION_SENDTO with a mailto: address and carries the subject in
		// EXTRA_SUBJECT.
		Intent mail = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:support@example.com", mail.getDataString());
		assertEquals("Help", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		engine.OpenTwitterApp("Level%2010");
		// The text arrives already encoded and appears unchanged in the share URL.
		assertEquals("http://twitter.com/share?text=Level%2010", shadow.getNextStartedActivity().getDataString());
		engine.OpenGooglePlay();
		assertEquals("market://details?id=jp.hpgames.dolphin", shadow.getNextStartedActivity().getDataString());
		// Counts earlier launches so that only the launch made by this call is checked.
		int launched = ReviewManagerFactory.launchedOver.size();
		engine.CallReview();
		idle();
		// The review flow launches over the activity only after the main looper runs.
		assertSame(activity, ReviewManagerFactory.launchedOver.get(launched));
	}

	@Test
	public void deviceInfoComesFromTheLaunchIntentAndTheSystem() throws Exception {
		Uri link = Uri.parse("dolphin://invite?code=AB12&from=mail");
		Robolectric.buildActivity(spActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup();
		// The scheme getters read the view intent of this later activity, not the one from
		// start().
		assertEquals(link.toString(), engine.GetURLSchemeURL());
		assertEquals("dolphin", engine.GetURLSchemeName());
		assertEquals("invite", engine.GetURLSchemeHost());
		assertEquals("AB12", engine.GetURLSchemeParamValue("code"));
		// A query parameter that is not present gives null.
		assertNull(engine.GetURLSchemeParamValue("none"));
		assertEquals("1.0", engine.GetVersionName());
		assertTrue(engine.IsNetworkOnLine());
		// Expects uppercase hex in groups of 8, 4, 4, 4 and 12.
		assertTrue(engine.GenerateBattleUUID().matches("[0-9A-F]{8}(-[0-9A-F]{4}){3}-[0-9A-F]{12}"));
		assertEquals(0, engine.GetSystemUpdateTime(2));

		File cache = spActivity.ms_spActivity.getCacheDir();
		new File(cache, "web/pages").mkdirs();
		new File(cache, "img.png").createNewFile();
		new File(cache, "gl.shaders_cache").mkdirs();
		new File(cache, "gl.shaders_cache/program.bin").createNewFile();
		engine.ClearCache();
		// ClearCache deletes everything in the cache except the gl.shaders_cache folder.
		assertArrayEquals(new String[]{"gl.shaders_cache"}, cache.list());
		// The shader folder's content is kept as well.
		assertArrayEquals(new String[]{"program.bin"}, new File(cache, "gl.shaders_cache").list());

		String report = engine.GetMemoryMonitorInfo();
		assertTrue(report, report.startsWith("TOTAL RSS:") || report.contains("\nTOTAL RSS:"));
		// Each line is a label, a colon and a whole number, which may be negative.
		for (String line : report.split("\n")) assertTrue(line, line.matches("[ A-Za-z-]+:-?\\d+"));
		// 1263616 is 1234 × 1024, the kB figure expressed in bytes.
		assertEquals("TOTAL RSS:1263616\n", new t_2(6).apply("VmRSS:\t    1234 kB", "TOTAL RSS"));
	}

	@Test
	public void activityServicesSaveCopyAskAndSense() throws Exception {
		byte[] png = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 13};
		// The bytes are written under files/shots/a.png exactly as given.
		assertTrue(engine.SaveImageAtApp(ByteBuffer.wrap(png), "shots", "a.png"));
		assertArrayEquals(png, Files.readAllBytes(new File(activity.getFilesDir(), "shots/a.png").toPath()));
		ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
		// Fixes the id used for inserts; the stream registered for the images URI ending in /1
		// collects what SaveImageAtDevice writes.
		resolver.setNextDatabaseIdForInserts(0);
		ByteArrayOutputStream gallery = new ByteArrayOutputStream();
		resolver.registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), gallery);
		// Bytes that do not make an image are refused.
		assertFalse(engine.SaveImageAtDevice(ByteBuffer.wrap("no image".getBytes()), "x", "Dolphin"));
		assertTrue(engine.SaveImageAtDevice(ByteBuffer.wrap(png), "x", "Dolphin"));
		assertArrayEquals(png, gallery.toByteArray());
		ContentValues entry = resolver.getInsertStatements().get(0).getContentValues();
		// The folder name goes under Pictures/ in RELATIVE_PATH, with the type image/png.
		assertEquals("Pictures/Dolphin", entry.getAsString(MediaStore.Images.Media.RELATIVE_PATH));
		assertEquals("image/png", entry.getAsString(MediaStore.Images.Media.MIME_TYPE));

		engine.CopyToClipboard("Friend code 1234");
		ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
		// The text is placed as the first item of the primary clip.
		assertEquals("Friend code 1234", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		engine.SetLongpressEnabled(false);
		// Turning long press off clears long-clickable on the main view.
		assertFalse(activity.m_MainView.isLongClickable());

		// At the test's default SDK level the storage check passes without a grant.
		assertTrue(engine.IsStorageAccessPermissions());
		// At level 28 WRITE_EXTERNAL_STORAGE must be granted before the check passes.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
		try {
			assertFalse(engine.IsStorageAccessPermissions());
			engine.RequestStoragePermission();
			assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
					shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
			shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			assertTrue(engine.IsStorageAccessPermissions());
		} finally {
			// Put back in finally, because the static field outlives this test even when an
			// assertion fails.
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
		}

		ShadowSensorManager sensors = shadowOf(activity.getSystemService(SensorManager.class));
		engine.ActivateSensorAdapter();
		// With no accelerometer present, activation leaves m_bSensorActive false.
		assertFalse(activity.m_bSensorActive);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		sensors.addSensor(accelerometer);
		engine.ActivateSensorAdapter();
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0.5f, -9.8f, 1f}).build());
		// The event's three values reach WrapJNI.acceleration unchanged.
		assertArrayEquals(new float[]{0.5f, -9.8f, 1f}, WrapJNI.acceleration, 0f);
		engine.InactiveSensorAdapter();
		// Deactivation unregisters the activity as a listener.
		assertFalse(sensors.hasListener(activity));

		int[] names = new int[2];
		// The texture calls run between the shared-context bind and unbind on a context created
		// first.
		engine.OpenGLViewCreateContextAndBindThread(0);
		engine.setOpenGLViewSharedContextBind();
		engine.setOpenGLViewGenTexturesActivity(2, names);
		engine.setOpenGLViewTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, 1, 1, 0, GLES20.GL_RGBA,
				GLES20.GL_UNSIGNED_BYTE, new int[]{0xff00ff00});
		engine.setOpenGLViewSharedContextUnbind();
		// Two texture names were generated: both filled in, non-zero and distinct.
		assertTrue(names[0] != 0 && names[1] != names[0]);
		engine.OpenGLViewReflesh();
		idle();
		// OpenGLViewReflesh invalidates the main view once the looper runs.
		assertTrue(shadowOf(activity.m_MainView).wasInvalidated());
	}

	@Test
	public void analyticsFollowTheEventTable() {
		WrapJNI.setUserId("U1");
		String[] names = {"af_patchdl", "af_account_make", "af_tutorial_start", "af_tutorial", "af_tutorial_end", "af_purchase", ""};
		// Each index i sends the event named at names[i] with the value 480; index 6 sends an
		// empty name.
		for (int i = 0; i < names.length; i++) engine.AppsFlyerTrackEvent(i, 480);
		List<AppsFlyerLib.Event> all = AppsFlyerLib.getInstance().getLoggedEvents();
		// Only the last seven logged events belong to this loop.
		List<AppsFlyerLib.Event> events = all.subList(all.size() - names.length, all.size());
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], events.get(i).name);
			assertEquals("U1", events.get(i).customerUserId);
		}
		// Index 3 sends the value as af_content_id.
		assertEquals(Map.of("af_content_id", 480), events.get(3).values);
		// Index 5 sends it as af_revenue in JPY.
		assertEquals(Map.of("af_currency", "JPY", "af_revenue", 480), events.get(5).values);
		assertTrue(events.get(0).values.isEmpty() && events.get(6).values.isEmpty());
		// Repeated calls return the same id.
		assertEquals(engine.GetAppsFlyerUniqueID(), engine.GetAppsFlyerUniqueID());

		engine.FirebaseCrashlyticsSetUserID("U1");
		engine.FirebaseCrashlyticsSendError("E42", "save failed");
		FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
		assertEquals("U1", crashlytics.userId);
		// The code and the message are joined with a single space in the last log entry.
		assertEquals("E42 save failed", crashlytics.logs.get(crashlytics.logs.size() - 1));
	}

	@Test
	public void rewardMovieStopsWithTheActivityAndRewardsOnce() {
		// Clearing the static player makes the first start create one.
		CCallJavaFunc.m_AdMoviePlayer = null;
		int rewards = WrapJNI.rewardMovieFinished;
		engine.AdRewardMovieStart();
		AdMoviePlayer player = CCallJavaFunc.m_AdMoviePlayer;
		idle();
		// A second start reuses the same player, which the last assertion confirms.
		engine.AdRewardMovieStart();
		controller.pause().stop();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
		// While the activity is stopped, 20 seconds pass without a reward.
		assertEquals(rewards, WrapJNI.rewardMovieFinished);
		controller.start().resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		// After resuming, only one reward is counted within 60 seconds, despite the two starts.
		assertEquals(rewards + 1, WrapJNI.rewardMovieFinished);
		assertSame(player, CCallJavaFunc.m_AdMoviePlayer);
	}
}
