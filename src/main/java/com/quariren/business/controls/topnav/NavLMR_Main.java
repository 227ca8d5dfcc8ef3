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
        leftImgResId = typedArray.getResourceId(2, -1);
        leftText = typedArray.getString(3);

        // Index 0 holds the title elsewhere; here it becomes the search box text.
        middleText = typedArray.getString(0);

        rightImgResId = typedArray.getResourceId(5, -1);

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
