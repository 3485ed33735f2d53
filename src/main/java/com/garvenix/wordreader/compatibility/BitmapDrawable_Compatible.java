/*
 * Creates a BitmapDrawable by first trying the Resources-aware constructor through
 * BitmapDrawable_SDK_1_6, and falls back to the bitmap-only constructor when that class throws a
 * VerifyError.
 */
package com.garvenix.wordreader.compatibility;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class BitmapDrawable_Compatible 
{
    /**
     * This flag turns false after the first VerifyError, so later calls skip the failing class.
     */
    private static boolean use_SDK_1_6 = true;

    public static BitmapDrawable getNewBitmapDrawable(Resources res, Bitmap bitmap)
    {
            BitmapDrawable bitmapDrawable;
            if (use_SDK_1_6)
            {
                        try
                        {
                                    bitmapDrawable = BitmapDrawable_SDK_1_6.getNewBitmapDrawable(res, bitmap);
                        }
                        catch (VerifyError e)
                        {
                                    use_SDK_1_6 = false;
                                    bitmapDrawable = new BitmapDrawable(bitmap);
                        }
            }
            else
            {
                        bitmapDrawable = new BitmapDrawable(bitmap);
            }
            return bitmapDrawable;
    }
}
