/*
 * Renders the PDF named by the starting intent to one PNG per page, then opens ViewPdfActivity on
 * those images. It opens the file through PDF, draws each page into a bitmap of that page's size
 * and writes page N, counting from 1, to N.png in the WR folder of external storage, then frees
 * the document. The file path and page count go into shared preferences before the viewer starts.
 * A write failure or a page count below 1 shows the error toast instead, and Main finishes itself
 * either way.
 */
package com.garvenix.wordreader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import com.tormerex.tools.PDF;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Main extends Activity
{
	public static int screenWidth;
	public static int screenHeight;

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		String filePath = getIntent().getData() == null ? "" : getIntent().getData().getPath();
		int numberOfPages = PDF.pdfOpenFile(filePath);
		try
		{
			//page N goes to N.png in the working folder that ViewPdfActivity reads
			File workingFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WR");
			workingFolder.mkdirs();
			for(int page = 0; page < numberOfPages; page++)
			{
				PDF.pdfGotoPageInternal(page);
				// Page sizes are truncated to whole pixels, so a page 200.7 wide gives a 200-pixel
				// bitmap.
				int width = (int) PDF.pdfGetPageWidth();
				int height = (int) PDF.pdfGetPageHeight();
				Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				PDF.pdfDrawPage(bitmap, 0, 0, width, height, width, height);
				FileOutputStream out = new FileOutputStream(new File(workingFolder, (page + 1) + ".png"));
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
			}
		}
		catch (IOException e)
		{
			numberOfPages = 0;
		}
		PDF.pdfDestroying();
		if(numberOfPages > 0)
		{
			getSharedPreferences("GarveNix WordReader preference name", Context.MODE_PRIVATE).edit()
				.putString("selected file path", filePath)
				.putInt("pdf number of pages", numberOfPages)
				.commit();
			startActivity(new Intent(this, ViewPdfActivity.class));
		}
		else
			Toast.makeText(this, R.string.error, Toast.LENGTH_LONG).show();
		finish();
	}
}
