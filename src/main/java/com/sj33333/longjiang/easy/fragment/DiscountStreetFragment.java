/*
 * Opens a web page under DiscountStreet/index whose address carries the logged-in user's token.
 * onCreate builds the start url, close returns to it from any other page, and onResume rebuilds it
 * when the session token has changed.
 */
package com.sj33333.longjiang.easy.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.sj33333.longjiang.easy.Session;
import com.sj33333.longjiang.easy.Util.AppUtil;
import com.sj33333.longjiang.easy.common.Common;

public class DiscountStreetFragment extends WebFragment{

	String token;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		if(Session.getUserInfo() != null) token = Session.getUserInfo().getToken();
		if(token == null) token = "";
		// url, title and hideNav are all set before super.onCreate, so they are already in place
		// when the parent's creation runs.
		url=Common.getHostName(getActivity())+"DiscountStreet/index/token/" + token ;
		title="优惠街";
		hideNav = true;
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void close() {
		Log.e("nimei","原始：" + webView.getOriginalUrl() + " 当前：" + webView.getUrl());
		// The page is reloaded only when the current address lies outside the start url; on the
		// start page itself close does nothing.
		if(!webView.getUrl().startsWith(url)){
			topMenu.topMenuOther.setVisibility(View.GONE);
			webView.loadUrl(url);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// A changed login token rebuilds the start url with the new token, which loginedReload opens.
		if(Session.getUserInfo() != null && !token.equals(Session.getUserInfo().getToken())){
			token = Session.getUserInfo().getToken();
			url = AppUtil.portalUrl(Common.getHostName(getActivity())+"DiscountStreet/index/token/" + token);
			// The new url is also written into the arguments bundle, so getArguments must be
			// non-null here.
			getArguments().putString("url", url);
			loginedReload();
		}
	}
	
}
