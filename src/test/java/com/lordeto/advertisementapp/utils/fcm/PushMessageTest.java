/*
 * Feeds Firebase Cloud Messaging messages straight into MyFirebaseMessagingService under
 * Robolectric. It follows a tap on each posted notification through the splash screen into
 * HomeActivity and checks where each message type leads. deliver() builds the RemoteMessage from a
 * Bundle. deliverAndTap() sends the newest notification's PendingIntent and replays the chain by
 * building each activity from the intent the one before it started. Before each test a backend
 * server starts and a user signs in through LaunchFlowTest; the token test compares against that
 * user's uid.
 */
package com.lordeto.advertisementapp.utils.fcm;

import static com.lordeto.advertisementapp.activity.LaunchFlowTest.navOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.RemoteMessage;
import com.lordeto.advertisementapp.R;
import com.lordeto.advertisementapp.activity.HomeActivity;
import com.lordeto.advertisementapp.activity.LaunchFlowTest;
import com.lordeto.advertisementapp.activity.SinglePhotoStatusActivity;
import com.lordeto.advertisementapp.activity.SplashScreenActivity;
import com.lordeto.advertisementapp.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    private BackendServer server;
    /**
     * The application context is used to reach the NotificationManager the service posts to.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start();
        LaunchFlowTest.signIn("asha@example.com");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The host delivers a message with a notification and data, the user taps what was posted and
     * the splash routes the signed-in returning user home with the extras.
     */
    private HomeActivity deliverAndTap(String... data) throws Exception {
        deliver(true, data);
        List<Notification> posted = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // The last entry in the posted list is taken as the newest notification.
        Notification notification = posted.get(posted.size() - 1);
        assertEquals("New statuses", shadowOf(notification).getContentTitle().toString());
        // Sending the content intent acts as the user's tap; the started activity is recorded on
        // the application.
        notification.contentIntent.send();

        Intent tapped = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), tapped.getComponent().getClassName());
        assertTrue(tapped.getBooleanExtra("notification", false));
        // The splash is built from the tapped intent, so it sees the notification extras. The next
        // activity it starts is its routing decision.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, tapped).setup().get();
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Home is built from the intent the splash started, so the message's extras reach it.
        return Robolectric.buildActivity(HomeActivity.class, home).setup().get();
    }

    /** The host delivers a message, with or without a notification part, to the service. */
    private void deliver(boolean withNotification, String... data) {
        Bundle bundle = new Bundle();
        if (withNotification) {
            // The gcm.n. keys fill the notification part that RemoteMessage exposes. Without them,
            // getNotification() returns null.
            bundle.putString("gcm.n.e", "1");
            bundle.putString("gcm.n.title", "New statuses");
            bundle.putString("gcm.n.body", "Fresh for today");
        }
        // data holds key/value pairs at even and odd indexes. For example, ("type", "searchBy",
        // "searchBy", "love") gives type=searchBy and searchBy=love. An odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < data.length; i += 2) {
            bundle.putString(data[i], data[i + 1]);
        }
        // The service is created through Robolectric so it has a context; the message is handed to
        // it directly.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(bundle));
    }

    @Test
    public void eachMessageTypeReachesItsScreen() throws Exception {
        // A message with data only has nothing to show: the service posts nothing.
        deliver(false, "type", "searchBy", "searchBy", "love");
        assertEquals(0, shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).size());

        // The first run ended on the home screen; taps now go home. A message still untapped when
        // the next arrives: the tap on the newer one routes by the newer message.
        Robolectric.buildActivity(HomeActivity.class).setup();
        // This notification is posted but never tapped. The next call taps the newest posted one,
        // the category message.
        deliver(true, "type", "searchBy", "searchBy", "love");
        HomeActivity home = deliverAndTap("type", "categoryId", "categoryId", "c1", "categoryName", "Good Morning");
        assertEquals(R.id.navigation_category_result, navOf(home).getCurrentDestination().getId());
        // The navigation arguments are read from the category result back-stack entry.
        Bundle args = navOf(home).getBackStackEntry(R.id.navigation_category_result).getArguments();
        assertEquals("c1", args.getString("categoryId"));
        assertEquals("Good Morning", args.getString("categoryName"));

        // With an image the message takes the back-stack path; this image cannot be fetched, so
        // the plain notification carries it.
        home = deliverAndTap("type", "searchBy", "searchBy", "love", "image", "http://127.0.0.1:9/none.png");
        assertEquals(R.id.navigation_search, navOf(home).getCurrentDestination().getId());
        assertEquals("love", navOf(home).getBackStackEntry(R.id.navigation_search).getArguments().getString("searchBy"));

        // The photoStatus message lands home, which then starts the single status screen with its
        // id.
        Intent status = shadowOf(deliverAndTap("type", "photoStatus", "photoStatusId", "s7")).getNextStartedActivity();
        assertEquals(SinglePhotoStatusActivity.class.getName(), status.getComponent().getClassName());
        assertEquals("s7", status.getStringExtra("id"));

        Intent web = shadowOf(deliverAndTap("type", "webLink", "webLink", "https://example.com/offer")).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://example.com/offer", web.getDataString());
    }

    @Test
    public void newTokenIsUploadedForTheUser() throws Exception {
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("token-1");
        // The upload finishes asynchronously, so the server's token list is polled until it gains
        // an entry.
        LaunchFlowTest.waitFor(() -> !server.tokens().isEmpty());
        assertEquals("token-1", server.tokens().get(0).get("token").getAsString());
        // The token is stored against the uid of the user signed in by startServer().
        assertEquals(FirebaseAuth.getInstance().getCurrentUser().getUid(), server.tokens().get(0).get("firebaseId").getAsString());
    }
}
