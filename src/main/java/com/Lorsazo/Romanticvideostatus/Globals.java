/*
 * Holds one constant shared across the app: the name of the external-storage folder that saved
 * downloads go in.
 */
package com.Lorsazo.Romanticvideostatus;

public class Globals {
    /**
     * The folder under external storage that MainActivity creates and the downloads are saved in.
     */
    public static final String Edit_Folder_name = "RomanticVideoStatus";
}
