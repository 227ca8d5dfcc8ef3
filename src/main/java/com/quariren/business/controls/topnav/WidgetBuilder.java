/*
 * Static helpers that fill a caller's RelativeLayout, a slot of the top navigation bar, with image
 * and text child views. Each builder gives its children the shared id constants TempImageId,
 * TempTextId, TempPointId or TempMsgId and a matching AbstractNavLMR tag. Code that later needs
 * the image or label can therefore look it up by id or tag without knowing which builder made it.
 * Badge and alternate-text views are created hidden and are expected to be revealed later. Sizes
 * come either from dimension resources, already in pixels, or from dp values converted with
 * SizeUtil.dip2px.
 */
package com.quariren.business.controls.topnav;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.mcknbusiness.R;
import com.quariren.business.controls.CircleImageView;
import com.quariren.business.utils.SizeUtil;

public class WidgetBuilder {

    /**
     * 布局中添加图片
     */
    public static void BuildImgBackground(RelativeLayout layout, int resId) {
        // Adds one ImageView that fills the whole layout, using the resource as its background so
        // it stretches to the slot's size.
        ImageView Img = new ImageView(layout.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW);
        Img.setLayoutParams(params);
        // A resId of zero or less skips the background, but the view is still added with its id
        // and tag, so later lookups still find it.
        if (resId > 0) {
            Img.setBackgroundResource(resId);
        }
        Img.setId(R.id.TempImageId);
        Img.setTag(AbstractNavLMR.TAG_IMG);
        layout.addView(Img);

    }

    /**
     * 布局中添加图片
     */
    public static void BuildImg(RelativeLayout layout, int resId) {
        // getDimension returns pixels as a float, and the int cast truncates; for example, 44.8 px
        // becomes 44.
        int imgWidth = (int) layout.getResources().getDimension(R.dimen.top_nav_btn_width);
        int imgHeight = (int) layout.getResources().getDimension(R.dimen.top_nav_btn_height);
        ImageView Img = new ImageView(layout.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imgWidth, imgHeight);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        Img.setLayoutParams(params);
        if (resId > 0) {
            Img.setBackgroundResource(resId);
        }
        Img.setId(R.id.TempImageId);
        Img.setTag(AbstractNavLMR.TAG_IMG);
        layout.addView(Img);

        // The red badge is an 8 dp square. The -6 dp left margin pulls it back over the image, so
        // a RIGHT_OF position ends up overlapping the image's top-right corner.
        int pointWidth = SizeUtil.dip2px(layout.getContext(), 8);
        int pointHeight = SizeUtil.dip2px(layout.getContext(), 8);
        int pointLeftMargin = SizeUtil.dip2px(layout.getContext(), -6);
        TextView tvPoint = new TextView(layout.getContext());
        RelativeLayout.LayoutParams pointParams = new RelativeLayout.LayoutParams(pointWidth, pointHeight);
        // These rules resolve by id among the layout's children, which is why Img got TempImageId
        // above. Without that id the badge would have no anchor.
        pointParams.addRule(RelativeLayout.RIGHT_OF, R.id.TempImageId);
        pointParams.addRule(RelativeLayout.ALIGN_TOP, R.id.TempImageId);
        pointParams.setMargins(pointLeftMargin, 0, 0, 0);
        tvPoint.setLayoutParams(pointParams);
        tvPoint.setBackgroundResource(R.drawable.shape_point_red);
        tvPoint.setId(R.id.TempPointId);
        tvPoint.setTag(AbstractNavLMR.TAG_POINT);
        // INVISIBLE rather than GONE keeps the badge measured and positioned, so showing it later
        // causes no relayout of its siblings.
        tvPoint.setVisibility(View.INVISIBLE);
        layout.addView(tvPoint);
    }

    /**
     * Same centered image as BuildImg, but with a larger 16 dp white circle that can hold a short
     * red count instead of a bare dot.
     */
    public static void BuildImgAndWhiteMsg(RelativeLayout layout, int resId) {
        int imgWidth = (int) layout.getResources().getDimension(R.dimen.top_nav_btn_width);
        int imgHeight = (int) layout.getResources().getDimension(R.dimen.top_nav_btn_height);
        ImageView Img = new ImageView(layout.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imgWidth, imgHeight);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        Img.setLayoutParams(params);
        if (resId > 0) {
            Img.setBackgroundResource(resId);
        }
        Img.setId(R.id.TempImageId);
        Img.setTag(AbstractNavLMR.TAG_IMG);
        layout.addView(Img);

        // The 16 dp badge is nudged 6 dp left onto the image and 6 dp down from the image's top
        // edge.
        int pointWidth = SizeUtil.dip2px(layout.getContext(), 16);
        int pointHeight = SizeUtil.dip2px(layout.getContext(), 16);
        int pointLeftMargin = SizeUtil.dip2px(layout.getContext(), -6);
        int pointTopMargin = SizeUtil.dip2px(layout.getContext(), 6);
        TextView tvMsg = new TextView(layout.getContext());
        RelativeLayout.LayoutParams pointParams = new RelativeLayout.LayoutParams(pointWidth, pointHeight);
        pointParams.addRule(RelativeLayout.RIGHT_OF, R.id.TempImageId);
        pointParams.addRule(RelativeLayout.ALIGN_TOP, R.id.TempImageId);
        pointParams.setMargins(pointLeftMargin, pointTopMargin, 0, 0);
        tvMsg.setLayoutParams(pointParams);
        tvMsg.setBackgroundResource(R.drawable.shape_point_white);
        tvMsg.setId(R.id.TempMsgId);
        tvMsg.setTag(AbstractNavLMR.TAG_MSG);
        tvMsg.setVisibility(View.INVISIBLE);

        tvMsg.setTextColor(layout.getResources().getColor(R.color.color_red));
        // With no unit argument, setTextSize treats 12 as scaled pixels (sp).
        tvMsg.setTextSize(12);
        tvMsg.setGravity(Gravity.CENTER);

        tvMsg.setVisibility(View.INVISIBLE);
        layout.addView(tvMsg);
    }

    /**
     * Same layout as BuildImg, but with a CircleImageView and a 14 dp white badge that can show
     * red text.
     */
    public static void BuildCircleImg(RelativeLayout layout, int resId) {
        int imgWidth = (int) layout.getResources().getDimension(R.dimen.top_nav_btn_width);
        int imgHeight = (int) layout.getResources().getDimension(R.dimen.top_nav_btn_height);
        CircleImageView Img = new CircleImageView(layout.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imgWidth, imgHeight);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        Img.setLayoutParams(params);
        if (resId > 0) {
            Img.setBackgroundResource(resId);
        }
        Img.setId(R.id.TempImageId);
        Img.setTag(AbstractNavLMR.TAG_IMG);
        layout.addView(Img);

        int pointWidth = SizeUtil.dip2px(layout.getContext(), 14);
        int pointHeight = SizeUtil.dip2px(layout.getContext(), 14);
        // A -7 dp margin, half the 14 dp badge width, centers the badge horizontally on the
        // image's right edge.
        int pointLeftMargin = SizeUtil.dip2px(layout.getContext(), -7);
        TextView tvPoint = new TextView(layout.getContext());
        RelativeLayout.LayoutParams pointParams = new RelativeLayout.LayoutParams(pointWidth, pointHeight);
        pointParams.addRule(RelativeLayout.RIGHT_OF, R.id.TempImageId);
        pointParams.addRule(RelativeLayout.ALIGN_TOP, R.id.TempImageId);
        pointParams.setMargins(pointLeftMargin, 0, 0, 0);
        tvPoint.setLayoutParams(pointParams);
        // Negative padding shifts the glyphs slightly up and left inside the small circle.
        tvPoint.setPadding(-2, -2, 0, 0);
        tvPoint.setBackgroundResource(R.drawable.shape_point_white);
        tvPoint.setId(R.id.TempPointId);
        // The id is the point id but the tag is TAG_MSG. A lookup by tag treats this view as a
        // message badge, while a lookup by id matches BuildImg's dot.
        tvPoint.setTag(AbstractNavLMR.TAG_MSG);
        tvPoint.setVisibility(View.INVISIBLE);
        tvPoint.setTextColor(layout.getResources().getColor(R.color.color_red));
        tvPoint.setTextSize(12);
        tvPoint.setGravity(Gravity.CENTER);
        layout.addView(tvPoint);
    }

    /**
     * 布局中添加图片
     */
    public static void BuildMiddleImg(RelativeLayout layout, int resId) {
        ImageView Img = new ImageView(layout.getContext());
        // WRAP_CONTENT with only a background lets the drawable's intrinsic size decide the image
        // size, centered in the slot.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        Img.setLayoutParams(params);
        if (resId > 0) {
            Img.setBackgroundResource(resId);
        }
        Img.setId(R.id.TempImageId);
        Img.setTag(AbstractNavLMR.TAG_IMG);
        layout.addView(Img);

    }

    /**
     * 标题文字
     */
    public static void BuildText(RelativeLayout layout, String text) {
        // Title label with no position rules, so it sits at the layout's top-left unless the host
        // layout's gravity moves it.
        TextView tv = new TextView(layout.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(params);

        tv.setTextColor(layout.getContext().getResources().getColor(R.color.white));
        // COMPLEX_UNIT_PX is required because getDimension already returns pixels. Passing that
        // value as sp would scale it a second time.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, layout
                .getContext().getResources().getDimension(R.dimen.top_nav_title_fontsize));

        tv.setText(text);
        tv.setId(R.id.TempTextId);
        tv.setTag(AbstractNavLMR.TAG_TEXT);
        layout.addView(tv);

    }

    /**
     * Like BuildText but with the button font size, and it centers the label by setting gravity on
     * the host layout.
     */
    public static void BuildTextBtn(RelativeLayout layout, String text) {
        TextView tv = new TextView(layout.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(params);

        tv.setTextColor(layout.getContext().getResources().getColor(R.color.white));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, layout
                .getContext().getResources().getDimension(R.dimen.top_nav_btn_fontsize));

        tv.setText(text);
        tv.setId(R.id.TempTextId);
        tv.setTag(AbstractNavLMR.TAG_TEXT);
        // A RelativeLayout's gravity positions children that have no rules of their own, so the
        // label ends up centered in the slot.
        layout.setGravity(Gravity.CENTER);
        layout. addView(tv);
    }

    /**
     * Stacks an image above a text line inside a vertical LinearLayout. That container wraps its
     * width and fills the host's height.
     */
    public static void BuildImgAndTextV(RelativeLayout layout, int imgResId, String text) {
        LinearLayout layoutC = new LinearLayout(layout.getContext());
        layoutC.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layoutC.setGravity(Gravity.RIGHT | Gravity.CENTER);
        layoutC.setOrientation(LinearLayout.VERTICAL);

        TextView tv = new TextView(layout.getContext());
        LinearLayout.LayoutParams paramsText = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(paramsText);
        tv.setTextColor(layout.getContext().getResources().getColor(R.color.white));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, layout.getContext().getResources().getDimension(R.dimen.top_nav_shoppingchart_money));
        tv.setText(text);
        tv.setId(R.id.TempTextId);
        tv.setTag(AbstractNavLMR.TAG_TEXT);

        ImageView img = new ImageView(layout.getContext());
        int imgWidth = (int) layout.getResources().getDimension(R.dimen.top_nav_btn_width);
        int imgHeight = (int) layout.getResources().getDimension(R.dimen.top_nav_btn_height);
        LinearLayout.LayoutParams paramsImg = new LinearLayout.LayoutParams(imgWidth, imgHeight);
        img.setLayoutParams(paramsImg);
        if (imgResId > 0) {
            img.setBackgroundResource(imgResId);
        }
        img.setId(R.id.TempImageId);
        img.setTag(AbstractNavLMR.TAG_IMG);
        // The image is added before the text, so in a vertical LinearLayout it sits on top and the
        // text sits below it.
        layoutC.addView(img);
        layoutC.addView(tv);

        layout.addView(layoutC);

        // Only the host's top and bottom padding are replaced; the left and right padding are read
        // back and kept.
        int padding = (int) layout.getContext().getResources().getDimension(R.dimen.top_nav_right_padding_top_bottom);
        layout.setPadding(layout.getPaddingLeft(), padding, layout.getPaddingRight(), padding);

    }

    /**
     * Places a label at the host's top-left and an image 10 dp to its right.
     */
    public static void BuildImgAndTextH(RelativeLayout layout, int imgResId, String text) {
        TextView tv = new TextView(layout.getContext());
        RelativeLayout.LayoutParams paramsText = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(paramsText);
        tv.setTextColor(layout.getContext().getResources().getColor(R.color.white));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, layout.getContext().getResources().getDimension(R.dimen.top_nav_title_fontsize));
        tv.setText(text);
        tv.setId(R.id.TempTextId);
        tv.setTag(AbstractNavLMR.TAG_TEXT);
        layout.addView(tv);

        ImageView img = new ImageView(layout.getContext());
        int imgWidth = (int) layout.getResources().getDimension(R.dimen.top_nav_btn_width);
        int imgHeight = (int) layout.getResources().getDimension(R.dimen.top_nav_btn_height);
        RelativeLayout.LayoutParams paramsImg = new RelativeLayout.LayoutParams(imgWidth, imgHeight);
        // tv already has TempTextId from the setId call above. If the id were set after this line,
        // getId would return View.NO_ID and the rule would have no anchor.
        paramsImg.addRule(RelativeLayout.RIGHT_OF, tv.getId());
        paramsImg.setMargins(SizeUtil.dip2px(layout.getContext(), 10), 0, 0, 0);
        img.setLayoutParams(paramsImg);
        if (imgResId > 0) {
            img.setBackgroundResource(imgResId);
        }
        img.setId(R.id.TempImageId);
        img.setTag(AbstractNavLMR.TAG_IMG);
        layout.addView(img);

    }

    public static void BuildLeftImgAndText(RelativeLayout layout, int imgResId, String text) {

        // Replaces the host layout's own LayoutParams, so any rules or margins the host had before
        // are dropped: its width now wraps and its height fills.
        RelativeLayout.LayoutParams paramsLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(paramsLayout);

        ImageView img = new ImageView(layout.getContext());
        int imgWidth = (int) layout.getResources().getDimension(R.dimen.top_nav_btn_width);
        int imgHeight = (int) layout.getResources().getDimension(R.dimen.top_nav_btn_height);
        RelativeLayout.LayoutParams paramsImg = new RelativeLayout.LayoutParams(imgWidth, imgHeight);
        // The image is inset 10 dp from the left edge and vertically centered; the text then
        // follows directly to its right.
        paramsImg.setMargins(SizeUtil.dip2px(layout.getContext(), 10), 0, 0, 0);
        paramsImg.addRule(RelativeLayout.CENTER_VERTICAL);
        img.setLayoutParams(paramsImg);
        if (imgResId > 0) {
            img.setBackgroundResource(imgResId);
        }
        img.setId(R.id.TempImageId);
        img.setTag(AbstractNavLMR.TAG_IMG);
        layout.addView(img);

        TextView tv = new TextView(layout.getContext());
        // The label fills the full height and uses CENTER_VERTICAL gravity, so its text lines up
        // with the vertically centered image.
        RelativeLayout.LayoutParams paramsText = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        paramsText.addRule(RelativeLayout.RIGHT_OF, img.getId());
        tv.setLayoutParams(paramsText);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setTextColor(layout.getContext().getResources().getColor(R.color.white));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, layout.getContext().getResources().getDimension(R.dimen.top_nav_city_fontsize));
        tv.setText(text);
        tv.setId(R.id.TempTextId);
        tv.setTag(AbstractNavLMR.TAG_TEXT);
        layout.addView(tv);


    }

    /**
     * Mirror of BuildLeftImgAndText: the label comes first with the 10 dp left inset, and a small
     * icon follows it.
     */
    public static void BuildLeftTextAndImg(RelativeLayout layout, int imgResId, String text) {

        RelativeLayout.LayoutParams paramsLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(paramsLayout);

        TextView tv = new TextView(layout.getContext());
        RelativeLayout.LayoutParams paramsText = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        paramsText.setMargins(SizeUtil.dip2px(layout.getContext(), 10), 0, 0, 0);
        tv.setLayoutParams(paramsText);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setTextColor(layout.getContext().getResources().getColor(R.color.white));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, layout.getContext().getResources().getDimension(R.dimen.top_nav_city_fontsize));
        tv.setText(text);
        tv.setId(R.id.TempTextId);
        tv.setTag(AbstractNavLMR.TAG_TEXT);
        layout.addView(tv);

        ImageView img = new ImageView(layout.getContext());
        // This icon uses a fixed 25 dp square instead of the nav button dimensions, with a 2 dp
        // gap after the text.
        int width = SizeUtil.dip2px(layout.getContext(), 25);
        RelativeLayout.LayoutParams paramsImg = new RelativeLayout.LayoutParams(width, width);
        paramsImg.addRule(RelativeLayout.RIGHT_OF, tv.getId());
        paramsImg.addRule(RelativeLayout.CENTER_VERTICAL);
        paramsImg.setMargins(SizeUtil.dip2px(layout.getContext(), 2), 0, 0, 0);

        img.setLayoutParams(paramsImg);
        if (imgResId > 0) {
            img.setBackgroundResource(imgResId);
        }
        img.setId(R.id.TempImageId);
        img.setTag(AbstractNavLMR.TAG_IMG);
        layout.addView(img);


    }

    /**
     * Builds a 210 by 28 dp search box with a rounded background and a 10 dp left margin. Inside
     * it, a 12 dp icon and a hint label are centered horizontally.
     */
    public static void BuildMiddleSearch(RelativeLayout layout, String text) {

        LinearLayout LinLayout = new LinearLayout(layout.getContext());

        int LinearWidth = SizeUtil.dip2px(layout.getContext(), 210);
        int LinearHeight = SizeUtil.dip2px(layout.getContext(), 28);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearWidth, LinearHeight);
        params.setMargins(SizeUtil.dip2px(layout.getContext(), 10), 0, 0, 0);
        LinLayout.setLayoutParams(params);
        LinLayout.setBackgroundResource(R.drawable.main_search_bg);

        LinLayout.setGravity(Gravity.CENTER);
        LinLayout.setOrientation(LinearLayout.HORIZONTAL);

        ImageView img = new ImageView(layout.getContext());
        int width = SizeUtil.dip2px(layout.getContext(), 12);
        RelativeLayout.LayoutParams paramsImg = new RelativeLayout.LayoutParams(width, width);
        img.setLayoutParams(paramsImg);
        // setImageResource, not a background, is used here, so the icon drawable is scaled into
        // the 12 dp square.
        img.setImageResource(R.drawable.main_serach);
        img.setId(R.id.TempImageId);
        img.setTag(AbstractNavLMR.TAG_IMG);
        LinLayout.addView(img);

        TextView tv = new TextView(layout.getContext());
        RelativeLayout.LayoutParams paramsText = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(paramsText);
        // The 5 dp left padding spaces the text from the search icon.
        tv.setPadding(SizeUtil.dip2px(layout.getContext(), 5), 0, 0, 0);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setTextColor(layout.getContext().getResources().getColor(R.color.white));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, layout.getContext().getResources().getDimension(R.dimen.top_nav_city_fontsize));
        tv.setText(text);
        tv.setId(R.id.TempTextId);
        tv.setTag(AbstractNavLMR.TAG_TEXT);
        LinLayout.addView(tv);


        layout.addView(LinLayout);

    }

    /**
     * Puts an image and a label at the same centered spot so a caller can switch between them. The
     * label starts GONE, so only the image shows at first.
     */
    public static void BuildImgOrText(RelativeLayout layout, int resId, String text) {
        int imgWidth = (int) layout.getResources().getDimension(R.dimen.top_nav_btn_width);
        int imgHeight = (int) layout.getResources().getDimension(R.dimen.top_nav_btn_height);

        ImageView Img = new ImageView(layout.getContext());
        RelativeLayout.LayoutParams paramsImg = new RelativeLayout.LayoutParams(imgWidth, imgHeight);
        paramsImg.addRule(RelativeLayout.CENTER_IN_PARENT);
        Img.setLayoutParams(paramsImg);
        if (resId > 0) {
            Img.setBackgroundResource(resId);
        }
        Img.setId(R.id.TempImageId);
        Img.setTag(AbstractNavLMR.TAG_IMG);

        TextView tv = new TextView(layout.getContext());
        RelativeLayout.LayoutParams paramsTv = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsTv.addRule(RelativeLayout.CENTER_IN_PARENT);
        tv.setLayoutParams(paramsTv);
        // GONE removes the label from measurement, so the hidden text cannot affect the slot's
        // size.
        tv.setVisibility(View.GONE);
        tv.setTextColor(layout.getContext().getResources().getColor(R.color.white));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, layout
                .getContext().getResources().getDimension(R.dimen.top_nav_btn_fontsize));
        tv.setText(text);
        tv.setId(R.id.TempTextId);
        tv.setTag(AbstractNavLMR.TAG_TEXT);

        // The text is added after the image, so when both are made visible the text draws on top.
        layout.addView(Img);
        layout.addView(tv);

    }
}
