package com.garvenix.wordreader.util;

public class FileUtils {

    /**
     * @param filename   A filename.
     * @return the extension with its leading dot, or "" when the name has none
     */
    public static String getExtension(String filename) {
        int dot = filename.lastIndexOf('.');
        return (dot < 0) ? "" : filename.substring(dot);
    }
}
