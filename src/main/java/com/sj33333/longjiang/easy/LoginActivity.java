/*
 * A phone-number login screen that works in two steps: request a verification code, then sign in
 * with the number and that code. getCode checks the number, starts a 60-second countdown on the
 * code button and sends the code request as soon as the countdown subscribes. login checks both
 * fields and asks for phone-state and storage permissions before gToLogin posts the credentials.
 * On success, the token is stored, a MessageLogin event is posted, result 4 is set and the screen
 * closes. The back button sets result 500 instead. Every request and the countdown are added to
 * the shared compositeDisposable inherited from BaseActivity.
 */
package com.sj33333.longjiang.easy;

import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sj33333.longjiang.easy.Util.AppUtil;
import com.sj33333.longjiang.easy.Util.NetWorkUtils;
import com.sj33333.longjiang.easy.bean.MessageLogin;
import com.sj33333.longjiang.easy.beans.PostData;
import com.sj33333.longjiang.easy.bean.UserBean;
import com.sj33333.longjiang.easy.network.NetWork;
import com.sj33333.longjiang.easy.network.SchedulerTransformer;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

public class LoginActivity extends BaseActivity {

    private static String TAG = "LoginActivity11";
    @BindView(R.id.et_account)
    EditText mEtAccount;
    @BindView(R.id.et_passwrod)
    EditText mEtPassword;
    @BindView(R.id.login_tv)
    TextView mtvCode;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void intiView() {
        setTranslucentStatus(R.color.header_color);
        mtvCode.requestFocus();
        // The account field gets a phone keypad and the code field a plain numeric one.
        mEtAccount.setInputType(InputType.TYPE_CLASS_PHONE);
        mEtPassword.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    @OnClick({R.id.login_back, R.id.login_go, R.id.login_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_back:
                // Result 500 lets the caller tell a back-out apart from the result 4 set after a
                // successful login.
                setResult(500);
                finish();
                break;
            case R.id.login_go:
                login();
                break;
            case R.id.login_tv:
                getCode();
                break;
        }
    }

    private void getCode() {
        if(TextUtils.isEmpty(mEtAccount.getText().toString())) {
            AppUtil.toast("请填写手机号",context);
            return;
        }
        if(!NetWorkUtils.isNetworkConnected(context)) {
            AppUtil.toast("手机网络有问题",context);
            return;
        }
        // Any input shorter than 10 characters is rejected, so an 11-digit mobile number passes.
        // Only the length is checked, not the digits.
        if (mEtAccount.getText().toString().length() < 10) {
            AppUtil.toast("请输入正确的手机号码!", context);
        } else {
            // 60 秒倒计时，期间禁止重复获取验证码
            Observable.interval(0, 1, TimeUnit.SECONDS)
                    .takeUntil(aLong -> aLong >= 60)
                    .compose(SchedulerTransformer.create())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            compositeDisposable.add(d);
                            //禁止点击事件
                            mtvCode.setClickable(false);
                            //获得验证码
                            getVeriCode();

                        }
                        //接受当前值
                        @Override
                        public void onNext(Long aLong) {
                            // interval(0, 1, s) emits 0, 1, 2, … and takeUntil passes the value 60
                            // before completing. The label therefore runs from "60 s" down to "0
                            // s" over 61 ticks, and onComplete then restores the button.
                            mtvCode.setText(60-(aLong)+" s");
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {
                            //重新获取点击事件
                            mtvCode.setClickable(true);
                            //显示
                            mtvCode.setText("获取验证码");
                        }
                    });
        }
    }

    /**
     * Sends the code request for the typed number. On failure, compositeDisposable.clear()
     * disposes the running countdown as well, so its onComplete never fires, which is why the
     * button is re-enabled and relabelled here by hand.
     */
    private void getVeriCode() {
        compositeDisposable.add(netWork.connect(App.apiService.getCode(mEtAccount.getText().toString()), new NetWork.OnConnectCallBack<String>() {
            @Override
            public void onSuccess(String codePost) {
                AppUtil.toast("获取验证码成功，请查收",context);
            }

            @Override
            public void onFailed(Throwable throwable) {
                AppUtil.toast("获取验证码失败",context);
                Log.e(TAG, String.valueOf(throwable.getMessage()));
                mtvCode.setClickable(true);
                mtvCode.setText("获取验证码");
                // clear() disposes every subscription in the shared composite, not only this
                // request.
                compositeDisposable.clear();
            }
        }));
    }

    private void login() {
        if(TextUtils.isEmpty(mEtAccount.getText().toString())) {
            AppUtil.toast("请输入账号!",context);
            return;
        }
        if(TextUtils.isEmpty(mEtPassword.getText().toString())) {
            AppUtil.toast("请输入验证码!",context);
            return;
        }
        // gToLogin runs only when every listed permission is granted. Otherwise a toast explains
        // that login needs phone information.
        requestPermissons(isPermissons -> {
            if (isPermissons) {
                gToLogin();
            } else {
                AppUtil.toast("登录需要获取相关手机信息", context);
            }
        },android.Manifest.permission.READ_PHONE_STATE,android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void gToLogin() {
        PostData postData=new PostData();
        postData.add("mobile",mEtAccount.getText().toString());
        postData.add("code",mEtPassword.getText().toString());
        // The mobile number and code are sent as separate arguments together with the header map
        // from AppUtil.
        compositeDisposable.add(netWork.connect(App.apiService.login(AppUtil.getHeaderMap(context),mEtAccount.getText().toString(),mEtPassword.getText().toString()), new NetWork.OnConnectCallBack<UserBean>() {
            @Override
            public void onSuccess(UserBean bean) throws JSONException {
                Log.i(TAG, "json:"+bean.toString());
                if (bean==null)
                    return;

                String token = bean.getToken();

                // Persisting the token is what marks the user as logged in for later requests.
                AppUtil.setUserLoginState(context, token);

                // Other screens subscribed on the default EventBus receive this "ok" message and
                // can refresh their logged-in state.
                EventBus.getDefault().post(new MessageLogin("ok"));
                setResult(4);
                finish();
            }

            @Override
            public void onFailed(Throwable throwable) {
                // For an HTTP error, the server's error body is read as JSON and its "info" text
                // is shown. If reading or parsing fails, a generic message is shown. Any other
                // failure, such as a network exception, is only logged and no toast appears.
                if (throwable instanceof HttpException) {
                    ResponseBody errorBody = ((HttpException) throwable).response().errorBody();
                    try {
                        JSONObject jsonObject = new JSONObject(errorBody.string());
                        AppUtil.toast(jsonObject.getString("info"), context);
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                        AppUtil.toast("发生未知错误", context);
                    }
                } else {
                    Log.i(TAG, "throwable:"+throwable.getMessage());
                }
            }
        }));
    }


}
