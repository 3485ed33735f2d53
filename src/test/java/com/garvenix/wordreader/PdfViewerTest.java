package com.garvenix.wordreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PdfViewerTest {
    static final File PDF = new File(PdfViewerTest.class.getResource("/two-pages.pdf").getPath());

    static Intent open(File file) {
        Main main = Robolectric.buildActivity(Main.class, new Intent(Intent.ACTION_VIEW, Uri.fromFile(file))).setup().get();
        return shadowOf(main).getNextStartedActivity();
    }

    static ViewPdfActivity openInViewer(File file) {
        return Robolectric.buildActivity(ViewPdfActivity.class, open(file)).setup().get();
    }

    static Gallery gallery(ViewPdfActivity viewer) {
        return (Gallery) ((LinearLayout) viewer.findViewById(R.id.linearLayoutViewPDF)).getChildAt(0);
    }

    static void assertPage(Gallery gallery, int position, int width, int height, int color) {
        ImageView page = (ImageView) gallery.getAdapter().getView(position, null, gallery);
        Bitmap image = ((BitmapDrawable) page.getDrawable()).getBitmap();
        assertEquals(width + "x" + height, image.getWidth() + "x" + image.getHeight());
        assertEquals(color, image.getPixel(width / 2, height / 2));
    }

    @Test
    public void mainRendersEachPageAndTheViewerShowsPageNAtN() throws Exception {
        Gallery gallery = gallery(openInViewer(PDF));
        assertEquals(2, gallery.getCount());
        assertPage(gallery, 0, 200, 100, Color.RED);
        assertPage(gallery, 1, 100, 150, Color.BLUE);

        assertNull(open(new File("pom.xml")));
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
    }

    static float scaleAfterAnimation(View page) {
        Animation animation = page.getAnimation();
        Transformation transformation = new Transformation();
        animation.initialize(100, 100, 100, 100);
        animation.getTransformation(0, transformation);
        animation.getTransformation(10000, transformation);
        float[] values = new float[9];
        transformation.getMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Test
    public void aTapZoomsThePageInAndASecondTapZoomsItBack() {
        Gallery gallery = gallery(openInViewer(PDF));
        View page = gallery.getSelectedView();
        gallery.performItemClick(page, 0, 0);
        assertEquals(2f, scaleAfterAnimation(page), 0);
        gallery.performItemClick(page, 0, 0);
        assertEquals(1f, scaleAfterAnimation(page), 0);
    }

    @Test
    public void bannerUntilTheSubscriptionIsPaidForThisMonth() {
        ViewPdfActivity viewer = openInViewer(PDF);
        LinearLayout ads = viewer.findViewById(R.id.adLinearLayoutInViewPdf);
        assertEquals(1, ((AdView) ads.getChildAt(0)).getChildCount());

        Calendar now = Calendar.getInstance();
        viewer.getSharedPreferences("GarveNix WordReader preference name", 0).edit()
                .putInt("due day year", now.get(Calendar.YEAR)).putInt("due date month", now.get(Calendar.MONTH) + 1).commit();
        viewer = Robolectric.buildActivity(ViewPdfActivity.class).setup().get();
        assertEquals(0, ((LinearLayout) viewer.findViewById(R.id.adLinearLayoutInViewPdf)).getChildCount());
    }
}
