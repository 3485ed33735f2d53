/*
 * Robolectric tests that run the app end to end. Launch.open starts Main on a file the way the
 * system would, and the intent Main passes on builds a ViewPdfActivity over the pages written to
 * disk. The tests check rendering, the tap zoom, the ad banner, sharing and printing. Two of them
 * write the same shared-preference keys the app uses, to steer the next viewer they build.
 */
package com.garvenix.wordreader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;
import android.view.animation.Transformation;
import android.webkit.WebView;
import android.widget.Gallery;
import android.widget.LinearLayout;

import com.garvenix.wordreader.compatibility.BitmapDrawable_Compatible;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PdfViewerTest {
    /**
     * The first test expects this file's two pages to be 200 by 100 with a red centre and 100 by
     * 150 with a blue centre. The print test expects application/pdf for it despite the extra dot
     * in its name.
     */
    static final File PDF = new File(PdfViewerTest.class.getResource("/two-pages.v2.pdf").getPath());

    static ViewPdfActivity openInViewer(File file) {
        return Robolectric.buildActivity(ViewPdfActivity.class, Launch.open(file)).setup().get();
    }

    /**
     * The size is compared as one WxH string, so a mismatch shows both dimensions. The colour is
     * read from the centre pixel, for example (100, 50) on a 200x100 page.
     */
    static void assertPage(Gallery gallery, int position, int width, int height, int color) {
        Bitmap image = Launch.page(gallery, position);
        assertEquals(width + "x" + height, image.getWidth() + "x" + image.getHeight());
        assertEquals(color, image.getPixel(width / 2, height / 2));
    }

    @Test
    public void mainRendersEachPageAndTheViewerShowsPageNAtN() {
        RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = 34; // a modern target, and a viewer restored without Main
        // This runs before any file is opened, so Main has not yet stored a path or page count,
        // and the viewer still shows exactly one item.
        assertEquals(1, Launch.gallery(Robolectric.buildActivity(ViewPdfActivity.class).setup().get()).getCount());
        Gallery gallery = Launch.gallery(openInViewer(PDF));
        assertEquals(2, gallery.getCount());
        assertPage(gallery, 0, 200, 100, Color.RED);
        assertPage(gallery, 1, 100, 150, Color.BLUE);

        assertNull(Launch.open(new File("pom.xml")));
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "hdpi")
    public void pageDrawablesTakeTheResourcesDensity() {
        // The bitmap is marked 160 dpi and shown under hdpi (240 dpi), so the drawable must scale
        // its width by 240/160, turning 100 into 150.
        Bitmap bitmap = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        bitmap.setDensity(DisplayMetrics.DENSITY_DEFAULT);
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        assertEquals(150, BitmapDrawable_Compatible.getNewBitmapDrawable(resources, bitmap).getIntrinsicWidth());
    }

    static float scaleAfterAnimation(View page) {
        // The first call fixes the animation's start at time 0 and the second reads it 10000 ms
        // later, past the end of any shorter animation, so the matrix holds the final scale.
        Transformation transformation = new Transformation();
        page.getAnimation().getTransformation(0, transformation);
        page.getAnimation().getTransformation(10000, transformation);
        float[] values = new float[9];
        transformation.getMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Test
    public void aTapZoomsThePageInAndASecondTapZoomsItBack() {
        Gallery gallery = Launch.gallery(openInViewer(PDF));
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

        // Storing the current year and month marks this month as paid. Calendar.MONTH counts from
        // 0, hence the + 1, so March is stored as 3.
        Calendar now = Calendar.getInstance();
        viewer.getSharedPreferences("GarveNix WordReader preference name", Context.MODE_PRIVATE).edit()
                .putInt("due day year", now.get(Calendar.YEAR)).putInt("due date month", now.get(Calendar.MONTH) + 1).commit();
        viewer = Robolectric.buildActivity(ViewPdfActivity.class).setup().get();
        assertEquals(0, ((LinearLayout) viewer.findViewById(R.id.adLinearLayoutInViewPdf)).getChildCount());
    }

    @Test
    public void sendSharesTheOpenFile() {
        ViewPdfActivity viewer = openInViewer(PDF);
        // Menu.FIRST is the send item, which must share the open file as a stream with its file
        // name as the subject.
        shadowOf(viewer).clickMenuItem(Menu.FIRST);
        Intent send = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("two-pages.v2.pdf", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(Uri.fromFile(PDF), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void printHandsTheCloudPrintPageTheDocumentElseShowsTheError() throws Exception {
        ViewPdfActivity viewer = openInViewer(PDF);
        shadowOf(viewer).clickMenuItem(Menu.FIRST + 1);
        // Menu.FIRST + 1 starts the print dialog, and the interface object is then called directly
        // without running any page script.
        Activity dialog = Robolectric.buildActivity(CloudPrintDialogActivity.class, shadowOf(viewer).getNextStartedActivity()).setup().get();
        CloudPrintDialogActivity.PrintDialogJavaScriptInterface page = (CloudPrintDialogActivity.PrintDialogJavaScriptInterface)
                shadowOf((WebView) shadowOf(dialog).getContentView()).getJavascriptInterface("AndroidPrintDialog");
        assertEquals("application/pdf two-pages.v2.pdf", page.getType() + " " + page.getTitle());
        // The basic java.util.Base64 encoder adds no line breaks, so its output matches the
        // Android NO_WRAP encoding of the whole file.
        assertEquals(Base64.getEncoder().encodeToString(Files.readAllBytes(PDF.toPath())), page.getContent());
        page.onPostMessage("cp-dialog-on-close");
        assertTrue(dialog.isFinishing());

        // Pointing the stored path at a file with an unknown extension must start no dialog and
        // show an alert instead.
        viewer.getSharedPreferences("GarveNix WordReader preference name", Context.MODE_PRIVATE).edit().putString("selected file path", "a.unknownext").commit();
        shadowOf(viewer).clickMenuItem(Menu.FIRST + 1);
        assertNull(shadowOf(viewer).getNextStartedActivity());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
