/*
 * Holds an ad reply: Gson fills youtubeKey from the JSON key youtubekey through the annotation,
 * and fills video from the key video by field name.
 */
package com.quavevia.harvaynviragni.model;

import com.google.gson.annotations.SerializedName;

public class Ad {

    @SerializedName("youtubekey")
    private String youtubeKey;
    private Video video;

    public String getYoutubeKey() {
        return youtubeKey;
    }

    public void setYoutubeKey(String youtubeKey) {
        this.youtubeKey = youtubeKey;
    }

    public Video getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
    }
}
