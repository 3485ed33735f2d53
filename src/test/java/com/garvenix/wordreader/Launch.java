package com.garvenix.wordreader;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
    @Test
    public void start() {
        Uri pdf = Uri.fromFile(new File(System.getProperty("pdf")).getAbsoluteFile());
        Main main = Robolectric.buildActivity(Main.class, new Intent(Intent.ACTION_VIEW, pdf)).setup().get();
        Intent viewer = shadowOf(main).getNextStartedActivity();
        if (viewer == null) {
            System.out.println("No viewer started: " + ShadowToast.getTextOfLatestToast());
            return;
        }
        LinearLayout pages = Robolectric.buildActivity(ViewPdfActivity.class, viewer).setup().get()
                .findViewById(R.id.linearLayoutViewPDF);
        Gallery gallery = (Gallery) pages.getChildAt(0);
        System.out.println("Pages in the gallery: " + gallery.getCount());
        for (int position = 0; position < gallery.getCount(); position++) {
            ImageView page = (ImageView) gallery.getAdapter().getView(position, null, gallery);
            BitmapDrawable image = (BitmapDrawable) page.getDrawable();
            System.out.println("Page " + (position + 1) + ": " + image.getBitmap().getWidth() + "x"
                    + image.getBitmap().getHeight() + " " + Environment.getExternalStorageDirectory() + "/WR/" + (position + 1) + ".png");
        }
    }
}
