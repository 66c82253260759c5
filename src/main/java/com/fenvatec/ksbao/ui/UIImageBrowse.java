/*
 * Displays one local image file in a zoomable WebView, taking the file path from the imageName
 * extra.
 */
package com.fenvatec.ksbao.ui;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.fenvatec.ksbao.ui.extend.BaseActivity;
import com.fenvatec.ksbao.zhichengyingyusan.R;

public class UIImageBrowse extends BaseActivity {

	private WebView imageBrowser = null;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_image_browse);

		String file;
		imageBrowser = (WebView) this.findViewById(R.id.wv_image);

		file = getIntent().getStringExtra("imageName");
		this.getResources().getDrawable(R.drawable.failed2load);
		// Starts at 70 percent scale with built-in zoom controls, so the user can enlarge the
		// image.
		imageBrowser.setInitialScale(70);
		imageBrowser.getSettings().setBuiltInZoomControls(true);
		imageBrowser.getSettings().setSupportZoom(true);
		imageBrowser.getSettings()
				.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		imageBrowser.loadUrl("file://" + file);
	}

}
