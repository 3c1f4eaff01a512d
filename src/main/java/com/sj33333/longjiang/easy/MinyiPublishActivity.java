/*
 * A screen for composing and publishing a post with text, an anonymity flag and up to nine
 * pictures. The uris list holds the chosen picture URIs followed by one Uri.EMPTY placeholder, and
 * every change keeps that placeholder last. onAddPicture opens the picker, and onActivityResult
 * inserts the picked URIs before the placeholder. Pressing "发布" runs comPress, which turns the
 * URIs into file paths and compresses them with Luban on an IO thread. It then hands the files to
 * update, which sends a multipart form through netWork. A status of "1" in the reply sets result
 * -1 (RESULT_OK) and closes the screen.
 */
package com.sj33333.longjiang.easy;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sj33333.longjiang.easy.Util.AppUtil;
import com.sj33333.longjiang.easy.Util.PhotoUriUtils;
import com.sj33333.longjiang.easy.adapter.MinyiPublishAdapter;
import com.sj33333.longjiang.easy.network.NetWork;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;

public class MinyiPublishActivity extends BaseActivity {


    @BindView(R.id.ll_back)
    LinearLayout mLlBack;
    @BindView(R.id.tv_righttitle)
    TextView mTvRightTitle;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv_publish)
    RecyclerView mRvPublish;
    @BindView(R.id.et_publish)
    EditText mEtPublish;
    @BindView(R.id.ckbHideName)
    CheckBox ckbHideName;
    @BindView(R.id.header_title)
    ConstraintLayout cl_titleLayout;
    @BindView(R.id.iv_more)
    ImageView mIvMore;
    @BindView(R.id.iv_back)
    ImageView mIvBack;

    private String TAG = MinyiPublishActivity.class.getSimpleName();

    MinyiPublishAdapter minyiPublishAdapter;
    ArrayList<Uri> uris;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_minyi_publish;
    }

    @Override
    protected void intiView() {
        setTranslucentStatus(R.color.header_color, false);
        setTitleSkimColor(cl_titleLayout, mTvTitle, mIvBack, mTvRightTitle, mIvMore);
        // When the starting intent has no usable title, the default heading "我要留言" is shown.
        String title = getIntent().getExtras().getString("title", "");
        if (title.equals(""))
            mTvTitle.setText("我要留言");
        else
            mTvTitle.setText(title);
        mTvRightTitle.setVisibility(View.VISIBLE);
        mTvRightTitle.setText("发布");
        mLlBack.setVisibility(View.VISIBLE);
        uris = new ArrayList<>();
        // The list starts with only the placeholder, so there are zero pictures.
        uris.add(Uri.EMPTY);
        mRvPublish.setLayoutManager(new GridLayoutManager(context, 4));
        minyiPublishAdapter = new MinyiPublishAdapter(context, uris, new MinyiPublishAdapter.OnPictureItemClick() {
            @Override
            public void onShowPicture(int position) {
                Intent intent = new Intent(context, PictureShowActivity.class);
                intent.putStringArrayListExtra("list", getStringList());
                intent.putExtra("position", position);
                startActivity(intent);
            }

            @Override
            public void onAddPicture() {
                // A size of 10 means 9 pictures plus the placeholder, so no more can be added.
                if (uris.size() == 10)
                    AppUtil.toast("目前只支持9张图片", context);
                else
                    openChooser();
            }

            @Override
            public void onDeletePicture(int pos) {
                // pos indexes uris directly, so the adapter's positions must match the list,
                // placeholder included.
                uris.remove(pos);
                minyiPublishAdapter.notifyDataSetChanged();
            }
        });
        mRvPublish.setAdapter(minyiPublishAdapter);
    }

    @NonNull
    private ArrayList<String> getStringList() {
        ArrayList<String> filePaths = new ArrayList<>();
        if (uris != null) {
            for (Uri uri : uris) {
                if (uri == Uri.EMPTY)
                    return filePaths;
                else
                    filePaths.add(getPathFromUri(uri));
            }
        }
        return filePaths;
    }

    private void openChooser() {
        File fileRoot = new File(AppUtil.fileCat);
        if (!fileRoot.exists()) {
            // mkdir creates only the last directory level, and its result is not checked.
            fileRoot.mkdir();
        }

        requestPermissons(isPermissons -> {
            if (isPermissons) {
                Matisse.from(this)
                        .choose(MimeType.allOf())
                        .capture(true)
                        .captureStrategy(
                                new CaptureStrategy(true, getPackageName() + ".picProvider"))
                        .countable(true)
                        .theme(R.style.custom_style)
                        .maxSelectable(10 - uris.size())
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .thumbnailScale(0.85f)
                        .imageEngine(new GlideEngine())
                        .forResult(6666);
            } else {
                AppUtil.toast("请给予相关权限", context);
            }
        }, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @OnClick({R.id.ll_back, R.id.tv_righttitle})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_righttitle:
                if (TextUtils.isEmpty(mEtPublish.getText().toString())) {
                    AppUtil.toast("请填写发布内容！", context);
                    return;
                }
                comPress();
                break;
        }
    }

    private void comPress() {
        if (isNetworkConnected(context)) {
            loadingDialog.show();
            try {
                compositeDisposable.add(Flowable.just(uris)
                        .map(uris -> {
                            ArrayList<String> filePaths = new ArrayList<>();
                            for (Uri fp : uris) {
                                String path = getPathFromUri(fp);
                                // The trailing placeholder is no picture and is skipped.
                                if (fp != Uri.EMPTY && !path.equals(""))
                                    filePaths.add(path);
                            }
                            return filePaths;
                        })
                        .map(new Function<ArrayList<String>, List<File>>() {
                            @Override
                            public List<File> apply(ArrayList<String> strings) throws Exception {
                                List<File> list = new ArrayList<File>();
                                boolean isPass = true;
                                for (int i = 0; i < strings.size(); i++) {
                                    if (!new File(strings.get(i)).exists()) {
                                        isPass = false;
                                    }
                                }
                                // 只有全部文件都存在时才压缩
                                if (isPass) {
                                    // If any path points to a missing file, this step is skipped
                                    // and an empty list goes on, so the post is sent with no
                                    // images.
                                    list = Luban.with(context).load(strings).setTargetDir(AppUtil.fileCat).get();
                                }
                                return list;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(file -> {
                            // Back on the main thread, the compressed files are handed to the
                            // upload.
                            update(file);
                        }, throwable -> {
                            Log.e(TAG, "compress failed: " + throwable.getMessage());
                            // Any failure while resolving or compressing closes the loading dialog
                            // that comPress opened.
                            loadingDialog.dismiss();
                            AppUtil.toast("选择的图片格式有误，请重新选择", context);
                        }));
            } catch (Exception e) {
                AppUtil.toast("选择的图片格式有误，请重新选择", context);
            }
        } else {
            AppUtil.toast("请打开网络", context);
        }
    }

    private void update(List<File> files) {
        compositeDisposable.add(netWork.connect(App.apiService.setHotchat(AppUtil.getHeaderMap(context), getBody(files)), new NetWork.OnConnectCallBack<String>() {
            @Override
            public void onSuccess(String s) throws JSONException {
                Log.i(TAG, "callback:" + s);
                JSONObject jsonObject = new JSONObject(s);
                String status = jsonObject.getString("status");
                String info = jsonObject.getString("info");
                loadingDialog.dismiss();
                // The dialog is dismissed for any reply. Only status "1" shows the server's info
                // text and closes the screen, and any other status leaves the screen open with no
                // message.
                if (status.equals("1")) {
                    AppUtil.toast(info, context);
                    setResult(-1);
                    finish();
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                // The toast shows the class name followed by the error message.
                AppUtil.toast("MinyiPublishActivity" + throwable.getMessage(), context);
                Log.e(TAG, "throwable" + throwable.getMessage());
                loadingDialog.dismiss();
            }
        }));
    }

    private RequestBody getBody(List<File> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // The anonymity checkbox is sent as the string "1" when checked and "0" otherwise.
        builder.addFormDataPart("is_anonymous", ckbHideName.isChecked() ? "1" : "0");
        builder.addFormDataPart("content", mEtPublish.getText().toString());
        for (File file : files) {
            if (!file.exists()) {
                Log.e("publish", "file not existed");
                // The loop stops at the first missing file, so that file and all later ones are
                // left out of the form.
                break;
            }
            // Each file is attached as a raw octet-stream part under the repeated field name
            // "image[]", using the file's own name.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
            // name就是报文头中Content-Disposition中的name
            builder.addFormDataPart("image[]", file.getName(), requestBody);
        }
        RequestBody body = builder.build();
        return body;
    }

    /**
     * Resolves a URI to a file path through PhotoUriUtils. If that gives nothing, it guesses a
     * file in the external Pictures directory named after the URI's last segment, for example
     * …/x/IMG_1.jpg becomes <external storage>/Pictures/IMG_1.jpg.
     */
    private String getPathFromUri(Uri uri) {
        String path = PhotoUriUtils.getRealPathFromUri(context, uri);
        if (TextUtils.isEmpty(path)) {
            String[] split = uri.toString().split("/");
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures/" + split[split.length - 1];
        }
        return path;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for the picker request 6666 is handled, and the adapter is
        // refreshed after the URIs are added.
        if (requestCode == 6666 && resultCode == RESULT_OK) {
            List<Uri> intentUris = data == null ? null : Matisse.obtainResult(data);
            addUri(intentUris);
            minyiPublishAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 添加uri集合
     *
     * @param uriList
     */
    private void addUri(List<Uri> uriList) {
        Log.i("imagurl", "addUri:" + uriList.get(0).toString());
        // Removes the trailing placeholder, appends the picks and adds the placeholder back, so it
        // stays the last entry.
        uris.remove(uris.size() - 1);
        uris.addAll(uriList);
        uris.add(Uri.EMPTY);
    }


}
