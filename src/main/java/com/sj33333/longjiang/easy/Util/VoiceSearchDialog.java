/*
 * A dialog for push-to-talk voice search. Pressing the button starts a speech recognizer, each
 * result segment is parsed from JSON and appended to lastresult, and listening restarts after
 * every result until the stop flag is raised. One second after release the flag is set and the
 * collected text is handed to the hosting search activity with the selected language, or a toast
 * appears if nothing was collected. Two toggle buttons switch between "zh" and "yue" by recreating
 * the recognizer, whose init listener reads choice to set the accent; the selection is also stored
 * through App.
 */
package com.sj33333.longjiang.easy.Util;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.sj33333.longjiang.easy.App;
import com.sj33333.longjiang.easy.R;
import com.sj33333.longjiang.easy.SearchActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class VoiceSearchDialog extends Dialog{

    /**
     * The activity goes into a static field used by requestPermission, so the permission request
     * needs this constructor to have run at least once; context must be an Activity for onCreate
     * and a SearchActivity for tranmitresult, since both cast it.
     */
    public VoiceSearchDialog(Context context, int theme, Activity activity) {
        super(context, theme);
        this.context = context;
        mActivity = activity;
    }

    /**
     * Leaves mActivity as set by any earlier use of the three-argument constructor.
     */
    public VoiceSearchDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Toast.makeText(context, "设置成功",Toast.LENGTH_SHORT);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_voicesearch_new, null);
        Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
        int windowWidth = display.getWidth();
        int windowHeight = display.getHeight();
        // The content view is sized to the full display width and height, and the window is pinned
        // to the bottom.
        setContentView(view, new ViewGroup.LayoutParams(windowWidth, windowHeight));
        Window window1 = getWindow();
        window1.setGravity(Gravity.BOTTOM);
        openRecognizer();
        // Must be non-null before any result arrives, because onResult builds a StringBuffer from
        // it.
        lastresult = "";
        backimg = (ImageView) findViewById(R.id.iv_search_back);
        mTv = (TextView) findViewById(R.id.tv_voicesearch);
        leftbut = (ImageView)findViewById(R.id.voicesearch_leftbutton);
        rightbut = (ImageView)findViewById(R.id.voicesearch_rightbutton);
        voiceimg = (GifImageView) findViewById(R.id.iv_voicesearch);
        voiceimg.setVisibility(View.INVISIBLE);
        buttonimg = (ImageView)findViewById(R.id.voicesearch_button);
        setListener();
        mTv.setText(" ");
        // A stored language other than "zh" or "yue" leaves choice at its default of 1 with
        // neither button activated.
        if(App.getSearchLangage().equals("zh")){
            choice = 1;
            leftbut.setActivated(true);
            rightbut.setActivated(false);
        }
        if(App.getSearchLangage().equals("yue")){
            choice =2;
            leftbut.setActivated(false);
            rightbut.setActivated(true);
        }
    }

    private void setListener(){
        leftbut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // choice is set before the recognizer is recreated because the new recognizer's
                // init callback picks the accent from it; the old instance is destroyed first.
                choice = 1;
                mIat.destroy();
                openRecognizer();
                Log.e("choice",Integer.toString(choice));
                leftbut.setActivated(true);
                rightbut.setActivated(false);
                App.setSearchLangage("zh");
            }
        });
        rightbut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choice = 2;
                mIat.destroy();
                openRecognizer();
                Log.e("choice",Integer.toString(choice));
                leftbut.setActivated(false);
                rightbut.setActivated(true);
                App.setSearchLangage("yue");
            }
        });
        buttonimg.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    Log.e("buttonimg","获得焦点");
                }
            }
        });
        buttonimg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                if(v.getId() == R.id.voicesearch_button){
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            LogFormat.m("action down");
                            // Without all three permissions the press only requests them;
                            // recording starts on a later press.
                            if(!checkAudioPermission(context)){
                                requestPermission();
                            }else
                            {
                                voiceimg.setVisibility(View.VISIBLE);
                                voiceimg.setImageResource(R.mipmap.search_voicegif);
                                LogFormat.m("open");
                                isVoiceStop = false;
                                // Creates a recognizer when none exists yet; startListening's
                                // return code is only logged.
                                if(mIat == null){
                                    LogFormat.m("第一次创建");
                                    openRecognizer();
                                    if(mIat != null){
                                        int r = mIat.startListening(mRecognizerListener);
                                        LogFormat.m(Integer.toString(r));
                                    }
                                }else{
                                    LogFormat.m("开始监听");
                                    voiceimg.setImageResource(R.mipmap.search_voicegif);
                                    mIat.startListening(mRecognizerListener);
                                }
                            }
                            break;
                        // Releasing hides the animation at once, but results keep accumulating for
                        // one more second before the stop flag is raised.
                        case MotionEvent.ACTION_UP:
                            voiceimg.setVisibility(View.INVISIBLE);
                            mTv.setText("正在识别中......");
                            // 松开一秒后停止连续听写并提交结果
                            myHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Raised before submitting so a result arriving afterwards no
                                    // longer restarts listening in onResult.
                                    isVoiceStop = true;
                                    LogFormat.m("action up");
                                    tranmitresult();
                                }
                            }, 1000);
                            break;
                        default:
                            break;
                    }
                }
                // Consuming every event is what lets this listener receive the ACTION_UP that
                // follows ACTION_DOWN.
                return true;
            }
        });
        backimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
    /**
     * Created with Handler's no-argument constructor, so it runs on the looper of the thread that
     * built the dialog; messages 1 and 2 mirror the language chosen in onInit, and 3 shows a
     * failure text and destroys the recognizer.
     */
    public class MyHandler extends Handler{

        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 1){
            language = "zh";
            }
            if(msg.what == 2){
            language = "yue";
            }
            if(msg.what ==3){
                mTv.setText("识别失败，请重试");
                mIat.destroy();
                voiceimg.setImageResource(R.mipmap.search_voicedefault);
            }
        }
    }
    /**
     * Each call replaces mIat with a new instance; the language buttons destroy the old one first.
     */
    private void openRecognizer(){
        mIat = SpeechRecognizer.createRecognizer(context, mInitListener);
    }
    private void closeRecognizer(){
        mIat.destroy();
        voiceimg.setImageResource(R.mipmap.search_voicedefault);
    }
    /**
     * Asks for recording and storage access together, matching what checkAudioPermission requires.
     */
    private void requestPermission(){
        ActivityCompat.requestPermissions(mActivity,new String[]{
                "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"},100);
    }
    /**
     * 初始化Listener。
     */
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            // A nonzero code means initialization failed; the code is shown in the dialog and no
            // parameters are set.
            if (code != 0) {
                mTv.setText("初始化失败,错误码：" + code);
            } else {
                /**
                 * 此处引擎已创建，我们可以使用RecognizerDialog初始化界面，监听和参数设置
                 */
                mIat.setParameter("params", null);

                // 设置听写引擎
                mIat.setParameter("engine_type", "cloud");
                // 设置返回结果格式
                mIat.setParameter("result_type", "json");
                // 设置录音超时时间
                mIat.setParameter("speech_timeout", time);
                mIat.setParameter("language", "zh_cn");

                // choice 1 clears the accent for plain Mandarin, and 2 sets Cantonese; any other
                // value leaves the accent and language untouched.
                if(choice == 1){
                    mIat.setParameter("accent", null);
                    language = "zh";
                    myHandler.sendEmptyMessage(1);
                }else if(choice == 2){
                    mIat.setParameter("accent", "cantonese");
                    language = "yue";
                    myHandler.sendEmptyMessage(2);
                }
            }
        }
    };
    /**
     * Set false on press and true one second after release; while false, onResult restarts
     * listening after each result.
     */
    private boolean isVoiceStop = false;
    private boolean isVoiceChange = false;
    /**
     * Set when the recognizer reports the end of speech.
     */
    private boolean isend = false;
    /**
     * Text of the most recent result segment, rebuilt by buildResult.
     */
    private String result;
    private ImageView buttonimg;
    private ImageView backimg;
    private ImageView voiceimg;
    private TextView mTv;
    /**
     * Language code passed to the search, "zh" or "yue", set when the recognizer initializes.
     */
    private String language;
    private byte[] voice;
    private Context context;
    private static Activity mActivity;
    private SpeechRecognizer mIat;
    private ImageView leftbut;
    private ImageView rightbut;
    /**
     * Passed to the recognizer as the speech_timeout parameter, as a string.
     */
    private String time = "10000";
    private ImageView mIv;
    /**
     * 1 selects Mandarin and 2 Cantonese; read by the init listener.
     */
    private int choice = 1;
    /*
    * 处理分段结果，语音输入发送到服务器，返回文字格式
    * */
    private String lastresult;
    private MyHandler myHandler = new MyHandler();
    /**
     * 听写监听器。
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
        }

        @Override
        public void onError(SpeechError error) {
            Log.e("voice_error",error.getErrorDescription());
        }

        @Override
        public void onEndOfSpeech() {
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
            Log.e("ass","voice end");
            isend = true;
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // Each segment's words are appended to lastresult, so segments from repeated listening
            // sessions join into one query string, e.g. "天气" then "预报" gives "天气预报".
            buildResult(results.getResultString());
            StringBuffer stringBuffer = new StringBuffer(lastresult).append(result);
            lastresult = stringBuffer.toString();
            LogFormat.m("lastresult ->" + lastresult);
            // Listening is restarted from inside the callback to keep dictation going while the
            // button is held.
            if(!isVoiceStop){
                mIat.startListening(mRecognizerListener);
            }

        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            voice = data;
            isVoiceChange = true;
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    //提交识别结果进行搜索
    public void tranmitresult() {
        // Cancelling first stops listening that onResult may have restarted, so lastresult is not
        // extended after it is read.
        mTv.setText(" ");
        mIat.cancel();
        // An empty accumulation shows a toast and keeps the dialog open; otherwise the text and
        // language go to the SearchActivity host and the dialog closes.
        if (!lastresult.equals("")) {
            ((SearchActivity) context).startVoiceSearch(lastresult,language);
            dismiss();
        } else {
            Toast.makeText(context, "亲，你好像没有说话哦", Toast.LENGTH_SHORT).show();
        }
    }
    //关闭语音识别
    public void closeVoiceSearch(){
        // Does nothing when no recognizer was created.
        if(mIat != null){
            mIat.cancel();
            mIat.destroy();
        }
    }
    //解析语音结果
    private void buildResult(String text){
        result = "";
        try {
            // Every "w" in every "cw" array of every "ws" entry is concatenated in order:
            // {"ls":false,"ws":[{"cw":[{"w":"a"},{"w":"b"}]},{"cw":[{"w":"c"}]}]} yields "abc"; a
            // parse failure keeps the words read before it.
            JSONObject resultJson = new JSONObject(text);
            // This local flag is separate from the isend field; when ls is true no words are read
            // and result stays empty.
            boolean isend = resultJson.getBoolean("ls");
            if(!isend){
                JSONArray jsonArray = resultJson.getJSONArray("ws");
                for(int i=0; i<jsonArray.length();i++){
                    JSONObject object = jsonArray.getJSONObject(i);
                    JSONArray resultArray = object.getJSONArray("cw");
                    for(int j=0; j<resultArray.length();j++){
                        JSONObject subobject = resultArray.getJSONObject(j);
                        String word = subobject.getString("w");
                        result += word;
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    //dp转Px
    public static int dip2px(Context context, float dipValue) {
        // Rounds to nearest by adding 0.5 before truncating: 3dp at density 1.5 gives 4.5 + 0.5 =
        // 5px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
    private int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        // Returns 0 when the platform dimension is not found.
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
    public static Boolean checkAudioPermission(Context context){
        // Returns true only when recording, writing and reading external storage are all granted.
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.RECORD_AUDIO)!= PackageManager.PERMISSION_GRANTED
                ||ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED
                ||ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
            return false;
        } else {
           return true;
        }
    }
}
