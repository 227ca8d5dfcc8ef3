/*
 * Bar variant for XML inflation with an image on the left, the title in the middle and an image
 * with a message view on the right. The drawables and the title come from the TopNav attributes.
 */
package com.quariren.business.controls.topnav;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.example.administrator.mcknbusiness.R;

public class NavLMR_Img_Text_Img extends AbstractNavLMR
{
    String title = "";
    int leftImgResId = -1;
    int rightImgResId = -1;

    public NavLMR_Img_Text_Img(Context context, AttributeSet atr)
    {
        super(context, atr);

        // 读取属性
        TypedArray typedArray = context.obtainStyledAttributes(atr, R.styleable.TopNav);
        title = typedArray.getString(R.styleable.TopNav_top_nav_Title);
        leftImgResId = typedArray.getResourceId(R.styleable.TopNav_top_nav_LeftDrawable, -1);
        // -1 when the attribute is absent, passed on to WidgetBuilder as is.
        rightImgResId = typedArray.getResourceId(R.styleable.TopNav_top_nav_RightDrawable, -1);
        typedArray.recycle();

        // Fixed width and no right padding, unlike the shown variants that put text on the right.
        layoutRight.setLayoutParams(RightLayoutParamsFixWidth);

        WidgetBuilder.BuildImg(layoutLeft, leftImgResId);
        WidgetBuilder.BuildText(layoutMiddle, title);
        WidgetBuilder.BuildImgAndWhiteMsg(layoutRight, rightImgResId);
    }
}
