package com.garvenix.wordreader;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.garvenix.wordreader.compatibility.BitmapDrawable_Compatible;

/**
 * Feeds the viewer's gallery one ImageView per position, decoding position N from the file N+1.png
 * in the working folder. The folder and the count come from setWorkingFolderPath and setCount, so
 * both must be set before the gallery asks for views. Each view is sized to Main.screenWidth by
 * Main.screenHeight.
 */
public class PdfImageAdapter extends BaseAdapter
{
	private Context mContext;
	private String mWorkingFolderPath = "";
	private int mCount;

	public PdfImageAdapter(Context context)
	{
		mContext = context;
	}
	public void setWorkingFolderPath(String workingFolderPath)
	{
		mWorkingFolderPath = workingFolderPath;
	}
	public void setCount(int count)
	{
		mCount = count;
	}
	public int getCount()
	{
		return mCount;
	}
	public Object getItem(int position)
	{
		return position;
	}
	public long getItemId(int position)
	{
		return position;
	}
	//page N is N.png, written by Main
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Every call builds a new view and decodes the file again; convertView is never reused, so
		// no page bitmap is kept here.
		ImageView imageView = new ImageView(mContext);
		imageView.setImageDrawable(BitmapDrawable_Compatible.getNewBitmapDrawable(mContext.getResources(),
				BitmapFactory.decodeFile(mWorkingFolderPath + "/" + (position + 1) + ".png")));
		imageView.setLayoutParams(new Gallery.LayoutParams(Main.screenWidth, Main.screenHeight));
		return imageView;
	}
}
