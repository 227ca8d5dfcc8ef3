package com.quariren.business.controls.topnav;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.example.administrator.mcknbusiness.R;

/**
 * Main nav bar with text and image on the left, a search box in the middle and a badged image on
 * the right.
 */
public class NavLMR_Main extends AbstractNavLMR
{
    private int    leftImgResId = -1;
    private String leftText = "";

    private String middleText = "";

    private int    rightImgResId = -1;

    /**
     * Builds empty slots: their views come only from the two-argument constructor, so the slot
     * setters find nothing to set.
     */
    public NavLMR_Main(Context context)
    {
        super(context);
    }

    public NavLMR_Main(Context context, AttributeSet atr)
    {
        super(context, atr);

        // 读取属性
        TypedArray typedArray = context.obtainStyledAttributes(atr, R.styleable.TopNav);
        leftImgResId = typedArray.getResourceId(R.styleable.TopNav_top_nav_LeftDrawable, -1);
        leftText = typedArray.getString(R.styleable.TopNav_top_nav_LeftText);

        // The title attribute names other bars; here it becomes the search box text.
        middleText = typedArray.getString(R.styleable.TopNav_top_nav_Title);

        rightImgResId = typedArray.getResourceId(R.styleable.TopNav_top_nav_RightDrawable, -1);

        // The large fixed width gives the badged right image more room than on other bars.
        layoutRight.setLayoutParams(RightLayoutParamsFixLargeWidth);
        layoutRight.setPadding(0, 0, navRightPadding, 0);

        typedArray.recycle();

        WidgetBuilder.BuildLeftTextAndImg(layoutLeft, leftImgResId, leftText);
        WidgetBuilder.BuildMiddleSearch(layoutMiddle, middleText);
        WidgetBuilder.BuildImgAndWhiteMsg(layoutRight, rightImgResId);
    }

    public NavLMR_Main(Context context, AttributeSet atr, int defStyle)
    {
        super(context, atr, defStyle);
    }
}
