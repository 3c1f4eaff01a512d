/*
 * Camera QR scanner that acts only on decoded text containing an http or https link. For links
 * with either of two article/news path prefixes, the path segment is Base64- and JSON-decoded into
 * an id, which opens WebActivityShow0. Other links open in WebActivity. The camera and scan frame
 * run between onStart and onStop, and the flash button toggles the flashlight through
 * onViewClicked. Results that are not links restart detection.
 */
package com.sj33333.longjiang.easy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import org.json.JSONObject;

public class ScanActivity extends AppCompatActivity implements QRCodeView.Delegate {


    /**
     * ScanActivity_ViewBinding fills this during ButterKnife.bind in onCreate, and every lifecycle
     * method below uses it.
     */
    ZXingView zxing;
    /**
     * The toggle reads this local record of the flashlight state to choose between open and close;
     * it starts off.
     */
    private boolean isOpenFlash = false;
    private Context context = this;
    private Activity activity = this;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        ButterKnife.bind(this);
        // Register for decode callbacks before onStart starts the camera.
        zxing.setDelegate(this);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // contains, not startsWith, so a link anywhere in the text is accepted.
        if (result.contains("https://") || result.contains("http://")) {
            vibrate();
            // Sets the same window flag as the back button and back key paths before leaving.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            String head1 = "portal.example/app/article/";
            String head2 = "portal.example/app/news/";
            // The article prefix is checked first, so a result containing both prefixes uses it.
            int index1 = result.indexOf(head1);
            int index2 = result.indexOf(head2);
            if (index1 != -1) {
                NesUrlGo(result, index1, head1);
            } else if (index2 != -1) {
                NesUrlGo(result, index2, head2);
            } else {
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("url", result);
                startActivity(intent);
            }
            // In every link case the raw result is shown as a toast and the scanner closes,
            // whether or not NesUrlGo succeeded.
            Toast.makeText(getApplicationContext(), "" + result, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // Text that is not a link is ignored, and detection starts again so scanning
            // continues.
            zxing.startSpot();
        }
    }

    private void NesUrlGo(String result, int index, String head) {
        int sjformindex = result.indexOf("?sjfrom=");
        String temp = "";
        if (sjformindex != -1) {
            temp = result.substring(index + head.length(), sjformindex);
        } else {
            temp = result.substring(index + head.length());
        }
        Log.i("AAAAAA", "url:" + temp);
        if (!temp.equals("")) {
            try {
                String tempNew = new String(Base64.decode(temp.getBytes(), Base64.DEFAULT));
                Log.i("AAAAAA", "url:" + tempNew);
                JSONObject jo = new JSONObject(tempNew);
                String foreign_id = jo.getString("id");
                Intent intent = new Intent(ScanActivity.this, WebActivityShow0.class);
                intent.putExtra("foreign_id", foreign_id);
                intent.putExtra("id", temp);
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "解析网址出错", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        } else {
            Toast.makeText(getApplicationContext(), "网址格式错误", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starts the preview and then detection with the scan frame; onStop undoes these in
        // reverse order.
        zxing.startCamera();
        zxing.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        zxing.stopSpotAndHiddenRect();
        zxing.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        zxing.onDestroy();
        super.onDestroy();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // A 200 ms vibration signals that a link was recognized.
        vibrator.vibrate(200);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 环境亮度变化
     *
     * @param isDark 当前是否为暗
     */
    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {

    }

    /**
     * 点击事件
     */
    public void onViewClicked(View view) {
        // The binding's click listeners call this for the back and flash text views.
        switch (view.getId()) {
            case R.id.text_activity_scan_back:
                this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                finish();
                break;
            case R.id.text_activity_scan_flash:
                // Chooses open or close from isOpenFlash and flips it to match.
                if (isOpenFlash) {
                    zxing.closeFlashlight();
                    isOpenFlash = false;
                } else {
                    zxing.openFlashlight();
                    isOpenFlash = true;
                }
                break;
        }
    }

    /**
     * 监听Back键的方法
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 监听Back键的方法
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the back key sets the flag; every key event still goes to the default handling.
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
        return super.onKeyDown(keyCode, event);
    }
}
