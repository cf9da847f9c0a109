/*
 * Checks that CCallJavaFunc.OpenExtBrowser starts a view intent, either for a web address as given
 * or for a local file path through FileProvider with read permission granted, and that
 * IsExistBrowser follows opening and closing. CExtBrowser.CloseBrowser runs first so that a
 * browser left open elsewhere in the process cannot affect the first check. The last case makes
 * activity resolution strict, so no app takes the intent.
 */
package dalnorix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CExtBrowserTest {
	@Test
	public void urlsOpenAsThemselvesFilesThroughTheFileProvider() {
		spActivity activity = Robolectric.buildActivity(spActivity.class).setup().get();
		// FileProvider keeps its roots per authority for the process; each test has new folders.
		((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
		CCallJavaFunc engine = new CCallJavaFunc();
		CExtBrowser.CloseBrowser();

		engine.OpenExtBrowser("https://news.example/a", true);
		// A web address is passed through as the intent data unchanged.
		Intent url = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, url.getAction());
		assertEquals(Uri.parse("https://news.example/a"), url.getData());
		assertTrue(engine.IsExistBrowser());
		engine.CloseBrowser();
		assertFalse(engine.IsExistBrowser());

		File pdf = new File(activity.getCacheDir(), "doc/manual.pdf");
		engine.OpenExtBrowser(pdf.getPath(), false);
		Intent file = shadowOf(activity).getNextStartedActivity();
		// The cache directory maps to the provider's cache root, so doc/manual.pdf keeps its
		// relative path.
		assertEquals(Uri.parse("content://jp.hpgames.dolphin.fileprovider/cache/doc/manual.pdf"), file.getData());
		// The receiving app is granted read access to the content URI through this flag.
		assertTrue((file.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		engine.CloseBrowser();

		// No app takes the URI: the failure is swallowed and no browser counts as open.
		shadowOf(activity.getApplication()).checkActivities(true);
		engine.OpenExtBrowser("https://news.example/b", true);
		assertFalse(engine.IsExistBrowser());
	}
}
