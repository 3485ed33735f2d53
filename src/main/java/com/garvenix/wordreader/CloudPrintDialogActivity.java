/*
 * Shows the Cloud Print dialog page in a full-screen WebView and gives it the document named by
 * the starting intent. When that page finishes loading, two injected scripts call back into
 * PrintDialogJavaScriptInterface, which is registered as AndroidPrintDialog. One script pulls the
 * type, the "title" extra, the Base64 content and the encoding to build the print document. The
 * other forwards the page's messages, so a close message finishes the activity.
 */
package com.garvenix.wordreader;

import android.app.Activity;
import android.os.Bundle;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

//the Cloud Print dialog page, handed the intent's document (data, type and "title")
public class CloudPrintDialogActivity extends Activity
{
	private static final String PRINT_DIALOG_URL = "https://www.google.com/cloudprint/dialog.html";

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient()
		{
			public void onPageFinished(WebView view, String url)
			{
				// The scripts are injected only when the dialog page itself finishes loading, not
				// when any other page in this WebView does.
				if(PRINT_DIALOG_URL.equals(url))
				{
					view.loadUrl("javascript:printDialog.setPrintDocument(printDialog.createPrintDocument(AndroidPrintDialog.getType(),"
							+ "AndroidPrintDialog.getTitle(),AndroidPrintDialog.getContent(),AndroidPrintDialog.getEncoding()))");
					view.loadUrl("javascript:window.addEventListener('message',function(evt){AndroidPrintDialog.onPostMessage(evt.data)},false)");
				}
			}
		});
		// It is registered before the first load so the dialog page can reach it, and the name
		// must match the AndroidPrintDialog calls in the injected scripts.
		webView.addJavascriptInterface(new PrintDialogJavaScriptInterface(), "AndroidPrintDialog");
		setContentView(webView);
		webView.loadUrl(PRINT_DIALOG_URL);
	}

	public class PrintDialogJavaScriptInterface
	{
		@JavascriptInterface
		public String getType()
		{
			return getIntent().getType();
		}
		@JavascriptInterface
		public String getTitle()
		{
			return getIntent().getStringExtra("title");
		}
		@JavascriptInterface
		public String getContent() throws IOException
		{
			InputStream in = getContentResolver().openInputStream(getIntent().getData());
			ByteArrayOutputStream content = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Copies the whole document into memory 4096 bytes at a time, and the loop ends when
			// read returns 0 or -1.
			for(int n; (n = in.read(buffer)) > 0; )
				content.write(buffer, 0, n);
			in.close();
			return Base64.encodeToString(content.toByteArray(), Base64.NO_WRAP);
		}
		@JavascriptInterface
		public String getEncoding()
		{
			return "base64";
		}
		@JavascriptInterface
		public void onPostMessage(String message)
		{
			// This is a prefix match, so any message that begins with this text closes the dialog.
			if(message.startsWith("cp-dialog-on-close"))
				finish();
		}
	}
}
