/*
 * Profile screen that shows the cached user name and avatar and links to three sub-screens. init
 * wires everything once from onCreate: the top bar's back button, the name and image read from
 * UserCache, and click handlers on the settings, management and operation rows, each of which
 * starts its activity with a plain intent.
 */
package com.quariren.business.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.mcknbusiness.R;
import com.quariren.business.abstracts.BaseActivity;
import com.quariren.business.activity.mine.ManageActivity;
import com.quariren.business.activity.mine.OperationActivity;
import com.quariren.business.activity.mine.SettingActivity;
import com.quariren.business.app.MyApplication;
import com.quariren.business.controls.topnav.AbstractNavLMR;
import com.quariren.business.services.UserCache;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 个人中心
 *
 */

public class MineActivity  extends BaseActivity {
    private ImageView img_user;
    /*顶部导航栏*/
    private AbstractNavLMR nav=null;
    /*用户名字*/
    private TextView tv_user;

    private RatingBar ratingBar;

    private RelativeLayout rl_setting,rl_manage,rl_operation;

    /*定金*/
    private TextView tv_deposit;
    /*佣金*/
    private TextView tv_commission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_activity_mine);

        init();
    }

    /*初始化*/
    private void init()
    {
        nav = (AbstractNavLMR) findViewById(R.id.top_nav);
        nav.setOnLeftClickListener(new AbstractNavLMR.OnNavClickListener() {
            @Override
            public void onClick(View v) {
                // Back returns result code 1004 with the intent that started this screen, then
                // closes it.
                Intent intent = getIntent();
                setResult(1004,intent);
                finish();
            }
        });

        img_user = (ImageView) findViewById(R.id.user_img);
        tv_user = (TextView) findViewById(R.id.tv_name);

        rl_setting = (RelativeLayout) findViewById(R.id.rl_setting);
        rl_manage = (RelativeLayout) findViewById(R.id.rl_manage);
        rl_operation = (RelativeLayout) findViewById(R.id.rl_operation);

        // UserCache values are read only here, so a later change shows only when the screen is
        // created again.
        tv_user.setText(UserCache.UserName);
        // The avatar URL is loaded into img_user with the app's large-image options.
        ImageLoader.getInstance().displayImage(UserCache.Image,img_user, MyApplication.UIL.LargeImageOptions, MyApplication.UIL.AnimateFirstListener);

        // Each row opens its screen on top of this one without asking for a result.
        rl_manage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MineActivity.this, ManageActivity.class);
                startActivity(intent);
            }
        });

        rl_setting.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MineActivity.this, SettingActivity.class);
                startActivity(intent);
            }
        });

        rl_operation.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MineActivity.this, OperationActivity.class);
                startActivity(intent);
            }
        });

    }
}
