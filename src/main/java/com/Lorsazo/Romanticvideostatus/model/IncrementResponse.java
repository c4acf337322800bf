/*
 * Gson fills success from the JSON field of the same name through reflection, with no accessor
 * needed.
 */
package com.Lorsazo.Romanticvideostatus.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson target for the watch and download counter answers. Nothing reads it yet.
 */
public class IncrementResponse {
    @SerializedName("success")
    @Expose
    private int success;
}
