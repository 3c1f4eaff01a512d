/*
 * Edits one profile field picked by the "paramName" extra and hands the new value back to the
 * caller as the "paramVal" result extra. intiView reads the extras, and only when they exist does
 * setView shape the screen. Nickname, email and bio use the text box with a length cap and a
 * remaining-characters label, while gender shows two toggle buttons. The field paramVal is shared
 * state: it is seeded from the extras, changed by the gender buttons or read from the text box on
 * save, and returned by onClick when the save title is tapped.
 */
package com.sj33333.longjiang.easy;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class UserModifyActivity extends BaseActivity {
    TextView mTitle;
    TextView mTvSave;
    EditText mEvName;
    LinearLayout mLvSex;
    Button mBvMan;
    Button mBvGirl;
    LinearLayout mLvBack;
    LinearLayout mLvInput;
    TextView mTvTxtLimit;
    ConstraintLayout cl_titleLayout;
    ImageView mIvMore;
    ImageView mIvBack;

    /**
     * Values copied from the launching intent. paramName must not be null, since switching on a
     * null String throws a NullPointerException.
     */
    private String title;
    private String paramName;
    private String paramVal;

    /**
     * Click target for the four views wired in the view binding. Each gender button clears the
     * other, so at most one stays selected.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.modify_sex_man:
                mBvMan.setSelected(true);
                mBvGirl.setSelected(false);
                // The buttons yield the labels "男"/"女", the same form as the incoming value;
                // UCenterActivity maps them to "2"/"1" for the server.
                paramVal = "男";
                break;
            case R.id.modify_sex_girl:
                mBvMan.setSelected(false);
                mBvGirl.setSelected(true);
                paramVal = "女";
                break;
            case R.id.tv_righttitle:
                // The text box counts only when it is visible. In gender mode it is GONE, so
                // paramVal stays whatever the buttons or the extra set.
                if (mLvInput.getVisibility() == View.VISIBLE) {
                    paramVal = mEvName.getText().toString().trim();
                }
                Intent intent = new Intent();
                intent.putExtra("paramVal", paramVal);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    protected void intiView() {
        setTranslucentStatus(R.color.header_color, false);
        setTitleSkimColor(cl_titleLayout,mTitle,mIvBack,mTvSave,mIvMore);

        Bundle bundle = getIntent().getExtras();
        // Without extras nothing is filled in, and the screen keeps its layout defaults.
        if (bundle != null) {
            title = bundle.getString("name");
            paramName = bundle.getString("paramName");
            paramVal = bundle.getString("paramVal");
            setView();
        }
    }

    private void setView() {
        mTitle.setText(title);
        mTvSave.setVisibility(View.VISIBLE);
        mLvBack.setVisibility(View.VISIBLE);
        mTvSave.setText("保存");

        switch (paramName) {
            case "nickname":
                mEvName.setText(paramVal);
                // The filter caps typing at 15 characters. The watcher is added after setText, so
                // the preset value does not fire it, and the first label comes from getLimit
                // instead.
                mEvName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                mEvName.addTextChangedListener(new EditTextWatcher(15));
                mTvTxtLimit.setText(getLimit(15));
                mEvName.requestFocus();
                break;
            case "gender":
                mLvSex.setVisibility(View.VISIBLE);
                mLvInput.setVisibility(View.GONE);
                // An empty value leaves both buttons unselected. Any non-empty value other than 男
                // selects the second button.
                if (!paramVal.equals("")) {
                    if (paramVal.equals("男")) {
                        mBvMan.setSelected(true);
                    } else {
                        mBvGirl.setSelected(true);
                    }
                }
                break;
            case "email":
                mEvName.setText(paramVal);
                mEvName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
                mEvName.addTextChangedListener(new EditTextWatcher(32));
                mTvTxtLimit.setText(getLimit(32));
                mEvName.requestFocus();
                break;
            case "bio":
                mEvName.setText(paramVal);
                mEvName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
                mEvName.addTextChangedListener(new EditTextWatcher(50));
                mTvTxtLimit.setText(getLimit(50));
                mEvName.requestFocus();
                break;
        }
    }

    /**
     * 根据值获取上限
     */
    private String getLimit(int max) {
        // Remaining count for the preset value, floored at zero. With max 15, "abc" gives "12/15"
        // and a 20-character value gives "0/15". paramVal must be non-null here.
        int limit = max - paramVal.length();
        limit = limit <= 0 ? 0 : limit;
        return limit + "/" + max;
    }

    /**
     * Keeps the counter label in step with the text box for the cap it was built with.
     */
    public class EditTextWatcher implements TextWatcher {
        private int max;

        public EditTextWatcher(int max) {
            this.max = max;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Recomputes from the whole text on every change: 10 characters against a cap of 32
            // shows "22/32".
            int numLength = s.toString().length();
            int limit = max - numLength;
            mTvTxtLimit.setText(limit + "/" + max);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_usermodify;
    }
}
