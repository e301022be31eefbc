/*
 * RecyclerView adapter over a list of Video, each row a single TextView holding the title; add
 * appends more videos to the same list the rows read.
 */
package com.quavevia.harvaynviragni.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavevia.harvaynviragni.R;
import com.quavevia.harvaynviragni.model.Video;

import java.util.ArrayList;

/**
 * One row a video, showing its title.
 */
public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHolder> {

    Context context;
    /**
     * The caller's list itself, kept without copying, so changes made through add or from outside
     * both reach getItemCount and binding.
     */
    ArrayList<Video> videoArraylist;

    public HomeAdapter(Context context, ArrayList<Video> videoArraylist) {
        this.context = context;
        this.videoArraylist = videoArraylist;
    }

    /**
     * Appends a page. The caller notifies the change.
     */
    public void add(ArrayList<Video> videos) {
        videoArraylist.addAll(videos);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The item_video layout's root must be a TextView, as both the cast and ViewHolder
        // require.
        return new ViewHolder((TextView) LayoutInflater.from(context).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // position indexes straight into the list, so the list must change only in step with the
        // adapter's notifications.
        holder.title.setText(videoArraylist.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return videoArraylist.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        ViewHolder(TextView title) {
            super(title);
            this.title = title;
        }
    }
}
