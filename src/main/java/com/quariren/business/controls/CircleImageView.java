/*
 * Clips the normal ImageView drawing to the largest centred circle, then strokes an optional
 * border ring over it. Width and colour come from XML attributes once, in the constructor; width 0
 * draws no ring.
 */
package com.quariren.business.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.example.administrator.mcknbusiness.R;

/**
 * 圆形图片：图片按圆形裁剪，可带边框（border_width / border_color）
 */
public class CircleImageView extends ImageView {

    /**
     * Reused every frame and reset before each rebuild, so onDraw allocates nothing.
     */
    private final Path clipPath = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int borderWidth = 0;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        int borderColor = Color.WHITE;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);
            borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
            borderColor = a.getColor(R.styleable.CircleImageView_border_color, borderColor);
            a.recycle();
        }
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(borderColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // On a 200x100 view the circle is centred at (100,50) with radius 50.
        float radius = Math.min(cx, cy);
        clipPath.reset();
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        // save and restore confine the clip to the image; the ring drawn afterwards is not
        // clipped.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
        // A stroke is centred on its path: width 4 on radius 50 draws at 48, covering 46 to 50,
        // inside the clip circle.
        if (borderWidth > 0)
            canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
    }
}
