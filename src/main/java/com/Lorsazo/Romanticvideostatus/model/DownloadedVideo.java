/*
 * Plain holder for one downloaded video record: five String fields with getters and setters that
 * store and return values unchanged, with no Gson annotations and no logic.
 */
package com.Lorsazo.Romanticvideostatus.model;

public class DownloadedVideo {
    String ID;
    String ImagePath;
    /**
     * VideoID is a String here, unlike the int VideoID of the response models, so copying between
     * them needs a conversion.
     */
    String VideoID;
    String VideoPath;
    String VideoTitile;

    public void setVideoTitile(String videoTitile) {
        VideoTitile = videoTitile;
    }

    public String getVideoTitile() {
        return VideoTitile;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }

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

    public String getVideoPath() {
        return VideoPath;
    }

    public void setVideoPath(String videoPath) {
        VideoPath = videoPath;
    }
}
