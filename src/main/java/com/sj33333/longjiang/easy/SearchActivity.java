/*
 * Presents a search screen with a keyword box, a microphone button and a grid of six hot-search
 * tiles, and hands every actual search to SearchWebActivity through Intent extras. A typed keyword
 * and a voice result both go out with module "all" plus the keyword, while a tile tap sends only
 * that tile's module. intiView reads the bound views and sets up the speech SDK before it may open
 * the voice dialog at once. A permission result for request code 100 can lead to a dialog that
 * opens a settings screen, and coming back from that screen sets the static GRANTED flag.
 */
package com.sj33333.longjiang.easy;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.cloud.SpeechUtility;
import com.sj33333.longjiang.easy.Util.AppUtil;
import com.sj33333.longjiang.easy.Util.LogFormat;
import com.sj33333.longjiang.easy.Util.VoiceSearchDialog;
import com.sj33333.longjiang.easy.adapter.SearchGridAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;

public class SearchActivity extends BaseActivity {
    /**
     * Static, so it is shared by every instance of this activity. It is set to 1 when request 200
     * returns, and nothing in this class resets it.
     */
    public static int GRANTED;
    @BindView(R.id.layout_search_result)
    FrameLayout layout_search_result;
    @BindView(R.id.editKeyword)
    EditText txtKeyword;
    @BindView(R.id.gv_search)
    GridView gridView;
    @BindView(R.id.iv_search_back)
    ImageView ivBack;
    @BindView(R.id.layout_search_box)
    LinearLayout ll_titleLayout;

    /**
     * Holds the last trimmed keyword that search() read from the box.
     */
    private String kw;
    private SearchGridAdapter adapter;

    @OnClick({R.id.iv_mic_1,R.id.iv_search_back})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.iv_mic_1:
                hideKeyBoard();
                voiceSearch();
                break;
            case R.id.iv_search_back:
                finish();
                break;
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void intiView() {
        setTranslucentStatus(R.color.header_color, false);
        setTitleSkimColor(ll_titleLayout, null, ivBack);
        try {
            // A failure here is only logged, so the screen still opens even when the speech SDK
            // cannot be set up.
            SpeechUtility.createUtility(this, "appid=YOUR_APP_ID");
        }catch (Exception e){
            Log.i("AAAAAAAA",e.getMessage()+"");
        }
        setView();
        txtKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    search();
                    return true;
                }
                return false;
            }
        });
        // Any non-null "voicenow" extra opens the voice dialog right away. Otherwise the keyboard
        // focus goes to the keyword box.
        if (getIntent().getStringExtra("voicenow")!=null){
            voiceSearch();
        }else {
            txtKeyword.requestFocus();
        }
    }
    private void setView() {
        // The adapter is kept in a field because the click listener reads the tapped item back
        // from it by position.
        adapter = new SearchGridAdapter(context, getData());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SearchActivity.this, SearchWebActivity.class);
                // Only a module extra is sent, with no keyword. For any module other than "all",
                // SearchWebActivity just focuses its own keyword box and waits.
                intent.putExtra("module", adapter.getItem(position).toString());
                startActivity(intent);
            }
        });
    }
    /**
     * Builds six entries in a fixed order, each with a "pic" drawable id and a "module" name. A
     * new HashMap is made before each entry, because reusing one map would make every list slot
     * point at the last values.
     */
    private List<Map<String, Object>> getData() {
        List<Map<String, Object>> mData = new ArrayList<Map<String, Object>>();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("pic", R.mipmap.hot_search_news);
        map.put("module", "news");
        mData.add(map);
        map = new HashMap<String, Object>();
        map.put("pic", R.mipmap.hot_search_atlas);
        map.put("module", "atlas");
        mData.add(map);
        map = new HashMap<String, Object>();
        map.put("pic", R.mipmap.hot_search_guide);
        map.put("module", "guide");
        mData.add(map);
        map = new HashMap<String, Object>();
        map.put("pic", R.mipmap.hot_search_video);
        map.put("module", "video");
        mData.add(map);
        map = new HashMap<String, Object>();
        map.put("pic", R.mipmap.hot_search_coupon);
        map.put("module", "coupon");
        mData.add(map);
        map = new HashMap<String, Object>();
        map.put("pic", R.mipmap.hot_search_complaint);
        map.put("module", "complaint");
        mData.add(map);
        return mData;
    }
    private void search() {
        hideKeyBoard();
        kw = txtKeyword.getText().toString().trim();
        // The text is trimmed first, so input of only spaces such as "   " becomes "" and gets the
        // toast instead of a search.
        if (kw.equals("")) {
            AppUtil.toast("请输入关键字!!",context);
        } else changeData(kw);
    }
    /**
     * Shows the result layout, launches the "all" search, and then clears the box so it is empty
     * when the user comes back.
     */
    public void changeData(String keyword) {
        txtKeyword.clearFocus();
        layout_search_result.setVisibility(View.VISIBLE);
        Intent intent = new Intent(this,SearchWebActivity.class);
        intent.putExtra("module","all");
        intent.putExtra("keyword",keyword);
        startActivity(intent);
        txtKeyword.setText("");
    }
    /**
     * Launches the same kind of search as changeData, with an added language extra. It leaves the
     * keyword box and the result layout as they are.
     */
    public void startVoiceSearch(String word,String ang){
        Log.i("AAAAAAAAAAA","语音录入：word"+word+"|ang:"+ang);;
        Intent intent = new Intent(this,SearchWebActivity.class);
        intent.putExtra("module","all");
        intent.putExtra("keyword",word);
        intent.putExtra("language",ang);
        startActivity(intent);
    }
    private void voiceSearch() {
        VoiceSearchDialog ld = new VoiceSearchDialog(this, R.style.customdialog,this);
        ld.show();
        // When the dialog goes away by any route, the current search language is logged and the
        // dialog's voice search is closed.
        ld.setOnDismissListener(dialog -> {
            LogFormat.m(App.getSearchLangage());
            ld.closeVoiceSearch();
        });
    }
    //权限检查
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 100 with a non-empty result array is handled. Every result is logged,
        // but only the first one decides between the settings dialog and the success toast, and
        // super is called in all cases.
        if (requestCode == 100 && grantResults.length > 0) {
            for (int i = 0; i < grantResults.length; i++) {
                LogFormat.m(Integer.toString(grantResults[i]));
            }
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                openPermissionDialog();
            } else {
                AppUtil.toast("申请成功",context);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void openPermissionDialog() {
        new AlertDialog.Builder(this)
                .setMessage("语音搜索需要打开录音和通话权限，请确认打开！")
                .setNegativeButton("取消", null)
                .setNeutralButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openPermission();
                    }
                }).create().show();
    }

    /**
     * First tries the launch intents of two specific security-app packages, and the first one
     * installed is started with no result expected. Only when neither exists does it open the
     * system settings for this app.
     */
    private void openPermission() {

        Intent iqooSecureIntent = getPackageManager().getLaunchIntentForPackage("com.iqoo.secure");
        if (iqooSecureIntent != null) {
            startActivity(iqooSecureIntent);
            return;
        }
        Intent oppoSecureIntent = getPackageManager().getLaunchIntentForPackage("com.oppo.safe");
        if (oppoSecureIntent != null) {
            startActivity(oppoSecureIntent);
            return;
        }
        Intent i = new Intent();
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Any device at level 9 or above gets the standard app-details settings screen for this
        // package. Lower levels use the older settings activity with the package name as an extra.
        if (Build.VERSION.SDK_INT >= 9) {
            i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            i.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            i.setAction(Intent.ACTION_VIEW);
            i.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            i.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        // Request code 200 links this launch to onActivityResult. The vendor paths above use
        // startActivity, so they never come back through onActivityResult.
        startActivityForResult(i, 200);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogFormat.m(Integer.toString(resultCode));
        // GRANTED becomes 1 whenever request 200 returns, whatever resultCode is. This means it
        // records only that the settings screen was visited.
        if (requestCode == 200) {
            GRANTED = 1;
        }
    }
}
