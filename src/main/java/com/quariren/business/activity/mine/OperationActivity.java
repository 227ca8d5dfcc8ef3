/*
 * Help screen: onCreate loads UserCache.HelpUrl into a WebView once, and the nav's left button
 * finishes the screen without setting a result.
 */
package com.quariren.business.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.example.administrator.mcknbusiness.R;
import com.quariren.business.abstracts.BaseActivity;
import com.quariren.business.controls.topnav.AbstractNavLMR;
import com.quariren.business.services.UserCache;

/**
 * 操作指南：显示系统配置中的帮助中心网页
 */
public class OperationActivity extends BaseActivity {

    //top tab bar
    private AbstractNavLMR nav = null;

    /**
     * Used with its default settings; none are changed here.
     */
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_operation);

        nav = (AbstractNavLMR) findViewById(R.id.top_nav);
        nav.setOnLeftClickListener(new AbstractNavLMR.OnNavClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Nothing is loaded when HelpUrl is null or empty, so the page stays blank.
        webView = (WebView) findViewById(R.id.webView);
        // HelpUrl is the "hurl" of the system config loaded at start.
        if (UserCache.HelpUrl != null && !"".equals(UserCache.HelpUrl))
            webView.loadUrl(UserCache.HelpUrl);
    }
}
