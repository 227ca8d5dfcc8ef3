/*
 * Bar variant for XML inflation: it reads the title, left drawable, right drawable and right text
 * from the TopNav attributes. It puts an image on the left, the title in the middle and a right
 * slot built by BuildImgAndTextV from the right image and text.
 */
package com.quariren.business.controls.topnav;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;

import com.example.administrator.mcknbusiness.R;

public class NavLMR_Img_Text_ImgAndText extends AbstractNavLMR
{
    private String title = "";
    private int    leftImgResId = -1;
    private int    rightImgResId = -1;
    private String rightText = "";

    public NavLMR_Img_Text_ImgAndText(Context context, AttributeSet atr)
    {
        super(context, atr);

        // 读取属性
        TypedArray typedArray = context.obtainStyledAttributes(atr, R.styleable.TopNav);
        title = typedArray.getString(R.styleable.TopNav_top_nav_Title);
        leftImgResId = typedArray.getResourceId(R.styleable.TopNav_top_nav_LeftDrawable, -1);
        rightImgResId = typedArray.getResourceId(R.styleable.TopNav_top_nav_RightDrawable, -1);
        rightText = typedArray.getString(R.styleable.TopNav_top_nav_RightText);
        typedArray.recycle();

        // Wrap-content width with centred gravity, so the right image and text stay grouped in the
        // middle of the slot, navRightPadding in from the edge.
        layoutRight.setLayoutParams(RightLayoutParamsWrapWidth);
        layoutRight.setGravity(Gravity.CENTER);
        layoutRight.setPadding(0, 0, navRightPadding, 0);
        WidgetBuilder.BuildImg(layoutLeft, leftImgResId);
        WidgetBuilder.BuildText(layoutMiddle, title);
        WidgetBuilder.BuildImgAndTextV(layoutRight, rightImgResId, rightText);
    }
}
