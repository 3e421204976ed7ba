/*
 * Stands in for AChartEngine's GraphicalView, which no registry here serves: it draws a pie chart
 * of a CategorySeries as its DefaultRenderer asks, and tells which slice the last touch fell on.
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.Locale;

import org.achartengine.model.CategorySeries;
import org.achartengine.model.SeriesSelection;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

public class GraphicalView extends View {

    private final CategorySeries series;
    private final DefaultRenderer renderer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // No touch yet: NaN is on no slice
    private float touchX = Float.NaN, touchY = Float.NaN;

    GraphicalView(Context context, CategorySeries series, DefaultRenderer renderer) {
        super(context);
        this.series = series;
        this.renderer = renderer;
    }

    // The pie sits in the middle of the view, leaving room around it for the labels and the
    // legend below
    private float radius() {
        return Math.min(getWidth(), getHeight()) / 4f;
    }

    private double total() {
        double total = 0;
        for (int i = 0; i < series.getItemCount(); i++) {
            total += series.getValue(i);
        }
        return total;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        double total = total();
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = radius();
        float labelSize = renderer.getLabelsTextSize(), legendSize = renderer.getLegendTextSize();
        RectF pie = new RectF(cx - r, cy - r, cx + r, cy + r);
        // Angles run clockwise from three o'clock, as getCurrentSeriesAndPoint reads them
        float start = 0;
        float legendX = legendSize / 2, legendY = cy + r + 2 * labelSize;

        for (int i = 0; i < series.getItemCount(); i++) {
            SimpleSeriesRenderer slice = renderer.getSeriesRendererAt(i);
            String name = series.getCategory(i).trim();
            double value = series.getValue(i);

            if (total > 0 && value > 0) {
                float sweep = (float) (value * 360 / total);
                paint.setColor(slice.getColor());
                canvas.drawArc(pie, start, sweep, true, paint);

                double middle = Math.toRadians(start + sweep / 2);
                String label = slice.isDisplayChartValues() ? name + " " + String.format(Locale.UK, "%.1f", value) : name;
                paint.setColor(renderer.getLabelsColor());
                paint.setTextSize(labelSize);
                paint.setTextAlign(Math.cos(middle) < 0 ? Paint.Align.RIGHT : Paint.Align.LEFT);
                canvas.drawText(label, cx + (float) Math.cos(middle) * (r + 8),
                        cy + (float) Math.sin(middle) * (r + 8) + labelSize / 3, paint);
                paint.setTextAlign(Paint.Align.LEFT);
                start += sweep;
            }

            // The legend: a square of each slice's colour and its name, in rows across the view
            paint.setTextSize(legendSize);
            float width = legendSize * 2 + paint.measureText(name);
            if (legendX > legendSize && legendX + width > getWidth()) {
                legendX = legendSize / 2;
                legendY += legendSize * 1.5f;
            }
            paint.setColor(slice.getColor());
            canvas.drawRect(legendX, legendY, legendX + legendSize, legendY + legendSize, paint);
            paint.setColor(renderer.getLabelsColor());
            canvas.drawText(name, legendX + legendSize * 1.3f, legendY + legendSize * 0.9f, paint);
            legendX += width;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        return super.onTouchEvent(event);
    }

    /**
     * The slice under the last touch, with its value as the x value, or null when the touch is
     * off the pie (by more than the selectable buffer) or clicks are not enabled.
     */
    public SeriesSelection getCurrentSeriesAndPoint() {
        double total = total();
        double dx = touchX - getWidth() / 2f, dy = touchY - getHeight() / 2f;
        if (!renderer.isClickEnabled() || !(total > 0)
                || !(Math.hypot(dx, dy) <= radius() + renderer.getSelectableBuffer())) {
            return null;
        }
        double angle = (Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360;
        double end = 0;
        for (int i = 0; i < series.getItemCount(); i++) {
            end += series.getValue(i) * 360 / total;
            if (angle < end) {
                return new SeriesSelection(i, series.getValue(i));
            }
        }
        return null;
    }
}
