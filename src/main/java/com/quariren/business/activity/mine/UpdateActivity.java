/*
 * Shows the update layout with a top bar whose left button closes the screen. Nothing else on the
 * screen is given behaviour here.
 */
package com.quariren.business.activity.mine;

import android.os.Bundle;
import android.view.View;

import com.example.administrator.mcknbusiness.R;
import com.quariren.business.abstracts.BaseActivity;
import com.quariren.business.controls.topnav.AbstractNavLMR;

public class UpdateActivity extends BaseActivity {

    private AbstractNavLMR nav = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_update);
        //初始化topnav
        nav = (AbstractNavLMR) findViewById(R.id.top_nav);
        // Without this listener the top bar's back button would not close the screen.
        nav.setOnLeftClickListener(new AbstractNavLMR.OnNavClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
