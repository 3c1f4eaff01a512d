/*
 * Fills in the feedback form and taps the header's "完成" text. Whitespace alone brings an error
 * dialog. Real text is sent, and acknowledging the thank-you dialog finishes the form with result
 * code 100.
 */
package com.sj33333.longjiang.easy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Feedback goes to FeedbackSimple/insert; an empty one is refused on the spot.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackAddTest {

    @Test
    public void feedbackIsSentAndAnEmptyOneRefused() {
        FeedbackAddActivity form = Host.launch(new Intent(RuntimeEnvironment.getApplication(), FeedbackAddActivity.class));
        TextView send = form.findViewById(R.id.top_menu_right);
        assertEquals("完成", send.getText().toString());

        ((EditText) form.findViewById(R.id.message)).setText("   ");
        // Three spaces are refused just like an empty field.
        OldScreens.tap(send);
        assertEquals("请输入内容!", OldScreens.dialogMessage());

        ((EditText) form.findViewById(R.id.message)).setText("希望增加夜间模式");
        OldScreens.tap(send);
        OldScreens.dialogSaying("感谢您的反馈").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The form finishes only after the dialog's positive button is pressed, and it leaves
        // result code 100.
        Host.waitFor(form::isFinishing);
        assertEquals(100, shadowOf(form).getResultCode());
    }
}
