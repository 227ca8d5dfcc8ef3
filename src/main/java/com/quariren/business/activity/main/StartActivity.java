package com.quariren.business.activity.main;

import android.os.Bundle;

import com.example.administrator.mcknbusiness.R;
import com.quariren.business.abstracts.BaseActivity;
import com.quariren.business.global.Constants;
import com.quariren.business.global.GlobalFunctions;
import com.quariren.business.guide.GuideFunctions;

/*启动页*/
public class StartActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_start);

        // Runs to completion before the guide starts, so global setup is in place when the config
        // load begins.
        GlobalFunctions.InitSystem(this);
        // Loads the system config, then opens the start ad or the main screen and finishes this one.
        new GuideFunctions(this, Constants.START_PAGE_WAIT_TIMES).init(false);
    }
}
