/*
 * Builds a top navigation bar as a RelativeLayout holding three slot containers: a fixed-width
 * left slot, a middle slot centred on the bar, and a right slot whose width rule a subclass picks
 * from three prepared LayoutParams. The constructor creates the empty slots, a bottom divider and
 * click forwarding, and the shown subclasses then fill the slots through WidgetBuilder. Most
 * setters find their target inside one slot by one of the four tags. They take effect only once a
 * view with that tag is in the slot, and otherwise do nothing.
 */
package com.quariren.business.controls.topnav;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.mcknbusiness.R;
import com.quariren.business.app.MyApplication;
import com.quariren.business.controls.CircleImageView;
import com.quariren.business.utils.SizeUtil;
import com.nostra13.universalimageloader.core.ImageLoader;


public abstract class AbstractNavLMR extends RelativeLayout
{
    /**
     * Tags that the setters pass to findViewWithTag to find the point, message count, image and
     * text views inside a slot.
     */
    public static final String TAG_POINT = "TAG_POINT";
    public static final String TAG_MSG = "TAG_MSG";
    public static final String TAG_IMG = "TAG_IMG";
    public static final String TAG_TEXT = "TAG_TEXT";

    /**
     * The slot containers are created once in the constructor and never replaced; each setter
     * searches only inside its own slot.
     */
    protected RelativeLayout layoutLeft = null;
    protected RelativeLayout layoutMiddle = null;
    protected RelativeLayout layoutRight = null;

    protected View splitLine = null;
    /**
     * Three right-aligned choices for the right slot: fixed width, larger fixed width, or wrap
     * content. The base class applies none of them, so layoutRight keeps default params until a
     * subclass sets one.
     */
    protected LayoutParams RightLayoutParamsFixWidth = null;
    protected LayoutParams RightLayoutParamsFixLargeWidth = null;
    protected LayoutParams RightLayoutParamsWrapWidth = null;
    /**
     * Field initializers run after the superclass constructor, so getResources is usable here; the
     * dimensions are converted to pixels and truncated to int.
     */
    protected final int navRightPadding = (int)getResources().getDimension(R.dimen.top_nav_btn_right_distance);
    protected final int navRightLargePadding = (int)getResources().getDimension(R.dimen.top_nav_btn_right_distance_large);

    public interface OnNavClickListener
    {
        public void onClick(View v);
    }

    /**
     * Null until set. The slot click handlers read these fields at click time, so a listener can
     * be set or replaced after construction, and a null one drops the click.
     */
    private OnNavClickListener leftClickListener = null;
    private OnNavClickListener middleClickListener = null;
    private OnNavClickListener rightClickListener = null;

    /**
     * Sizes and colour read in the constructor; of these the base class itself uses only
     * textColor.
     */
    protected int btnWidth = 0;
    protected int btnHeight = 0;
    protected float titleTextSize = 0;
    protected int textColor = 0;


    /**
     * Every constructor ends in the three-argument one, which builds the slots.
     */
    public AbstractNavLMR(Context context)
    {
        this(context, null);
    }

    public AbstractNavLMR(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    /**
     * Set by the three-argument constructor; SetTranslucentTop reads it.
     */
    private Context context;
    public AbstractNavLMR(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context=context;
        btnWidth = (int)getResources().getDimension(R.dimen.top_nav_btn_width);
        btnHeight = (int)getResources().getDimension(R.dimen.top_nav_btn_height);
        titleTextSize = getResources().getDimension(R.dimen.top_nav_title_fontsize);
        textColor = getResources().getColor(R.color.white);

        // Default background colour; SetBackground can replace it later.
        setBackgroundResource(R.color.main_orange);

        // From API 19 on, the bar gets a 20 dp top padding that pushes every slot down by that
        // amount.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            SetTranslucentTop();
        }


        layoutLeft = new RelativeLayout(context);
        // Left slot: fixed width from resources, full height, pinned to the left edge.
        LayoutParams layoutLeftParams = new LayoutParams((int)getResources().getDimension(R.dimen.top_nav_left_right_layout_width), LayoutParams.MATCH_PARENT);
        layoutLeftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutLeft.setLayoutParams(layoutLeftParams);
        this.addView(layoutLeft);

        layoutMiddle = new RelativeLayout(context);
        // CENTER_HORIZONTAL centres the middle slot on the whole bar, not between the side slots,
        // so a wide title can overlap them.
        LayoutParams layoutMiddleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutMiddleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutMiddle.setGravity(Gravity.CENTER);
        layoutMiddle.setLayoutParams(layoutMiddleParams);
        this.addView(layoutMiddle);

        RightLayoutParamsWrapWidth = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        RightLayoutParamsFixWidth = new LayoutParams((int)getResources().getDimension(R.dimen.top_nav_left_right_layout_width), LayoutParams.MATCH_PARENT);
        RightLayoutParamsFixLargeWidth = new LayoutParams((int)getResources().getDimension(R.dimen.top_nav_left_right_layout_width_large), LayoutParams.MATCH_PARENT);
        RightLayoutParamsWrapWidth.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        RightLayoutParamsFixWidth.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        RightLayoutParamsFixLargeWidth.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        // Added without params of its own; in the shown subclasses, those that fill the right slot
        // assign one of the three prepared params.
        layoutRight = new RelativeLayout(context);
        this.addView(layoutRight);

        // Each slot gets a fixed handler that forwards to the matching OnNavClickListener field,
        // so the whole slot area is the click target.
        layoutLeft.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(leftClickListener != null)
                    leftClickListener.onClick(v);
            }
        });

        layoutMiddle.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(middleClickListener != null)
                    middleClickListener.onClick(v);
            }
        });

        layoutRight.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(rightClickListener != null)
                    rightClickListener.onClick(v);
            }
        });

        // Added after the slots, so the divider draws on top of them along the bottom edge.
        splitLine = buildSplitLine();
        this.addView(splitLine);

        // Runs before any subclass has added children, so at this point each lookup finds a text
        // view only if its slot already holds one.
        setLeftTextColor(textColor);
        setMiddleTextColor(textColor);
        setRightTextColor(textColor);
    }

    public void SetBackground(int resid){
        setBackgroundResource(resid);
    }

    /**
     * Each call sets the top padding again (20 dp converted to pixels) and resets left, right and
     * bottom padding to 0.
     */
    public void SetTranslucentTop(){
        setPadding(0,SizeUtil.dip2px(this.context,20),0,0);
    }

    /**
     * Takes a View visibility constant: VISIBLE, INVISIBLE or GONE.
     */
    public void SetSplitLineVisibility(int visibility){
        splitLine.setVisibility(visibility);
    }

    /**
     * Each call adds another full-size image just below the slots, so it sits behind the title,
     * buttons and divider and above any earlier image; nothing removes an earlier one.
     */
    public void SetBackgroundImage(int resId)
    {
        ImageView backImage = new ImageView(getContext());
        LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        backImage.setLayoutParams(p);
        backImage.setImageResource(resId);
        backImage.setScaleType(ImageView.ScaleType.FIT_START);
        this.addView(backImage, indexOfChild(layoutLeft));
    }


    /**
     * Builds a full-width grey line aligned to the bottom of the bar. Its height is 1 raw pixel,
     * not 1 dp.
     */
    private View buildSplitLine()
    {
        View splitLine = new View(getContext());
        LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        splitLine.setLayoutParams(p);
        splitLine.setBackgroundResource(R.color.border_color_gray);
        return splitLine;
    }

    public void setOnLeftClickListener(OnNavClickListener listener)
    {
        leftClickListener = listener;
    }

    public void setOnMiddleClickListener(OnNavClickListener listener)
    {
        middleClickListener = listener;
    }

    public void setOnRightClickListener(OnNavClickListener listener)
    {
        rightClickListener = listener;
    }

    /**
     * Sets the tagged image's background rather than its image source, so the drawable stretches
     * to the view bounds.
     */
    public void setLeftImgResId(int resId)
    {
        ImageView img = (ImageView)layoutLeft.findViewWithTag(TAG_IMG);
        if(img != null)
            img.setBackgroundResource(resId);
    }

    /**
     * Loads the URL through the shared Universal Image Loader instance with the application's
     * large-image options and listener. The left TAG_IMG view must be a CircleImageView for the
     * cast to succeed.
     */
    public void setLeftCircleImgFromUrl(String url)
    {
        CircleImageView img = (CircleImageView)layoutLeft.findViewWithTag(TAG_IMG);
        if(img != null)
        {
            ImageLoader.getInstance().displayImage(url, img, MyApplication.UIL.LargeImageOptions, MyApplication.UIL.AnimateFirstListener);
        }
    }

    public void setLeftCircleImgFromResource(int resId)
    {
        CircleImageView img = (CircleImageView)layoutLeft.findViewWithTag(TAG_IMG);
        if(img != null)
        {
            img.setBackgroundResource(resId);
        }
    }

    public void setLeftText(String text)
    {
        TextView tv = (TextView)layoutLeft.findViewWithTag(TAG_TEXT);
        if(tv != null) tv.setText(text);
    }
    public void setLeftTextColor(int color)
    {
        TextView tv = (TextView)layoutLeft.findViewWithTag(TAG_TEXT);
        if(tv != null) tv.setTextColor(color);
    }

    /**
     * Swaps between the left image and the left text by setting one GONE and the other VISIBLE. It
     * expects the left slot to hold both a TAG_IMG and a TAG_TEXT view.
     */
    public void setLeftImgOrText(boolean isText)
    {
        ImageView img = (ImageView)layoutLeft.findViewWithTag(TAG_IMG);
        TextView tv = (TextView)layoutLeft.findViewWithTag(TAG_TEXT);
        if(isText)
        {
            img.setVisibility(View.GONE);
            tv.setVisibility(View.VISIBLE);
        }
        else
        {
            img.setVisibility(View.VISIBLE);
            tv.setVisibility(View.GONE);
        }
    }

    public void setMiddleImgResId(int resId)
    {
        ImageView img = (ImageView)layoutMiddle.findViewWithTag(TAG_IMG);
        if(img != null)
            img.setBackgroundResource(resId);
    }

    public void setMiddleText(String text)
    {
        TextView tv = (TextView)layoutMiddle.findViewWithTag(TAG_TEXT);
        if(tv != null) tv.setText(text);
    }
    public void setMiddleTextColor(int color)
    {
        TextView tv = (TextView)layoutMiddle.findViewWithTag(TAG_TEXT);
        if(tv != null) tv.setTextColor(color);
    }

    /**
     * Hiding uses INVISIBLE, so the right slot keeps its space in the layout and takes no clicks
     * while hidden.
     */
    public void setRightVisible(boolean visible){
        if(visible)
            layoutRight.setVisibility(View.VISIBLE);
        else
            layoutRight.setVisibility(View.INVISIBLE);

    }

    public void setRightImgResId(int resId)
    {
        ImageView img = (ImageView)layoutRight.findViewWithTag(TAG_IMG);
        if(img != null)
            img.setBackgroundResource(resId);
    }
    public void setRightText(String text)
    {
        TextView tv = (TextView)layoutRight.findViewWithTag(TAG_TEXT);
        if(tv != null) tv.setText(text);
    }


    public void setRightTextColor(int color)
    {
        TextView tv = (TextView)layoutRight.findViewWithTag(TAG_TEXT);
        if(tv != null) tv.setTextColor(color);
    }

    /**
     * Sets the slot background and marks the left image selected when resId is positive. For
     * example, resId 0 clears the slot background and deselects the image.
     */
    public void setLeftBackground(int resId)
    {
        layoutLeft.setBackgroundResource(resId);
        ImageView img = (ImageView)layoutLeft.findViewWithTag(TAG_IMG);
        if(img != null)
        {
            if(resId <= 0)
                img.setSelected(false);
            else
                img.setSelected(true);
        }
    }

    /**
     * Hiding uses INVISIBLE, so the point view keeps its layout space.
     */
    public void showLeftPoint(boolean bolShow)
    {
        TextView tvPoint = (TextView)layoutLeft.findViewWithTag(TAG_POINT);

        if(tvPoint != null)
            tvPoint.setVisibility(bolShow ? VISIBLE : INVISIBLE);
    }

    public void showRightPoint(boolean bolShow)
    {
        TextView tvPoint = (TextView)layoutRight.findViewWithTag(TAG_POINT);

        if(tvPoint != null)
            tvPoint.setVisibility(bolShow ? VISIBLE : INVISIBLE);
    }

    /**
     * Always writes the number as text, then shows the view only for positive values: 5 shows "5",
     * while 0 or -2 sets the text but leaves the view invisible.
     */
    public void showLeftMsg(int num)
    {
        TextView tvMsg = (TextView)layoutLeft.findViewWithTag(TAG_MSG);
        if(tvMsg != null)
        {
            tvMsg.setText("" + num);
            tvMsg.setVisibility(num > 0 ? VISIBLE : INVISIBLE);
        }
    }

    public void showRightMsg(int num)
    {
        TextView tvMsg = (TextView)layoutRight.findViewWithTag(TAG_MSG);
        if(tvMsg != null)
        {
            tvMsg.setText("" + num);
            tvMsg.setVisibility(num > 0 ? VISIBLE : INVISIBLE);
        }
    }

}
