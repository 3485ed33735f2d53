// Stand-in for the native jni_pdf renderer behind PDF: a Robolectric shadow, named in robolectric.properties,
// that hands the work to Apache PDFBox. As in the native library, the open document and page are shared state.
package com.tormerex.tools;

import android.graphics.Bitmap;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PDF.class)
public class ShadowPDF {
    private static PDDocument document;
    private static int pageIndex;

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    public static void pdfDestroying() throws IOException {
        if (document != null) {
            document.close();
            document = null;
        }
    }

    @Implementation
    public static int pdfOpenFile(String filePath) throws IOException {
        pdfDestroying();
        try {
            document = Loader.loadPDF(new File(filePath));
            pageIndex = 0;
            return document.getNumberOfPages();
        } catch (IOException e) {
            return 0;
        }
    }

    @Implementation
    public static void pdfGotoPageInternal(int pageNum) {
        pageIndex = pageNum;
    }

    @Implementation
    public static float pdfGetPageWidth() {
        return document.getPage(pageIndex).getCropBox().getWidth();
    }

    @Implementation
    public static float pdfGetPageHeight() {
        return document.getPage(pageIndex).getCropBox().getHeight();
    }

    @Implementation
    public static void pdfDrawPage(Bitmap bitmap, int x, int y, int w, int h, int canvasW, int canvasH)
            throws IOException {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setBackground(Color.WHITE);
        graphics.clearRect(0, 0, w, h);
        graphics.translate(-x, -y);
        new PDFRenderer(document).renderPageToGraphics(pageIndex, graphics,
                canvasW / pdfGetPageWidth(), canvasH / pdfGetPageHeight());
        graphics.dispose();
        bitmap.setPixels(image.getRGB(0, 0, w, h, null, 0, w), 0, w, 0, 0, w, h);
    }
}
