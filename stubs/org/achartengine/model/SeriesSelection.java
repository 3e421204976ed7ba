/*
 * Stands in for AChartEngine's SeriesSelection, which no registry here serves: the slice that a
 * touch fell on, and its value.
 */
package org.achartengine.model;

public class SeriesSelection {

    private final int pointIndex;
    private final double xValue;

    public SeriesSelection(int pointIndex, double xValue) {
        this.pointIndex = pointIndex;
        this.xValue = xValue;
    }

    public int getPointIndex() {
        return pointIndex;
    }

    public double getXValue() {
        return xValue;
    }
}
