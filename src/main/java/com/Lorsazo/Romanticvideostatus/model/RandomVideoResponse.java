/*
 * Maps a video list reply through Gson: the outer object holds a VideoData list and an integer
 * success flag, and each VideoData binds ten JSON keys to private fields with plain getters and
 * setters. Binding uses the literal @SerializedName values, so a key spelled differently in the
 * reply leaves the matching field at its default instead of failing.
 */
package com.Lorsazo.Romanticvideostatus.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RandomVideoResponse {
    /**
     * Null when the key is absent; an empty JSON array gives an empty list instead, so callers
     * should handle both.
     */
    @SerializedName("VideoData")
    @Expose
    private List<VideoData> VideoData;
    /**
     * Defaults to 0 when missing, the same value as an explicit zero from the reply.
     */
    @SerializedName("success")
    @Expose
    private int success;

    public List<VideoData> getVideoData() {
        return VideoData;
    }

    public void setVideoData(List<VideoData> VideoData) {
        this.VideoData = VideoData;
    }

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    /**
     * Declared static, so it holds no reference to an enclosing RandomVideoResponse and Gson can
     * build it on its own.
     */
    public static class VideoData {
        @SerializedName("Category")
        @Expose
        private String Category;

        public String getCategory() {
            return Category;
        }

        public void setCategory(String category) {
            Category = category;
        }

        public String getView() {
            return View;
        }

        public void setView(String view) {
            View = view;
        }

        /**
         * View is a String even when the reply sends a number, so sorting or adding views needs
         * parsing.
         */
        @SerializedName("View")
        @Expose
        private String View;
        @SerializedName("Festival")
        @Expose
        private String Festival;
        @SerializedName("Tag")
        @Expose
        private String Tag;
        @SerializedName("Download")
        @Expose
        private String Download;
        @SerializedName("Liked")
        @Expose
        private String Liked;
        @SerializedName("ThumbUrl")
        @Expose
        private String ThumbUrl;

        public String getFestival() {
            return Festival;
        }

        public void setFestival(String festival) {
            Festival = festival;
        }

        public String getTag() {
            return Tag;
        }

        public void setTag(String tag) {
            Tag = tag;
        }

        public String getDownload() {
            return Download;
        }

        public void setDownload(String download) {
            Download = download;
        }

        public String getLiked() {
            return Liked;
        }

        public void setLiked(String liked) {
            Liked = liked;
        }

        public String getThumbUrl() {
            return ThumbUrl;
        }

        public void setThumbUrl(String thumbUrl) {
            ThumbUrl = thumbUrl;
        }

        public String getVideoUrl() {
            return VideoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            VideoUrl = videoUrl;
        }

        @SerializedName("VideoUrl")
        @Expose
        private String VideoUrl;
        @SerializedName("VideoTitle")
        @Expose
        private String VideoTitle;

        public String getVideoTitle() {
            return VideoTitle;
        }

        public void setVideoTitle(String videoTitle) {
            VideoTitle = videoTitle;
        }

        public int getVideoID() {
            return VideoID;
        }

        public void setVideoID(int videoID) {
            VideoID = videoID;
        }

        /**
         * Typed int unlike every other VideoData field, so a missing key leaves 0 rather than
         * null.
         */
        @SerializedName("VideoID")
        @Expose
        private int VideoID;
    }
}
