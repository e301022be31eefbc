/*
 * Fetches one video from the server and posts it as a big-picture notification that opens
 * VideoPlayActivity. The work runs from onCreate rather than from onHandleWork. On Android O and
 * later it first creates a minimum-importance channel and goes to the foreground with a blank
 * notification, then asks the server for this user's notification video. A returned video is kept
 * in the video field while an AsyncTask downloads its picture, and onPostExecute then builds and
 * posts the notification. A missing body, a failed request and a finished post each end in
 * stopSelf.
 */
package com.quavevia.harvaynviragni.services;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import com.quavevia.harvaynviragni.R;
import com.quavevia.harvaynviragni.VideoPlayActivity;
import com.quavevia.harvaynviragni.model.Video;
import com.quavevia.harvaynviragni.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyNewIntentService extends JobIntentService {

    /**
     * Set in onResponse before the download task starts, and read in onPostExecute to go into the
     * tap intent.
     */
    Video video;


    @Override
    public void onCreate() {

        super.onCreate();

        // On Android O and later a notification must name an existing channel, so the channel is
        // created before the foreground notification that uses it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "my_channel_01";
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    "Fetching new video",
                    NotificationManager.IMPORTANCE_MIN);

            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);

            Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setContentTitle("")
                    .setContentText("").build();

            // The foreground notification uses id 1 and the video notification uses id 2, so
            // posting one does not replace the other.
            startForeground(1, notification);
        }

        ApiService apiService=ApiClient.getClient().create(ApiService.class);

        Call<Video> call=apiService.getNotificationVideo(Util.getUserId(getApplicationContext()), getPackageName());
        call.enqueue(new Callback<Video>() {
            @Override
            public void onResponse(Call<Video> call, Response<Video> response) {
                // A notification is built only from a non-null body; without one the service stops.
                if(response.body()!=null)
                {
                    video=response.body();
                    // The picture address is the video code placed between two fixed strings, and
                    // doInBackground parses the result as a URL.
                    String image="2131623999"+video.getVideoCode()+"2131624000";
                    // execute runs doInBackground on a background thread, then runs onPostExecute
                    // on the main thread with the bitmap; the address comes from the constructor,
                    // not from execute's arguments.
                    new generatePictureStyleNotification(getApplicationContext(),video.getTitle(),video.getDescription(),image).execute();

                }
                else
                {
                    stopSelf();
                }
            }

            @Override
            public void onFailure(Call<Video> call, Throwable t) {
                stopSelf();
            }
        });
    }



    /**
     * Empty: all the work starts from onCreate, so the contents of an enqueued intent are never
     * read.
     */
    @Override
    protected void onHandleWork(@NonNull Intent intent) {

    }


    /**
     * An inner class, so it can call the service's stopSelf and getString and read the video
     * field.
     */
    class generatePictureStyleNotification extends AsyncTask<String, Void, Bitmap> {

        private Context mContext;
        private String title, message, imageUrl;

        public generatePictureStyleNotification(Context context,  String title, String message, String imageUrl) {
            super();
            this.mContext = context;
            this.title = title;
            this.message = message;
            this.imageUrl = imageUrl;
        }

        @Override
        protected Bitmap doInBackground(String... params) {

            InputStream in;
            HttpURLConnection connection = null;
            try {
                // A malformed address or an I/O error stops the service and returns null, yet
                // onPostExecute still runs with that null result.
                URL url = new URL(this.imageUrl);
                connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                in = connection.getInputStream();
                return BitmapFactory.decodeStream(in);

            } catch (MalformedURLException e) {
                stopSelf();
            } catch (IOException e) {
                stopSelf();
            } finally {
                // Disconnecting closes the stream and releases the socket.
                if (connection != null) connection.disconnect();
            }
            return null;

        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);

            Intent videoPlayIntent = new Intent(mContext, VideoPlayActivity.class);
            videoPlayIntent.putExtra(getString(R.string.video), video);
            // FLAG_ONE_SHOT lets this PendingIntent be sent only once; its request code is 100.
            PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 100, videoPlayIntent, PendingIntent.FLAG_ONE_SHOT);

            Notification notification = null;
            NotificationManager notificationManager=(NotificationManager)mContext.getSystemService(NOTIFICATION_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                String NOTIFICATION_CHANNEL_ID = getString(R.string.default_notification_channel_id);
                CharSequence name = getString(R.string.default_notification_channel_title);
                NotificationChannel notificationChannel = null;

                // Created only when absent, because once a channel exists the app can no longer
                // change its importance or vibration.
                if (notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID) == null) {
                    notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH);
                    notificationChannel.enableVibration(true);
                    // Durations in milliseconds: the first is the delay before vibrating starts,
                    // and the rest alternate between on and off.
                    notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                    notificationManager.createNotificationChannel(notificationChannel);
                }

                // Both branches build the same notification, and only the O builder takes a
                // channel id. setAutoCancel dismisses it when tapped, and the bitmap serves as
                // both the large icon and the expanded picture.
                notification = new Notification.Builder(mContext, NOTIFICATION_CHANNEL_ID)
                        .setContentIntent(pendingIntent)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setLargeIcon(result)
                        .setAutoCancel(true)
                        .setStyle(new Notification.BigPictureStyle().bigPicture(result)).build();

            }
            else
             {
                notification = new Notification.Builder(mContext)
                        .setContentIntent(pendingIntent)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setLargeIcon(result)
                        .setAutoCancel(true)
                        .setStyle(new Notification.BigPictureStyle().bigPicture(result)).build();
            }

            try {
                // Id 2 is reused each time, so a newer video notification replaces the previous
                // one.
                notificationManager.notify(2, notification);
            }
            catch (Exception e)
            {
                stopSelf();
            }
            // The service stops after the post whether or not notify threw.
            stopSelf();
        }


    }
}
