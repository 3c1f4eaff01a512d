/*
 * Login gate that forwards its own incoming intent to the Activity class carried in the "class"
 * extra. If Session already has user info, it starts that target at once and finishes. Otherwise
 * it opens FastLoginActivity and waits for the result.
 */
package com.sj33333.longjiang.easy;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class LoginToolActivity extends MyActivity{
    Intent tempIntent;
    Class<?> cls;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tempIntent = getIntent();
        cls = (Class<?>) getIntent().getSerializableExtra("class");
        // Only the target class changes, so the original extras travel on to the target.
        tempIntent.setClass(this, cls);
        if (Session.getUserInfo() !=null) {
            startActivity(tempIntent);
            finish();
        } else {
            startActivityForResult(new Intent(this, FastLoginActivity.class), 10086);
        }
    }

    // Without a layout of its own MyActivity would close this gate before the login result comes back.
    @Override
    public int getContentView() {
        return R.layout.activity_login_tool;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("nimei", "requestCode="+requestCode+",resultCode="+resultCode);
        // Result code 10086 from the login screen forwards to the target. RESULT_OK only closes
        // the gate, and any other code leaves it open.
        if (resultCode == 10086) {
            startActivityForResult(tempIntent, 10010);
            finish();
        } else if (resultCode == RESULT_OK) {

            finish();
        }
    }
}
