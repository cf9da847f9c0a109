package dalnorix;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
