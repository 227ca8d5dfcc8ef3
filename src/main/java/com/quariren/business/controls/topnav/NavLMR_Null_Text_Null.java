/*
 * Bar variant with only a middle title, read from the TopNav title attribute by the two-argument
 * constructor. The one- and three-argument constructors skip attribute reading and leave every
 * slot empty.
 */
package com.quariren.business.controls.topnav;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.example.administrator.mcknbusiness.R;

public class NavLMR_Null_Text_Null extends AbstractNavLMR {
    private String title = "";

    /**
     * Builds empty slots; only the two-argument constructor from XML inflation adds the title.
     */
    public NavLMR_Null_Text_Null(Context context) {
        super(context);
    }

    public NavLMR_Null_Text_Null(Context context, AttributeSet atr) {
        super(context, atr);

        // 读取属性
        TypedArray typedArray = context.obtainStyledAttributes(atr, R.styleable.TopNav);
        // Null when the attribute is absent, replacing the "" default before it reaches BuildText.
        title = typedArray.getString(R.styleable.TopNav_top_nav_Title);
        typedArray.recycle();

        WidgetBuilder.BuildText(layoutMiddle, title);
    }

    /**
     * Like the one-argument constructor, this reads no attributes, so the middle slot stays empty.
     */
    public NavLMR_Null_Text_Null(Context context, AttributeSet atr, int defStyle) {
        super(context, atr, defStyle);
    }
}
