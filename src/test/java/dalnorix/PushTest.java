/*
 * Sends messages to MyFirebaseMessagingService under Robolectric and reads back what it posts
 * through the shadow notification manager. deliver() builds a RemoteMessage from a data map and an
 * optional notification payload, and returns the notification posted under id 0. The cases show
 * where the title and body come from: the data map first, then the notification payload, then
 * fixed fallbacks. The last test checks that the token obtained when spActivity starts is handed
 * to the engine and that onNewToken replaces it.
 */
package dalnorix;

import static android.app.Notification.EXTRA_TEXT;
import static android.app.Notification.EXTRA_TITLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	private MyFirebaseMessagingService service;
	private NotificationManager manager;
	private ShadowNotificationManager shown;

	@Before
	public void start() {
		service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
		manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		shown = shadowOf(manager);
	}

	private Notification deliver(Map<String, String> data, RemoteMessage.Notification notification) {
		service.onMessageReceived(new RemoteMessage("sender", data, notification));
		return shown.getNotification(0);
	}

	private static String text(Notification n, String key) {
		// Throws if the extra is missing, since getCharSequence then gives null.
		return n.extras.getCharSequence(key).toString();
	}

	@Test
	public void aDataMessageShowsANotificationThatOpensTheGame() {
		Notification n = deliver(Map.of("title", "Event", "body", "A new event starts"), null);
		assertEquals("Event", text(n, EXTRA_TITLE));
		assertEquals("A new event starts", text(n, EXTRA_TEXT));
		assertEquals("server_notification", n.getChannelId());
		assertNotNull(manager.getNotificationChannel("server_notification"));
		assertEquals(R.drawable.icon_noti, n.getSmallIcon().getResId());
		assertNotNull(n.getLargeIcon());
		assertEquals(spActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

		service.sendNotificationMessage("Stamina is full", "Stamina");
		// There is still only one notification, because the second post used the same id and
		// replaced the first.
		assertEquals(1, shown.size());
		assertEquals("Stamina is full", text(shown.getNotification(0), EXTRA_TEXT));
	}

	@Test
	public void theNotificationPayloadServesWhenTheDataLacksABody() {
		Notification n = deliver(Map.of("title", "Event"), new RemoteMessage.Notification(null, "Gift arrived"));
		// Without a data body the data title is not used: the title falls back to a fixed name,
		// and the text comes from the payload body.
		assertEquals("Dalnorix", text(n, EXTRA_TITLE));
		assertEquals("Gift arrived", text(n, EXTRA_TEXT));
	}

	@Test
	public void aMessageWithNoBodyIsShownAsReceived() {
		Notification n = deliver(Map.of(), new RemoteMessage.Notification("Event", null));
		// With no body anywhere, the title is a fixed fallback text and the payload's title
		// becomes the text.
		assertEquals("異なる形式の通知が届きました", text(n, EXTRA_TITLE));
		assertEquals("Event", text(n, EXTRA_TEXT));
		n = deliver(Map.of("kind", "gift"), null);
		// A data map without a body is shown as its own toString output.
		assertEquals("{kind=gift}", text(n, EXTRA_TEXT));
	}

	@Test
	public void theStartHandsTheTokenToTheEngine() {
		Robolectric.buildActivity(spActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		CCallJavaFunc engine = new CCallJavaFunc();
		String token = engine.GetTokenNotification();
		assertFalse(token.isEmpty());
		Robolectric.buildActivity(spActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		// A second launch keeps the token that the first one handed over.
		assertEquals(token, engine.GetTokenNotification());

		service.onNewToken("renewed");
		assertEquals("renewed", engine.GetTokenNotification());
	}
}
