package com.garvenix.wordreader.util;

public class FileUtils {

    /**
     * @param filename   A filename, with or without its folder.
     * @return the extension with its leading dot, or "" when the name has none
     */
    public static String getExtension(String filename) {
        int dot = filename.lastIndexOf('.');
        if (dot < 0 || dot < filename.lastIndexOf('/')) {
            return "";
        }
        return filename.substring(dot);
    }
}
