/*
 * Runs the app's start under Robolectric and prints the result as a tree of views, so it can be
 * launched as a plain Java program as well as a test. main runs the test class through JUnitCore,
 * prints each failure's trace, and exits with 0 on success and 1 otherwise.
 */
package dalnorix;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunSdk;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (see README): launches spActivity under Robolectric through the real manifest and
 * Application, lets the main looper run and prints what the app shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(StartApp.class);
		result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() {
		Activity activity = Robolectric.buildActivity(spActivity.class).setup().get();
		// Idling runs the work that startup posted to the main thread before anything is printed.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		System.out.println("Application: " + activity.getApplication().getClass().getName()
			+ " (ad SDK initialised with it: " + (AdfurikunSdk.getAppContext() == activity.getApplication()) + ")");
		System.out.println("Activity: " + activity.getClass().getName() + " \"" + activity.getTitle() + "\"");
		print(activity.getWindow().getDecorView(), "");
	}

	/**
	 * Prints one line per view, indented two spaces per level, with its size, a hidden mark for
	 * any visibility other than VISIBLE, a TextView's text and a marker on the engine's main view.
	 * It then recurses into a ViewGroup's children in order.
	 */
	private static void print(View view, String indent) {
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		String main = view == spActivity.ms_spActivity.m_MainView ? "  <- m_MainView" : "";
		System.out.println(indent + view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight()
			+ (view.getVisibility() == View.VISIBLE ? "" : " (hidden)") + text + main);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
		}
	}
}
