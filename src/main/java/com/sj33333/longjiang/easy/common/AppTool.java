/*
 * Groups UI helpers for an Activity: one reusable toast, a background update check, and two flows
 * that configure the shared social-share controller and open its board. checkUpdate may show a
 * blocking progress dialog, then starts CheckUpdateThread. That thread fills checkUpdateModel from
 * the server and posts message 1 or 0 to checkUpdateHandler, which closes the dialog and offers
 * the download or toasts the reply's info. openShare and shareImage register WeChat, moments, SMS
 * and email handlers, set content, platform list and a result listener, then open the board. The
 * context must be an Activity, since the constructors and both share flows cast it.
 */
package com.sj33333.longjiang.easy.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.sj33333.longjiang.easy.R;
import com.sj33333.longjiang.easy.beans.PostData;
import com.sj33333.longjiang.easy.model.Model;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.EmailHandler;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class AppTool {

	private String TAG = "";

	protected static boolean isShowShareBoard;
	protected static UMSocialService shareController;
	protected UMImage shareImg;
	protected Toast mToast;
	protected ProgressDialog progressDialog;
	protected String module;

	/**
	 * Lazily created by getIntance and kept for the life of the process.
	 */
	private static AppTool appTool;

	/**
	 * Written by CheckUpdateThread, then read on the handler's thread once the thread posts its
	 * message after select returns.
	 */
	private Model checkUpdateModel;

	private Context context;

	/**
	 * The toast's view is the android.R.id.message view found inside the inflated R.layout.toast,
	 * not the whole layout; the Activity cast fails for any other context.
	 */
	public AppTool(Context _context) {
		this.context = _context;
		this.mToast = new Toast(_context);
		this.mToast.setView(((Activity) context).getLayoutInflater().inflate(
				R.layout.toast, null)
				.findViewById(android.R.id.message));
	}

	/**
	 * Also records module, which openShare compares with "News" to decide whether SMS is offered.
	 */
	public AppTool(Context _context, String _module) {
		this.context = _context;
		this.module = _module;
		this.mToast = new Toast(_context);
		this.mToast.setView(((Activity) context).getLayoutInflater().inflate(
				R.layout.toast, null)
				.findViewById(android.R.id.message));
	}

	/**
	 * The first call fixes the context; later calls ignore their argument and return the same
	 * instance, so use setContext to retarget it.
	 */
	public static AppTool getIntance(Context context) {
		if (appTool == null) {
			appTool = new AppTool(context);
		}
		return appTool;
	}

	/**
	 * Later dialogs, resources and shares use the new context, but the toast built in the
	 * constructor keeps the old one.
	 */
	public AppTool setContext(Context _context) {
		this.context = _context;
		return this;
	}

	/**
	 * Kept until replaced and used as the image by every following openShare or shareImage call.
	 */
	public void setShareImg(Bitmap bitmap) {
		this.shareImg = new UMImage(this.context, bitmap);
	}

	/**
	 * Falls back to the bundled share_icon drawable when no bitmap was set; the fallback is built
	 * anew on each call.
	 */
	private UMImage getShareImg() {
		return this.shareImg == null ? new UMImage(this.context,
				R.drawable.share_icon) : this.shareImg;
	}

	/**
	 * 检查版本
	 */
	public void checkUpdate(boolean showProgress) {

		// showProgress also decides the message code: with true, a reply without an update is
		// still toasted. The dialog is not cancelable, so it stays up until the handler closes it.
		if (showProgress) {
			this.progressDialog = new ProgressDialog(this.context);
			this.progressDialog.setMessage("检测中..");
			this.progressDialog.setCancelable(false);
			this.progressDialog.show();
		}
		// The network request runs off the calling thread; results return only through
		// checkUpdateHandler.
		Thread t = new Thread(new CheckUpdateThread(showProgress));
		t.start();
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that builds this AppTool, so
	 * handleMessage runs there and can touch the UI.
	 */
	private Handler checkUpdateHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 关闭进度条
			if (progressDialog != null && progressDialog.isShowing()) {
				// The Activity may have closed while the check ran, so a failing dismiss is logged
				// instead of crashing.
				try {
					progressDialog.dismiss();
				} catch (Exception e) {
					Log.e(TAG, "WindowManager.BadTokenException");
				}
			}
			// Status 1 shows a non-cancelable dialog with the reply's info text, an update button
			// that opens the download link, and a dismiss button.
			if (checkUpdateModel.getStatus() == 1) {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle("版本有更新");
				builder.setMessage(checkUpdateModel.getInfo());
				builder.setPositiveButton("立即更新",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Opens the reply's "downurls" value with a VIEW intent; if no app
								// can handle it, startActivity throws and a toast is shown
								// instead.
								Intent viewIntent = new Intent(
										"android.intent.action.VIEW", Uri
												.parse(checkUpdateModel.get(
														"downurls").toString()));
								try {
									context.startActivity(viewIntent);
								} catch (Exception e) {
									showToast("下载失败，可能是因为没有安装浏览器");
								}
							}

						});
				builder.setNegativeButton("暂不更新", null);
				builder.setCancelable(false);
				builder.show();
			} else {
				// Without an update, info is toasted only for message 1. For example,
				// checkUpdate(false) posts 0, so a quiet background check shows nothing.
				if (msg.what == 1)
					showToast(checkUpdateModel.getInfo());
			}
		}
	};

	class CheckUpdateThread implements Runnable {
		private boolean showProgress;

		public CheckUpdateThread(boolean _showProgress) {
			showProgress = _showProgress;
		}

		public void run() {

			// A fresh Model per run, pointed at the pushhost URL; select runs synchronously here,
			// so the message below follows the completed request.
			checkUpdateModel = new Model(context, true);
			checkUpdateModel.setAccessURL(context.getResources().getString(
					R.string.pushhost));
			// Sends m=Public, a=checkUpdate, the app key, and the installed version code as a
			// string.
			checkUpdateModel.select(new PostData()
							.add("m", "Public")
							.add("a", "checkUpdate")
							.add("appkey", Common.getAppkey(context))
							.add("versionCode",
									DeviceManager.getVersionCode(context) + ""));
			checkUpdateHandler.sendEmptyMessage(showProgress ? 1 : 0);
		}
	}

	// umeng分享平台设置
	public void openShare() {
		// All three values null, so title, content and url all fall back to string resources.
		openShare(null, null, null);
	}

	/**
	 * A blank title or content falls back to resource strings, but url is replaced only when null.
	 * For example, openShare(" ", null, "") shares the app_full_name title, the pushaddress text
	 * and an empty url.
	 */
	public void openShare(String title, String content, String url) {
		UMSocialService mController = getShareController();
		UMImage image = getShareImg();
		// 设置微信好友分享内容
		String appId = this.context.getResources().getString(R.string.weixin_appid);
		String appSecret = this.context.getResources().getString(R.string.weixin_appsecret);
		if (title == null || title.trim().length() == 0)
			title = context.getResources().getString(R.string.app_full_name);
		if (content == null || content.trim().length() == 0)
			content = context.getResources().getString(R.string.pushaddress);
		if (url == null)
			url = context.getResources().getString(R.string.pushdownurls);
		// 微信
		UMWXHandler wxHandler = new UMWXHandler(context, appId, appSecret);
		wxHandler.addToSocialSDK();
		wxHandler.showCompressToast(false);
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setTitle(title);
		weixinContent.setShareContent(content);
		weixinContent.setTargetUrl(url);
		weixinContent.setShareImage(image);
		mController.setShareMedia(weixinContent);

		// 朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(context, appId, appSecret);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
		wxCircleHandler.showCompressToast(false);
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setTitle(title);
		circleMedia.setShareContent(content);
		circleMedia.setTargetUrl(url);
		circleMedia.setShareImage(image);
		mController.setShareMedia(circleMedia);

		// 短信
		SmsHandler smsHandler = new SmsHandler();
		smsHandler.addToSocialSDK();

		SmsShareContent smsShareContent = new SmsShareContent();
		// The SMS text is the title and url joined by a space; content is not included.
		smsShareContent.setShareContent(title + " " + url);
		mController
				.setShareMedia(smsShareContent);

		// 邮件
		EmailHandler emailHandler = new EmailHandler();
		emailHandler.addToSocialSDK();
		
		
		// Controller-wide image, text and site are the defaults for platforms given no dedicated
		// media above, such as SINA and TENCENT.
		mController.setShareImage(image);
		mController.setShareContent(content);
		mController.setAppWebSite(url);
		mController.setAppWebSite(SHARE_MEDIA.WEIXIN, url);
		mController.setAppWebSite(SHARE_MEDIA.SINA, url);

		// 全部分享平台
		if(this.module!=null && this.module.equals("News"))
		{
			// With module "News", SMS is left out of both the platform list and the order;
			// otherwise SMS is listed fifth in the order.
			mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.TENCENT, SHARE_MEDIA.EMAIL);
			mController.getConfig().setPlatformOrder(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.TENCENT, SHARE_MEDIA.EMAIL);
		}else{ 
			mController.getConfig().setPlatforms(SHARE_MEDIA.SMS, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.TENCENT, SHARE_MEDIA.EMAIL);
			mController.getConfig().setPlatformOrder(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.TENCENT, SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL);	
		}

		// Status 200 toasts success except for email and SMS; any other status except 40000 toasts
		// a failure with the code, and 40000 shows nothing.
		SocializeListeners.SnsPostListener mSnsPostListener = new SocializeListeners.SnsPostListener() {
			@Override
			public void onStart() {

			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int stCode,
					SocializeEntity entity) {
				Log.e("nimei","状态码："+stCode);
				if (stCode == 200) {
					if (platform != SHARE_MEDIA.EMAIL && platform != SHARE_MEDIA.SMS) {
						showToast("分享成功!");
					}
				} else if (stCode != 40000) {
					showToast("分享失败:" + stCode);
				}
			}
		};

		// The controller comes from getShareController and is shared, so listeners are cleared
		// first and only this call's listener stays attached.
		mController.getConfig().cleanListeners();
		mController.getConfig().registerListener(mSnsPostListener);

		mController.openShare((Activity) context, false);

	}

	/**
	 * 显示toast,默认long时间段
	 * 
	 * @param tip
	 */
	public void showToast(String tip) {
		showToast(tip,Toast.LENGTH_LONG);
	}

	protected void showToast(int resId) {
		showToast(context.getResources().getString(resId),Toast.LENGTH_LONG);
	}

	protected void showToast(int resId, int time) {
		showToast(context.getResources().getString(resId), time);
	}

	/**
	 * Reuses the single toast, so a new message replaces the text on screen instead of queuing;
	 * nothing happens when mToast is null.
	 */
	protected void showToast(String tip, int time) {
		if (mToast != null) {
			mToast.setDuration(time);
			mToast.setText(tip);
			mToast.show();
		}
	}

	protected void hideToast() {
		if (mToast != null) {
			mToast.cancel();
		}
	}

	/**
	 * Unlike openShare, only url gets a default. WeChat friends gets just the image, moments uses
	 * title as both heading and text, and SMS is always offered.
	 */
	public void shareImage(String title, String url) {
		
		if (url == null)
			url = context.getResources().getString(R.string.pushdownurls);
		UMSocialService mController = getShareController();
		UMImage image = getShareImg();
		// 设置微信好友分享内容
		String appId = this.context.getResources().getString(R.string.weixin_appid);
		String appSecret = this.context.getResources().getString(R.string.weixin_appsecret);

		// 微信
		UMWXHandler wxHandler = new UMWXHandler(context, appId, appSecret);
		wxHandler.addToSocialSDK();
		wxHandler.showCompressToast(false);
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareImage(image);
		mController.setShareMedia(weixinContent);

		// 朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(context, appId, appSecret);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
		wxCircleHandler.showCompressToast(false);
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setTitle(title);
		circleMedia.setShareContent(title);
		circleMedia.setTargetUrl(url);
		circleMedia.setShareImage(image);
		mController.setShareMedia(circleMedia);

		// 短信
		SmsHandler smsHandler = new SmsHandler();
		smsHandler.addToSocialSDK();

		SmsShareContent smsShareContent = new SmsShareContent();
		smsShareContent.setShareContent(title + " " + url);
		mController.setShareMedia(smsShareContent);

		// 邮件
		EmailHandler emailHandler = new EmailHandler();
		emailHandler.addToSocialSDK();
		
	
		// No controller-wide text or site is set here, so platforms without dedicated media get
		// only the image.
		mController.setShareImage(image);
		// 全部分享平台
		mController.getConfig().setPlatforms(SHARE_MEDIA.SMS, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.TENCENT, SHARE_MEDIA.EMAIL);
		mController.getConfig().setPlatformOrder(SHARE_MEDIA.WEIXIN,
				SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA,
				SHARE_MEDIA.TENCENT,SHARE_MEDIA.SMS,SHARE_MEDIA.EMAIL);

		SocializeListeners.SnsPostListener mSnsPostListener = new SocializeListeners.SnsPostListener() {
			@Override
			public void onStart() {

			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int stCode,
					SocializeEntity entity) {
				Log.e("nimei","状态码："+stCode);
				if (stCode == 200) {
					if (platform != SHARE_MEDIA.EMAIL && platform != SHARE_MEDIA.SMS) {
						showToast("分享成功!");
					}
				} else if (stCode != 40000) {
					showToast("分享失败:" + stCode);
				}
			}
		};

		mController.getConfig().cleanListeners();
		mController.getConfig().registerListener(mSnsPostListener);
		mController.openShare((Activity) context, false);
	}

	/**
	 * Reads the static flag shared by all instances.
	 */
	public static boolean isOpenShareBoard() {
		return AppTool.isShowShareBoard;
	}

	public static void dismissShareBoard() {
		AppTool.getShareController().dismissShareBoard();
	}

	/**
	 * Every call asks the factory with the same descriptor, so all instances and the static
	 * helpers configure one share service.
	 */
	public static UMSocialService getShareController() {
		return UMServiceFactory.getUMSocialService("com.umeng.share");
	}
}
