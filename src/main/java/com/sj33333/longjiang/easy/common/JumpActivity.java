/*
 * Turns a menu or ad entry into an Intent to start. Entries come as explicit fields or as a server
 * data map, and jump() chooses the target by jump_type. Type "1" opens an in-app screen picked by
 * module name, "2" opens a web page in WebActivity, and "3" opens the value as a URI. The built
 * intent is kept in a field and gets the entry's title as an extra. Branches such as Setting and
 * Phone build no intent, and Phone shows a call confirmation right away.
 */
package com.sj33333.longjiang.easy.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.sj33333.longjiang.easy.ComplaintActivity;
import com.sj33333.longjiang.easy.ComplaintCategoryActivity;
import com.sj33333.longjiang.easy.ContactusActivity;
import com.sj33333.longjiang.easy.MoreActivity;
import com.sj33333.longjiang.easy.NewsActivity;
import com.sj33333.longjiang.easy.NewsCategoryActivity;
import com.sj33333.longjiang.easy.ProductShowActivity;
import com.sj33333.longjiang.easy.ProductViewPageActivity;
import com.sj33333.longjiang.easy.ProductsActivity;
import com.sj33333.longjiang.easy.ProductsCategoryActivity;
import com.sj33333.longjiang.easy.R;
import com.sj33333.longjiang.easy.VideoActivity;
import com.sj33333.longjiang.easy.WebActivity;

import java.util.Map;

public class JumpActivity {

	/**
	 * hideNav defaults to "0" and is set only by the map constructor; action stays null with the
	 * field constructor.
	 */
	private String title, jump_type, id, url,  m, action, v, hideNav="0";
	private Context context;
	private String networktype;
	private Intent intent;
	
	/**
	 * jump() dereferences jump_type, m and title, and for Product also action, so these must be
	 * non-null here.
	 */
	public JumpActivity(String _jump_type, String _title, String _action, String _m, String _v,
			String _id, String _url, Context _conntext, String _networktype) {
		
		jump_type = _jump_type;
		title = _title;
		action = _action;
		m = _m;
		v = _v;
		id = _id;
		url = _url;
		context = _conntext;
		networktype = _networktype;
	}
	
	/**
	 * open_type, title, id, link and module must be present, or toString throws
	 * NullPointerException. Missing action, value and hide_header become "", "0" and "0".
	 */
	public JumpActivity(Map<String, Object> dataSet, Context _context, String _networktype) {
		
		jump_type = dataSet.get("open_type").toString();
		title = dataSet.get("title").toString();
		id = dataSet.get("id").toString();
		url = dataSet.get("link").toString();
		m = dataSet.get("module").toString();
		action = (dataSet.get("action") != null) ? dataSet.get("action").toString() : "";
		v = (dataSet.get("value") != null) ? dataSet.get("value").toString() : "0";
		hideNav = (dataSet.get("hide_header") != null) ? dataSet.get("hide_header").toString() : "0";
		
		context = _context;
		networktype = _networktype;
	}

	public Intent jump() {
		// In-app screens: v usually carries the category, parent or item id passed on as an extra.
		if (jump_type.equals("1")) {
			if (m.equals("News")) { //分类别列表
				intent = new Intent(context, NewsActivity.class);
				intent.putExtra("cat_id", v);
			} else if (m.equals("NewsCat")) { // 新闻栏目
				intent = new Intent(context, NewsCategoryActivity.class);
				intent.putExtra("module", m);
				intent.putExtra("parent_id", v);
			} else if (m.equals("PhotoNews")) {// 图片新闻列表
				// Reuses NewsActivity, adding show_mode "1" to switch it to the photo layout.
				intent = new Intent(context, NewsActivity.class);
				intent.putExtra("cat_id", v);
				intent.putExtra("show_mode", "1");
			} else if (m.equals("PhotoNewsShow")) {// 新闻内容  
				intent = new Intent(context, ProductShowActivity.class);
				intent.putExtra("newsId", v);
				intent.putExtra("module", "News");
			}else if(m.equals("Product")){ //产品
				// Any other action builds nothing. For example, a map entry without "action" gets
				// "" and matches neither branch.
				if(action.equals("index")){ //列表
					intent = new Intent(context, ProductsActivity.class);
					intent.putExtra("cat_id", v);
					intent.putExtra("show_mode", "1");
					intent.putExtra("module", m);
				}else if(action.equals("show")){ //内容
					intent = new Intent(context, ProductViewPageActivity.class);
					intent.putExtra("newsId",v);
				}
			}else if (m.equals("ProductShow")) {// 产品内容  
				intent = new Intent(context, ProductShowActivity.class);
				intent.putExtra("newsId", v);
			} else if (m.equals("ProductCat")) { // 产品栏目
				intent = new Intent(context, ProductsCategoryActivity.class);
				intent.putExtra("module", "ProductCat");
				intent.putExtra("parent_id", v);
			}  else if (m.equals("FeedbackCat")) { // 投诉栏目
				intent = new Intent(context, ComplaintCategoryActivity.class);
				intent.putExtra("module", m);
				intent.putExtra("parent_id", v);
			} else if (m.equals("Complaint")) { // 意见反馈
				intent = new Intent(context, ComplaintActivity.class);
			} else if (m.equals("Video")) { // 视频播放
				intent = new Intent(context, VideoActivity.class);
			} else if (m.equals("Setting")) { // 设置
			} else if (m.equals("Contactus")) { // 联系我们
				intent = new Intent(context, ContactusActivity.class);
			} else if (m.equals("Sms")) { // 短信
				// Opens the SMS composer with the pushaddress string as the message body.
				intent = new Intent(Intent.ACTION_VIEW);
				intent.putExtra("sms_body", context.getResources().getString(R.string.pushaddress));
				intent.setType("vnd.android-dir/mms-sms");
			} else if (m.equals("Phone")) { // 客服电话
				// v is passed as the number; the confirmation box is shown at once and no intent
				// is built.
				Common.showCallConfirmBox(v, context);
			} else if (m.equals("")) { // 其他
				// An empty module opens MoreActivity with the entry's own id as pid, not v.
				intent = new Intent(context, MoreActivity.class);
				intent.putExtra("pid", this.id);
			}
		} else if (jump_type.equals("2")) { // 网址
			// For example, link L becomes
			// L?type=html&ukey=<ukey>&device_id=<udid>&networktype=<type>, always joined with "?".
			String link = url + "?type=html&ukey=" + Common.getUkey(context) + "&device_id="
					+ DeviceManager.getOpenUDID(context) + "&networktype=" + networktype;

			intent = new Intent(context, WebActivity.class);
			intent.putExtra("url", link);
			intent.putExtra("hideNav", hideNav);
			
		} else if (jump_type.equals("3")) {
			
			// Type "3" parses v, not the link field, and leaves the choice of app to the system.
			Uri uri = Uri.parse(v);
			intent = new Intent(Intent.ACTION_VIEW, uri);
		}

		// Skipped when no branch built an intent.
		if(intent != null){
			intent.putExtra("title", title.toString());
		}
		return intent;
	}
}
