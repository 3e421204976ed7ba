/*
 * Stands in for AChartEngine's SimpleSeriesRenderer, which no registry here serves: how one slice
 * is drawn.
 */
package org.achartengine.renderer;

public class SimpleSeriesRenderer {

    private int color;
    private boolean displayChartValues;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isDisplayChartValues() {
        return displayChartValues;
    }

    public void setDisplayChartValues(boolean display) {
        displayChartValues = display;
    }
}
