package com.lordeto.advertisementapp.utils.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;


import com.google.firebase.auth.FirebaseAuth;
import com.lordeto.advertisementapp.activity.LaunchFlowTest;
import com.lordeto.advertisementapp.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    private BackendServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void newTokenIsUploadedForTheUser() throws Exception {
        LaunchFlowTest.signIn("asha@example.com");
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("token-1");
        LaunchFlowTest.waitFor(() -> !server.tokens().isEmpty());
        assertEquals("token-1", server.tokens().get(0).get("token").getAsString());
        assertEquals(FirebaseAuth.getInstance().getCurrentUser().getUid(), server.tokens().get(0).get("firebaseId").getAsString());
    }
}
