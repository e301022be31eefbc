/*
 * Same rows and behavior as HomeAdapter; it adds nothing of its own.
 */
package com.quavevia.harvaynviragni.adapter;

import android.content.Context;

import com.quavevia.harvaynviragni.model.Video;

import java.util.ArrayList;

public class HistoryAdapter extends HomeAdapter {

    public HistoryAdapter(Context context, ArrayList<Video> videoArraylist) {
        super(context, videoArraylist);
    }
}
