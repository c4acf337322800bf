/*
 * Plain holder for one watched video record: five String fields with getters and setters that pass
 * values through unchanged, and no JSON mapping annotations.
 */
package com.Lorsazo.Romanticvideostatus.model;

public class WatchedVideo {
    String ID;
    /**
     * Stored as a String, so matching it against the int VideoID of the response models needs a
     * conversion.
     */
    String VideoID;
    String VideoURL;
    String ImageURL;
    String Videotitile;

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

    public String getVideotitile() {
        return Videotitile;
    }

    public void setVideotitile(String videotitile) {
        Videotitile = videotitile;
    }
}
