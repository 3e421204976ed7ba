/*
 * Shows seven heat-loss values, read from the launching intent, as a labelled pie chart, and
 * toasts a slice's name and value when it is tapped. onCreate sets the layout before openChart,
 * because openChart looks up the chart container in that layout. openChart builds a category
 * series and a matching list of slice renderers in the same index order, then creates the chart
 * view and attaches the click listener. The code array is shared between the series labels and the
 * listener, which uses it to name the tapped slice.
 */
package cybero.ac.uk.heatloss;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.text.DecimalFormat;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.SeriesSelection;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

public class ChartActivity extends AppCompatActivity {

    /**
     * Each value falls back to 0 when its extra is absent from the intent.
     */
    double value1, value2, value3, value4, value5, value6, value7;
    // Pie Chart Section Names
    private String[] code;
    private GraphicalView mChart;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Get the layout
        setContentView(R.layout.content_chart);
        // Open chart
        openChart();
    }

    private void openChart() {

        Intent i = getIntent();

        value1 = i.getDoubleExtra("data_pass1", 0);
        value2 = i.getDoubleExtra("data_pass2", 0);
        value3 = i.getDoubleExtra("data_pass3", 0);
        value4 = i.getDoubleExtra("data_pass4", 0);
        value5 = i.getDoubleExtra("data_pass5", 0);
        value6 = i.getDoubleExtra("data_pass6", 0);
        value7 = i.getDoubleExtra("data_pass7", 0);

        // Pie Chart Section Names
        code = new String[] {
                "Floor ", "Roof ", "Walls ", "Doors ", "Glazing ", "Bridging ", "Party Wall"
        };

        // The order here must match code and colors, because both loops use the same index for all
        // three arrays.
        double[] distribution = { value1,value2,value3,value4,value5,value6,value7 };

        // Color of each each slices
        int[] colors = new int []{ Color.rgb(0, 114, 178), Color.rgb(204, 121, 167), Color.rgb(0, 158, 155), Color.rgb(213, 94, 0), Color.rgb(86, 180, 233), Color.rgb(230, 159, 0), Color.rgb(0,0,0) };

        CategorySeries distributionSeries = new CategorySeries("");

        // The loop bound is distribution.length, so code and colors must hold at least seven
        // entries or indexing throws.
        for (int i1 = 0; i1 < distribution.length; i1++) {
            distributionSeries.add(code[i1], distribution[i1]);
        }

        DefaultRenderer defaultRenderer = new DefaultRenderer();

        // Renderers are added in series order, so colors[i] paints slice i.
        for (int i1 = 0; i1 < distribution.length; i1++) {
            SimpleSeriesRenderer seriesRenderer = new SimpleSeriesRenderer();
            seriesRenderer.setColor(colors[i1]);
            seriesRenderer.setDisplayChartValues(true);
            // Adding a renderer for a slice
            defaultRenderer.addSeriesRenderer(seriesRenderer);
        }

        // Converts 14 sp to pixels for this screen, so label and legend text follow the user's
        // font scale.
        float labelTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, this.getResources().getDisplayMetrics());

        defaultRenderer.setChartTitle("");
        defaultRenderer.setChartTitleTextSize(0.0f);
        defaultRenderer.setLabelsTextSize(labelTextSize);
        defaultRenderer.setLabelsColor(Color.BLACK);
        defaultRenderer.setLegendTextSize(labelTextSize);
        defaultRenderer.setZoomButtonsVisible(false);

        LinearLayout chartContainer = findViewById(R.id.chart_container);

        mChart = ChartFactory.getPieChartView(getBaseContext(), distributionSeries, defaultRenderer);

        // Enable View Clicked
        defaultRenderer.setClickEnabled(true);
        defaultRenderer.setSelectableBuffer(10);
        mChart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Returns null when the tap misses every slice, hence the check.
                SeriesSelection seriesSelection = mChart.getCurrentSeriesAndPoint();

                if (seriesSelection != null) {

                    // Display only the selected section values.
                    String selectedSection = code[seriesSelection.getPointIndex()];

                    double val = seriesSelection.getXValue();

                    DecimalFormat df = new DecimalFormat("#.#");

                    // The value is rounded to one decimal place and parsed back into a Double. For
                    // example, 12.34 shows as 12.3, and 5 shows as 5.0.
                    Toast.makeText(getBaseContext(), selectedSection + " : " + Double.valueOf(df.format(val)) + " % ", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // This will draw the graph
        chartContainer.addView(mChart);
    }
}
