/*
 * Opens the insulation screen with the intent from the calculator's menu and checks the roof,
 * walls and glazing areas, 50, 100 and 16 from AREAS, then the loss for each chosen option after
 * btnLoss.
 */
package cybero.ac.uk.heatloss;

import static cybero.ac.uk.heatloss.CalculatorActivityTest.AREAS;
import static cybero.ac.uk.heatloss.CalculatorActivityTest.calculated;
import static cybero.ac.uk.heatloss.CalculatorActivityTest.pick;
import static cybero.ac.uk.heatloss.CalculatorActivityTest.text;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InsulationActivityTest {

    @Test
    public void insulationShowsTheLossOfEachChosenOptionForTheLastAreas() {
        InsulationActivity insulation = Robolectric.buildActivity(InsulationActivity.class,
                pick(calculated(AREAS), R.id.menu_item3)).setup().get();
        assertEquals("50.0", text(insulation, R.id.textArea1));
        assertEquals("100.0", text(insulation, R.id.textArea2));
        assertEquals("16.0", text(insulation, R.id.textArea3));

        insulation.findViewById(R.id.radio1c).performClick();
        insulation.findViewById(R.id.radio2b).performClick();
        insulation.findViewById(R.id.btnLoss).performClick();

        // 6.0 for 50 m2 and 60.0 for 100 m2 work out to 0.12 and 0.6 per m2; the glazing group has
        // no choice yet, so its loss stays empty.
        assertEquals("6.0 W/K", text(insulation, R.id.textLoss1));
        assertEquals("60.0 W/K", text(insulation, R.id.textLoss2));
        assertEquals("", text(insulation, R.id.textLoss3));

        insulation.findViewById(R.id.radio3a).performClick();
        insulation.findViewById(R.id.btnLoss).performClick();
        // With radio3a chosen, pressing again gives 64.0 for 16 m2, which is 4.0 per m2.
        assertEquals("64.0 W/K", text(insulation, R.id.textLoss3));
    }
}
