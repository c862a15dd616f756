/*
 * A TextView that centers its text and paints a filled circle behind it in a fixed color. On each
 * draw it grows the shorter side of its layout params to match the longer one, making itself
 * square. It then draws the circle from half the width, with the text painted on top.
 */
package com.fenrolor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class RectCircleTextView extends TextView
{

    private void centerText()
    {
        setGravity(Gravity.CENTER);
    }

    public RectCircleTextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        centerText();
    }

    public RectCircleTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        centerText();
    }

    public RectCircleTextView(Context context)
    {
        super(context);
        centerText();
    }

    @Override
    protected void onMeasure(int w, int h)
    {
        super.onMeasure(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // These are half the width and height.
        int w = getWidth() / 2;
        int h = getHeight() / 2;
        // 把控件调整为正方形
        if (w < h)
        {
            ViewGroup.LayoutParams p = getLayoutParams();
            p.width = getHeight();
            setLayoutParams(p);
        } else if (w > h)
        {
            ViewGroup.LayoutParams p = getLayoutParams();
            p.height = getWidth();
            setLayoutParams(p);
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#fe5e3c"));
        // The circle is centered at (w, w) with radius w, so it fills a square view. super.onDraw
        // runs afterwards so the text sits above the circle.
        canvas.drawCircle(w, w, w, paint);
        super.onDraw(canvas);
    }
}
