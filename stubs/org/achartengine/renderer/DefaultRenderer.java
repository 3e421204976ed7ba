/*
 * Stands in for AChartEngine's DefaultRenderer, which no registry here serves: how the whole pie
 * chart is drawn, with a SimpleSeriesRenderer for each slice.
 */
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.List;

public class DefaultRenderer {

    private float labelsTextSize = 10;
    private int labelsColor = 0xFF000000;
    private float legendTextSize = 12;
    private boolean clickEnabled;
    private int selectableBuffer = 15;
    private final List<SimpleSeriesRenderer> renderers = new ArrayList<>();

    // The view draws no title, as ChartActivity sets none
    public void setChartTitle(String title) {
    }

    public void setChartTitleTextSize(float size) {
    }

    public float getLabelsTextSize() {
        return labelsTextSize;
    }

    public void setLabelsTextSize(float size) {
        labelsTextSize = size;
    }

    public int getLabelsColor() {
        return labelsColor;
    }

    public void setLabelsColor(int color) {
        labelsColor = color;
    }

    public float getLegendTextSize() {
        return legendTextSize;
    }

    public void setLegendTextSize(float size) {
        legendTextSize = size;
    }

    // The view draws no zoom buttons, shown or not
    public void setZoomButtonsVisible(boolean visible) {
    }

    public boolean isClickEnabled() {
        return clickEnabled;
    }

    public void setClickEnabled(boolean enabled) {
        clickEnabled = enabled;
    }

    public int getSelectableBuffer() {
        return selectableBuffer;
    }

    public void setSelectableBuffer(int buffer) {
        selectableBuffer = buffer;
    }

    public SimpleSeriesRenderer getSeriesRendererAt(int index) {
        return renderers.get(index);
    }

    public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
        renderers.add(renderer);
    }
}
