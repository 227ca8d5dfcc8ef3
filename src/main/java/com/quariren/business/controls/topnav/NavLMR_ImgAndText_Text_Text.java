/*
 * Bar variant for XML inflation: it reads the title, left drawable, left text and right text from
 * the TopNav attributes. It then puts an image with text in the left slot, the title in the middle
 * slot and a text button in the right slot.
 */
package com.quariren.business.controls.topnav;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.example.administrator.mcknbusiness.R;

public class NavLMR_ImgAndText_Text_Text extends AbstractNavLMR
{
    private String title = "";
    private int    leftImgResId = -1;
    private String leftText = "";
    private String rightText = "";

    public NavLMR_ImgAndText_Text_Text(Context context, AttributeSet atr)
    {
        super(context, atr);

        // 读取属性
        TypedArray typedArray = context.obtainStyledAttributes(atr, R.styleable.TopNav);
        title = typedArray.getString(R.styleable.TopNav_top_nav_Title);
        // A missing drawable yields -1 and a missing string yields null, overwriting the field
        // defaults; these values go to WidgetBuilder unchanged.
        leftImgResId = typedArray.getResourceId(R.styleable.TopNav_top_nav_LeftDrawable, -1);
        leftText = typedArray.getString(R.styleable.TopNav_top_nav_LeftText);
        rightText = typedArray.getString(R.styleable.TopNav_top_nav_RightText);
        typedArray.recycle();

        // The right slot wraps its text and sits navRightPadding in from the right edge.
        layoutRight.setLayoutParams(RightLayoutParamsWrapWidth);
        layoutRight.setPadding(0, 0, navRightPadding, 0);
        WidgetBuilder.BuildLeftImgAndText(layoutLeft, leftImgResId, leftText);
        WidgetBuilder.BuildText(layoutMiddle, title);
        WidgetBuilder.BuildTextBtn(layoutRight, rightText);
    }
}
