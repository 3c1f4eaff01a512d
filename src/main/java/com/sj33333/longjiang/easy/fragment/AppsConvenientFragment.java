/*
 * Shows the convenience-services web page in a WebFragment and opens every link tapped in it as a
 * new activity. The refresh button reloads the page, and close brings the view back to the start
 * page once it has moved elsewhere. shouldOverrideUrlLoading reads a title and a header flag from
 * the link's query, then picks the complaint screen or a generic web screen.
 */
package com.sj33333.longjiang.easy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.sj33333.longjiang.easy.ComplaintActivity;
import com.sj33333.longjiang.easy.WebActivity;
import com.sj33333.longjiang.easy.common.Common;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class AppsConvenientFragment extends WebFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		url = Common.getHostName(getActivity()) + "AppConvenience/index?return_type=html";
		super.onCreate(savedInstanceState);
		setHeader("便民服务", "刷新");
		topMenu.topMenuRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				webView.reload();
			}
		});
	}

	@Override
	protected void close() {
		Log.e("nimei", "原始：" + webView.getOriginalUrl() + " 当前：" + webView.getUrl());
		// A page whose address does not begin with the start url counts as navigated away, so the
		// start page is reloaded and the extra menu item is hidden.
		if( !webView.getUrl().startsWith(url) )
		{
			topMenu.topMenuOther.setVisibility(View.GONE);
			webView.loadUrl(url);
		}
	}

	@Override
	protected boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean isJump = false;
		Log.e("Common", "内容为：" + url);
		// query parameters are read from the decoded link, the original url is passed on
		String link = url;
		try {
			link = URLDecoder.decode(url, "utf-8");
		} catch (UnsupportedEncodingException e) {
		}
		String Param = "";
		if( link.indexOf("?") > 0 )
		{
			Param = link.substring(link.indexOf("?") + 1);
		}
		String[] arr = Param.split("&");
		// String.split always returns at least one element, even for an empty query, so this
		// branch is always taken. Every link therefore opens an activity instead of loading in
		// place.
		if( arr != null && arr.length > 0 )
		{
			String _title = "";
			String hide_header = "0";
			for (int i = 0; i < arr.length; i++) {
				if (arr[i].startsWith("hide_header=")) {
					// The offsets 12 and 9 are the lengths of the prefixes. From the query
					// apptitle=Bus&hide_header=1 this gives title Bus and flag 1, and a repeated
					// key keeps its last value.
					hide_header = arr[i].substring(12);
				} else if (arr[i].startsWith("apptitle=")) {
					_title = arr[i].substring(9);
				}
			}
			Intent intent = new Intent();
			intent.putExtra("title", _title);
			if(url.startsWith(Common.getHostName(getActivity()) + "Complaint/index"))
			{
				intent.setClass(getActivity(), ComplaintActivity.class);
			} else {
				intent.putExtra("hideNav", hide_header);
				intent.putExtra("url", url);
				intent.setClass(getActivity(), WebActivity.class);
			}
			startActivity(intent);
			isJump = true;
		}

		return isJump;
	}
}
