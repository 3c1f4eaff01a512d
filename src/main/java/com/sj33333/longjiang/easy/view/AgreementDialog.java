/*
 * A consent dialog that shows the agreement text with two tappable titles, which open the privacy
 * policy and the user agreement in WebActivity. It also has agree and refuse buttons. The dialog
 * can't be cancelled, so the user can only leave it through a button. Each button just forwards to
 * the listener, given in the constructor or set later. Neither button closes the dialog itself.
 */
package com.sj33333.longjiang.easy.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;
import com.sj33333.longjiang.easy.R;
import com.sj33333.longjiang.easy.WebActivity;

import java.util.ArrayList;
import java.util.List;

public class AgreementDialog extends Dialog {
    private Context mContext;
    private View mView;
    private TextView tv;

    private AgreementDialogListener listener;
    private TextView mStart;
    private TextView mRefuse;

    public interface AgreementDialogListener {
        void SureListener();

        void CancleListener();
    }

    public AgreementDialog(Context context) {
        super(context);
        mContext = context;
    }

    public AgreementDialog(Context context, AgreementDialogListener listener) {
        super(context);
        mContext = context;
        this.listener = listener;
    }

    public void setListener(AgreementDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agreement);
        // The back key and taps outside do nothing. Whoever handles SureListener or CancleListener
        // has to dismiss the dialog.
        setCancelable(false);
        mStart = findViewById(R.id.tv_start);
        mRefuse = findViewById(R.id.tv_refuse);
        tv = findViewById(R.id.dialog_tv1);
        mStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, both buttons do nothing and the dialog stays open.
                if (listener != null) {
                    listener.SureListener();
                }
            }
        });

        mRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.CancleListener();
                }
            }
        });
        // Matches the link texts against the text of dialog_tv1 and makes each match clickable. A
        // title that is missing from the layout text gets no link.
        LinkBuilder.on(tv)
                .addLinks(getExampleLinks())
                .build();
    }
    /**
     * Returns one Link for each agreement title. Each link opens its own page, with a page title
     * and a fixed address.
     */
    private List<Link> getExampleLinks() {
        List<Link> links = new ArrayList<Link>();
        Link link = new Link("《智慧龙江隐私政策》");
        link.setOnClickListener(new Link.OnClickListener() {
            @Override
            public void onClick(String clickedText) {
                goWebActivity("隐私政策","https://app.example/app/agreement/privacy");
            }
        });
        Link user = new Link("《智慧龙江用户协议》");
        user.setOnClickListener(new Link.OnClickListener() {
            @Override
            public void onClick(String clickedText) {
                goWebActivity("用户协议","https://app.example/app/agreement/user");
            }
        });

        links.add(link);
        links.add(user);
        return links;
    }
    /**
     * Passes the page through the extras "title" and "url", which WebActivity has to read under
     * those same keys.
     */
    private void goWebActivity(String title, String url) {
        Intent intent = new Intent(mContext, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        mContext.startActivity(intent);
    }
}
