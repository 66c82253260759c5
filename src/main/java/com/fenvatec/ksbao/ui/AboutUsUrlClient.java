/*
 * Intercepts link taps in the about-us web view: URLs that begin with one fixed asset path become
 * a dial intent, and every other URL is left for the WebView to load.
 */
package com.fenvatec.ksbao.ui;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class AboutUsUrlClient extends WebViewClient {
	final UIAboutUs aboutUs;

	AboutUsUrlClient(UIAboutUs aboutUs) {
		this.aboutUs = aboutUs;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// 页面中的电话链接：拨打最后一段中的号码
		if (url.startsWith("file:///android_asset/5550100000")) {
			// The text after the last '/' becomes the tel: number, so a URL ending in "/abc" opens
			// the dialer with "tel:abc".
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + url.substring(url.lastIndexOf('/') + 1)));

			this.aboutUs.startActivity(intent);
			// Returning true tells the WebView the tap was handled here, so it does not try to
			// open the asset URL itself.
			return true;
		}

		return false;
	}
}
