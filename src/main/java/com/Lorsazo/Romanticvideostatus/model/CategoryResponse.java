/*
 * Models a category list reply for Gson: the outer object holds a list of CategoryData entries and
 * an integer success flag, and each entry maps three JSON keys onto an ID, a name and an icon
 * path.
 */
package com.Lorsazo.Romanticvideostatus.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryResponse {
    /**
     * Stays null if the reply has no "categoryData" key, so callers must check before iterating.
     */
    @SerializedName("categoryData")
    @Expose
    private List<CategoryData> categoryData;
    /**
     * Left at 0 when the key is missing, because Gson only overwrites fields whose keys appear in
     * the reply.
     */
    @SerializedName("success")
    @Expose
    private int success;

    public List<CategoryData> getCategoryData() {
        return categoryData;
    }

    public void setCategoryData(List<CategoryData> categoryData) {
        this.categoryData = categoryData;
    }

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public static class CategoryData {
        @SerializedName("CategoryID")
        @Expose
        int CategoryID;
        @SerializedName("CategoryName")
        @Expose
        String CategoryName;

        public String getIconPath() {
            return IconPath;
        }

        public void setIconPath(String iconPath) {
            IconPath = iconPath;
        }

        @SerializedName("IconPath")
        @Expose
        String IconPath;

        public String getCategoryName() {
            return CategoryName;
        }

        public void setCategoryName(String categoryName) {
            CategoryName = categoryName;
        }

        public int getCategoryID() {
            return CategoryID;
        }

        public void setCategoryID(int categoryID) {
            CategoryID = categoryID;
        }

    }
}
