/*
 * Holds the key that every request sends to the backend.
 */
package com.Lorsazo.Romanticvideostatus.api;

public class Confige {
    /**
     * The token sent with every request to the backend.
     */
    public static final String ApiKey = "RomanticStatus9";
}
