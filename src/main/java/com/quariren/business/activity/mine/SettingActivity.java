/*
 * Settings screen. The back button on the top bar closes it, and one row opens UpdateActivity.
 */
package com.quariren.business.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.administrator.mcknbusiness.R;
import com.quariren.business.abstracts.BaseActivity;
import com.quariren.business.controls.topnav.AbstractNavLMR;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {

    //top tab bar
    private AbstractNavLMR nav = null;

    /**
     * The only settings row this screen gives a click handler.
     */
    private RelativeLayout rl_update;
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_setting);

        //初始化topnav
        nav = (AbstractNavLMR) findViewById(R.id.top_nav);
        nav.setOnLeftClickListener(new AbstractNavLMR.OnNavClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rl_update = (RelativeLayout) findViewById(R.id.rl_update);
        // Each tap starts a new UpdateActivity with no extras. Leaving it with its back button
        // returns here.
        rl_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(SettingActivity.this, UpdateActivity.class);
                startActivity(intent);
            }
        });


    }
}
