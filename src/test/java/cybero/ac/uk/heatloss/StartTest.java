/*
 * Launches the app as a launcher does and checks that a CSV left in the external cache is deleted,
 * that the first screen is the calculator, and that all seven spinners have items.
 */
package cybero.ac.uk.heatloss;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startClearsTheCacheAndShowsTheCalculatorWithEverySpinnerFilled() throws Exception {
        // The file exists before launch, so its absence afterwards shows that the start cleared
        // it.
        File left = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "heatloss01_08_2026_0900.csv");
        assertTrue(left.createNewFile());

        Activity activity = Launcher.launch();

        assertTrue(activity instanceof CalculatorActivity);
        assertFalse(left.exists());
        for (int id : new int[] {R.id.spinner1, R.id.spinner2, R.id.spinner3, R.id.spinner4, R.id.spinner5,
                R.id.spinner6, R.id.spinner7}) {
            assertTrue(((Spinner) activity.findViewById(id)).getAdapter().getCount() > 0);
        }
    }
}
