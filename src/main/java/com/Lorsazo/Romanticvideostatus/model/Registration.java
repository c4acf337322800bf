/*
 * Gson fills the private success field by its JSON name, and no accessor exposes it.
 */
package com.Lorsazo.Romanticvideostatus.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson target for the user registration answer. Nothing reads it yet.
 */
public class Registration {
    @SerializedName("success")
    @Expose
    private int success;
}
