/*
 * Checks MainActivity's start-up against a local MockWebServer: the user id the server returns is
 * saved, and the notification service is started after it.
 */
package com.quavevia.harvaynviragni;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.provider.Settings;

import com.quavevia.harvaynviragni.services.MyNewIntentService;
import com.quavevia.harvaynviragni.util.Util;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public MockWebServer server = new MockWebServer();

    @Test
    public void savesTheServersUserIdThenStartsTheNotificationService() throws Exception {
        // The trending fragment also hits the server, so replies are chosen by path: "42" for the
        // user id, an empty JSON array for anything else.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody(request.getPath().startsWith("/getUserId.php") ? "42" : "[]");
            }
        });
        // Set before the activity is built, since ApiClient reads it whenever a client is made.
        System.setProperty("api.url", server.url("/").toString());
        Application application = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(application.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");

        Robolectric.buildActivity(MainActivity.class).setup();
        // The service is started only inside the response callback, so its appearance marks that
        // the reply was handled.
        StartApp.waitFor(() -> shadowOf(application).peekNextStartedService() != null);

        // The user-id and trending requests can arrive in either order, so at most one other
        // request is skipped.
        RecordedRequest request = server.takeRequest();
        if (!request.getPath().startsWith("/getUserId.php")) {
            request = server.takeRequest();
        }
        assertEquals("/getUserId.php?dbname=songs_haryanviragni&deviceid=device-1", request.getPath());
        assertEquals("42", Util.getUserId(application));
        assertEquals(MyNewIntentService.class.getName(),
                shadowOf(application).getNextStartedService().getComponent().getClassName());
    }
}
