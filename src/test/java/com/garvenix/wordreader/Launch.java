package com.garvenix.wordreader;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The host's part, not a test: starts Main on the PDF given by -Dpdf=FILE and prints what the viewer shows. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    /** Main, started as the system starts it on a file; back comes the intent it starts the viewer with, if any. */
    static Intent open(File file) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.fromFile(file));
        return shadowOf(Robolectric.buildActivity(Main.class, view).setup().get()).getNextStartedActivity();
    }

    static Gallery gallery(ViewPdfActivity viewer) {
        return (Gallery) ((LinearLayout) viewer.findViewById(R.id.linearLayoutViewPDF)).getChildAt(0);
    }

    static Bitmap page(Gallery gallery, int position) {
        return ((BitmapDrawable) ((ImageView) gallery.getAdapter().getView(position, null, gallery)).getDrawable()).getBitmap();
    }

    @Test
    public void start() {
        Intent viewer = open(new File(System.getProperty("pdf")).getAbsoluteFile());
        if (viewer == null) {
            System.out.println("No viewer started: " + ShadowToast.getTextOfLatestToast());
            return;
        }
        Gallery gallery = gallery(Robolectric.buildActivity(ViewPdfActivity.class, viewer).setup().get());
        System.out.println(gallery.getCount() + " pages, from " + Environment.getExternalStorageDirectory() + "/WR");
        for (int position = 0; position < gallery.getCount(); position++) {
            Bitmap page = page(gallery, position);
            System.out.println("Page " + (position + 1) + ": " + (position + 1) + ".png, " + page.getWidth() + "x" + page.getHeight());
        }
    }
}
