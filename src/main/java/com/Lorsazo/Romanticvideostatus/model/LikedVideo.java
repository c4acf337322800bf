/*
 * Plain holder for one liked video record: six String fields, each with a getter and setter that
 * pass the value through unchanged, with no validation and no Gson mapping.
 */
package com.Lorsazo.Romanticvideostatus.model;

public class LikedVideo {
    String ID;
    /**
     * Kept as a String, so matching it against the int VideoID of the response models needs a
     * conversion.
     */
    String VideoID;
    String VideoURL;
    String ImageURL;
    String VideoTitle;
    /**
     * VideoView is stored as text, so any numeric use needs parsing first.
     */
    String VideoView;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getVideoID() {
        return VideoID;
    }

    public void setVideoID(String videoID) {
        VideoID = videoID;
    }

    public String getVideoURL() {
        return VideoURL;
    }

    public void setVideoURL(String videoURL) {
        VideoURL = videoURL;
    }

    public String getImageURL() {
        return ImageURL;
    }

    public void setImageURL(String imageURL) {
        ImageURL = imageURL;
    }

    public String getVideoTitle() {
        return VideoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        VideoTitle = videoTitle;
    }

    public String getVideoView() {
        return VideoView;
    }

    public void setVideoView(String videoView) {
        VideoView = videoView;
    }
}
