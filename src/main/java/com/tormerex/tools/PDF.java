/*
 * Wraps a native PDF renderer as static methods; none takes a document or page handle, so each
 * relies on native state set by earlier calls such as opening a file and choosing a page.
 */
package com.tormerex.tools;

import android.graphics.Bitmap;

public class PDF {

    static {
        // Runs once when the class is initialized, before any native method here can be linked.
        System.loadLibrary("jni_pdf");
    }

    /**
     * 释放PDF
     */
    public static native void pdfDestroying();

    /**
     * 加载pdf文件
     */
    public static native int pdfOpenFile(String filePath);

    /**
     * 跳转到指定页
     */
    public static native void pdfGotoPageInternal(int pageNum);

    /**
     * 获取页面宽度
     */
    public static native float pdfGetPageWidth();

    /**
     * 获取页面高度
     */
    public static native float pdfGetPageHeight();

    /**
     * 绘制页面
     */
    public static native void pdfDrawPage(Bitmap bitmap, int x, int y, int w, int h, int canvasW, int canvasH);

}
