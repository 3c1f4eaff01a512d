/*
 * Shows the contact page as HTML inside this screen, under a title taken from the "title" extra or
 * a default.
 */
package com.sj33333.longjiang.easy;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sj33333.longjiang.easy.Util.AppUtil;
import com.sj33333.longjiang.easy.common.Common;

/**
 * 联系我们（JumpActivity 的 Contactus 模块打开，标题由 "title" 传入）：在页内显示接口的联系我们网页
 */
public class ContactusActivity extends MyActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String title = "联系我们";
		if (getIntent().getStringExtra("title") != null) {
			title = getIntent().getStringExtra("title");
		}
		setHeader(title);
		WebView webView = (WebView) findViewById(R.id.webView);
		// Setting a WebViewClient keeps links that are tapped inside this WebView instead of
		// sending them to an outside browser.
		webView.setWebViewClient(new WebViewClient());
		// The URL is the host from Common.getHostName with Contactus/index appended, passed
		// through AppUtil.portalUrl in the same way App passes its base URLs.
		webView.loadUrl(AppUtil.portalUrl(Common.getHostName(this) + "Contactus/index?return_type=html"));
	}

	@Override
	public int getContentView() {
		return R.layout.activity_contactus;
	}
}
