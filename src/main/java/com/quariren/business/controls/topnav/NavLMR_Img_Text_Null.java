/*
 * Bar variant for XML inflation: it reads only the title and left drawable, fills the left and
 * middle slots, and leaves the right slot empty with its default params.
 */
package com.quariren.business.controls.topnav;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.example.administrator.mcknbusiness.R;

public class NavLMR_Img_Text_Null extends AbstractNavLMR
{
    private String title = "";
    private int leftImgResId = -1;

    public NavLMR_Img_Text_Null(Context context, AttributeSet atr)
    {
        super(context, atr);

        // 读取属性
        TypedArray typedArray = context.obtainStyledAttributes(atr, R.styleable.TopNav);
        title = typedArray.getString(R.styleable.TopNav_top_nav_Title);
        // -1 when the attribute is absent; a missing title reads as null.
        leftImgResId = typedArray.getResourceId(R.styleable.TopNav_top_nav_LeftDrawable, -1);
        typedArray.recycle();

        WidgetBuilder.BuildImg(layoutLeft, leftImgResId);
        WidgetBuilder.BuildText(layoutMiddle, title);
    }
}
