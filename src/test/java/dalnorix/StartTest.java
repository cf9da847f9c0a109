/*
 * Checks what startup sets up and how a dolphin: link reaches the engine. Building spActivity
 * stores it in the static ms_spActivity, hands the Application to the ad SDK and attaches
 * m_MainView. A browsable VIEW intent with that scheme resolves to spActivity alone, and the
 * engine then reads the parts of the launch URL.
 */
package dalnorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunSdk;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startBringsUpTheMainActivity() {
		spActivity activity = Robolectric.buildActivity(spActivity.class).setup().get();
		assertSame(activity, spActivity.ms_spActivity);
		assertSame(activity.getApplication(), AdfurikunSdk.getAppContext());
		assertNotNull(activity.m_MainView.getParent());
	}

	@Test
	public void aDolphinLinkStartsTheAppWithItsUrl() {
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("dolphin://invite/room?code=7"))
			.addCategory(Intent.CATEGORY_BROWSABLE);
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
			.queryIntentActivities(link, 0);
		assertEquals(1, found.size());
		assertEquals(spActivity.class.getName(), found.get(0).activityInfo.name);

		// Launching with the link as the activity's intent is what makes the URL readable through
		// a new CCallJavaFunc.
		Robolectric.buildActivity(spActivity.class, link).setup();
		CCallJavaFunc engine = new CCallJavaFunc();
		assertEquals("dolphin://invite/room?code=7", engine.GetURLSchemeURL());
		assertEquals("dolphin", engine.GetURLSchemeName());
		assertEquals("invite", engine.GetURLSchemeHost());
		assertEquals("7", engine.GetURLSchemeParamValue("code"));
	}
}
