/*
 * Checks that the chart menu item passes each loss as a percentage of the total, and that taps on
 * the pie in ChartActivity toast the slice. The intent comes from calculated(AREAS), and tap()
 * sends touches to the GraphicalView that is the container's first child.
 */
package cybero.ac.uk.heatloss;

import static cybero.ac.uk.heatloss.CalculatorActivityTest.AREAS;
import static cybero.ac.uk.heatloss.CalculatorActivityTest.calculated;
import static cybero.ac.uk.heatloss.CalculatorActivityTest.pick;
import static cybero.ac.uk.heatloss.CalculatorActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChartActivityTest {

    @Test
    public void chartShowsEachShareAndATapOnASliceToastsIt() {
        double[] losses = {5.2, 8.0, 210.0, 4.0, 22.4, 31.5, 6.0};
        Intent intent = pick(calculated(AREAS), R.id.menu_item1);
        for (int i = 0; i < losses.length; i++) {
            // Each data_passN extra is loss / 287.1 × 100, e.g. walls 210 / 287.1 × 100 ≈ 73.1.
            assertEquals(losses[i] / 287.1 * 100, intent.getDoubleExtra("data_pass" + (i + 1), 0), 0.001);
        }

        ChartActivity chart = Robolectric.buildActivity(ChartActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        View pie = ((ViewGroup) chart.findViewById(R.id.chart_container)).getChildAt(0);

        // The corner lies beyond the pie's radius plus its selectable buffer, so no slice is
        // selected and no toast shows.
        tap(pie, 1, 1);
        assertNull(ShadowToast.getLatestToast());

        // The glazing slice runs clockwise from three o'clock after floor, roof, walls and doors
        double middle = Math.toRadians((5.2 + 8.0 + 210.0 + 4.0 + 22.4 / 2) / 287.1 * 360);
        // Angles run clockwise from three o'clock, so the glazing middle is 238.6 / 287.1 × 360 ≈
        // 299°, and 30 px out along it lands in that slice; 22.4 / 287.1 ≈ 7.8 %.
        tap(pie, pie.getWidth() / 2f + 30 * (float) Math.cos(middle), pie.getHeight() / 2f + 30 * (float) Math.sin(middle));
        assertEquals("Glazing  : 7.8 % ", ShadowToast.getTextOfLatestToast());
    }
}
