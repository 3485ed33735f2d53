/*
 * Wraps the Resources-taking BitmapDrawable constructor in its own class, so a VerifyError can be
 * caught by the caller.
 */
package com.garvenix.wordreader.compatibility;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class BitmapDrawable_SDK_1_6 
{
    public static BitmapDrawable getNewBitmapDrawable(Resources res, Bitmap bitmap) 
    {
            return new BitmapDrawable(res, bitmap);
    }
}
