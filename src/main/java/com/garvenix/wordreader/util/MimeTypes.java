package com.garvenix.wordreader.util;

import android.webkit.MimeTypeMap;

import java.util.HashMap;
import java.util.Map;

public class MimeTypes {

    private Map<String, String> mMimeTypes = new HashMap<String, String>();

    public void put(String mimeType, String extension){
        extension = extension.toLowerCase();
        mMimeTypes.put(extension, mimeType);
    }

    /**
     * Get a mime type based on an extension.
     * If no mime type was found, "*&#47;*" is returned.
     * @param filename   A filename. Only the file extension is used.
     * @return the mime type for the file
     */
    public String getMimeType(String filename) {
        String mimeType;
        String extension =  FileUtils.getExtension(filename);
        if (extension.length() > 0){

            // Use system mime types first
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.substring(1));
            if (mimeType != null){
                return mimeType;
            }
        }

        extension = extension.toLowerCase();
        // Use custom mime types
        mimeType = mMimeTypes.get(extension);
        // Failing that, use a generic mime type for browser to decide
        if (mimeType == null){
            mimeType = "*/*";
        }
        return mimeType;
    }
}
