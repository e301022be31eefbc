/*
 * Runs the app end to end and prints what each screen shows: the first trending rows, the row
 * count after scrolling loads more, the notification the service posts, and the video screen its
 * tap opens. Each step waits on the main looper through waitFor, which the other tests share.
 */
package com.quavevia.harvaynviragni;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.quavevia.harvaynviragni.services.MyNewIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * Starts the app as the phone would, under Robolectric, against the server at api.url (by default
 * the stub in stubs/ on localhost:8080), and prints what it shows. Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = ((SuperRecyclerView) activity.findViewById(R.id.recyclerView)).getRecyclerView();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        RecyclerView.Adapter adapter = list.getAdapter();
        // Rows are created and bound directly through the adapter rather than laid out, so every
        // row prints, including those off screen.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            System.out.println("row " + i + ": " + ((TextView) row.itemView).getText());
        }
        int before = adapter.getItemCount();
        // Showing the last row is what makes the list ask for the next page; if none comes,
        // waitFor gives up after 10 s and the old count prints.
        list.scrollToPosition(before - 1);
        waitFor(() -> adapter.getItemCount() > before);
        System.out.println("rows after scrolling to the end: " + adapter.getItemCount());

        Application application = RuntimeEnvironment.getApplication();
        // The intent MainActivity started once the user id came back; Robolectric only records it,
        // so the service is built here from it.
        Intent started = shadowOf(application).getNextStartedService();
        Robolectric.buildService(MyNewIntentService.class, started).create();
        NotificationManager notifications = application.getSystemService(NotificationManager.class);
        waitFor(() -> shadowOf(notifications).getNotification(2) != null);
        Notification notification = shadowOf(notifications).getNotification(2);
        System.out.println("notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                + " / " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));

        // Sending the PendingIntent is recorded as a started activity, which is then built to show
        // the tapped video.
        notification.contentIntent.send();
        Intent tapped = shadowOf(application).getNextStartedActivity();
        VideoPlayActivity video = Robolectric.buildActivity(VideoPlayActivity.class, tapped).setup().get();
        System.out.println("video screen: " + ((TextView) video.findViewById(R.id.title)).getText()
                + " / " + ((TextView) video.findViewById(R.id.description)).getText());
    }

    /** Lets the main looper run until the condition holds, for at most 10 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each pause, so this returns at once when it already
        // holds; after 200 rounds of 50 ms it returns silently, leaving the caller's asserts to
        // fail. idle runs tasks posted to the main looper, such as Retrofit callbacks.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
