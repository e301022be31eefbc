/*
 * Fills the title and description views from the Video the caller passed in.
 */
package com.quavevia.harvaynviragni;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.quavevia.harvaynviragni.model.Video;

/**
 * Shows the video handed in under R.string.video. Playing it is the video player's work, which is
 * not here.
 */
public class VideoPlayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        // The extra's key is the text of R.string.video, so the sender must use the same string;
        // the object comes back through Java serialization.
        Video video = (Video) getIntent().getSerializableExtra(getString(R.string.video));
        ((TextView) findViewById(R.id.title)).setText(video.getTitle());
        ((TextView) findViewById(R.id.description)).setText(video.getDescription());
    }
}
