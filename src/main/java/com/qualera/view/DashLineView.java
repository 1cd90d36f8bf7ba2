/*
 * Draws a dotted horizontal line through the view's vertical middle by stamping a small circle
 * along it. The constructor sets up the paint and its dash effect once, and onDraw rebuilds the
 * line at the current width and height.
 */
package com.qualera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.qualera.activity.R;

public class DashLineView extends View{

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path path;

    public DashLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(getResources().getColor(R.color.dash_line));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        Path p = new Path();
        // The stamp is a circle of radius 3 centred on the origin, and the effect below repeats it
        // every 15 pixels along the line.
        p.addCircle(0, 0, 3, Path.Direction.CW);
        //这是关键，PathDashPathEffect可以让图形产生虚线效果
        paint.setPathEffect(new PathDashPathEffect(p, 15, 0, PathDashPathEffect.Style.ROTATE));
        path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer division rounds odd heights down, so a 25-pixel-tall view draws at y = 12.
        int center = getHeight()/2;
        // The path field is reused on every draw, so without this reset each redraw would add
        // another line segment.
        path.reset();
        path.moveTo(0,center);
        path.lineTo(getWidth(),center);
        canvas.drawPath(path, paint);
    }
}
