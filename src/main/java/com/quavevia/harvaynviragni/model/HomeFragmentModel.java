/*
 * Holds the five video lists that getHomeFragment returns for the home screen, with plain getters
 * and setters. No field carries @SerializedName, so under Gson each JSON key must match its field
 * name exactly, and a key missing from the reply leaves that list null.
 */
package com.quavevia.harvaynviragni.model;

import java.util.ArrayList;

public class HomeFragmentModel {

    /**
     * The getters return these lists themselves, so a change a caller makes to one also shows in
     * the model.
     */
    private ArrayList<Video> continueWatchingVideos;
    private ArrayList<Video> newVideos;
    private ArrayList<Video> recommendedVideos;
    private ArrayList<Video> evergreensongs;
    private ArrayList<Video> oldsongs;

    public ArrayList<Video> getRecommendedVideos() {
        return recommendedVideos;
    }

    public void setRecommendedVideos(ArrayList<Video> recommendedVideos) {
        this.recommendedVideos = recommendedVideos;
    }

    public ArrayList<Video> getContinueWatchingVideos() {
        return continueWatchingVideos;
    }

    public void setContinueWatchingVideos(ArrayList<Video> continueWatchingVideos) {
        this.continueWatchingVideos = continueWatchingVideos;
    }

    public ArrayList<Video> getNewVideos() {
        return newVideos;
    }

    public void setNewVideos(ArrayList<Video> newVideos) {
        this.newVideos = newVideos;
    }

    public ArrayList<Video> getEvergreensongs() {
        return evergreensongs;
    }

    public void setEvergreensongs(ArrayList<Video> evergreensongs) {
        this.evergreensongs = evergreensongs;
    }

    public ArrayList<Video> getOldsongs() {
        return oldsongs;
    }

    public void setOldsongs(ArrayList<Video> oldsongs) {
        this.oldsongs = oldsongs;
    }

}
