/*
 * Bar variant for XML inflation: it reads the title, left text, left drawable and right text from
 * the TopNav attributes. It passes both left values to WidgetBuilder.BuildImgOrText, puts the
 * title in the middle slot and a text button in the right slot.
 */
package com.quariren.business.controls.topnav;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.example.administrator.mcknbusiness.R;

public class NavLMR_ImgOrText_Text_Text extends AbstractNavLMR
{
    String title    = "";
    String leftText = "";
    int    leftImgResId = -1;
    String rightText = "";

    public NavLMR_ImgOrText_Text_Text(Context context, AttributeSet atr)
    {
        super(context, atr);

        // 读取属性
        TypedArray typedArray = context.obtainStyledAttributes(atr, R.styleable.TopNav);
        title = typedArray.getString(R.styleable.TopNav_top_nav_Title);
        leftText = typedArray.getString(R.styleable.TopNav_top_nav_LeftText);
        // -1 when the attribute is absent; the string reads give null when absent, replacing the
        // "" defaults.
        leftImgResId = typedArray.getResourceId(R.styleable.TopNav_top_nav_LeftDrawable, -1);
        rightText = typedArray.getString(R.styleable.TopNav_top_nav_RightText);
        typedArray.recycle();

        layoutRight.setLayoutParams(RightLayoutParamsWrapWidth);
        layoutRight.setPadding(0, 0, navRightPadding, 0);
        WidgetBuilder.BuildImgOrText(layoutLeft, leftImgResId, leftText);
        WidgetBuilder.BuildText(layoutMiddle, title);
        WidgetBuilder.BuildTextBtn(layoutRight, rightText);
    }
}
