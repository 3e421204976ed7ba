/*
 * Opens the guide from the calculator's menu, taps the first link in each of its two texts, and
 * checks that a view intent starts for that link's URL. The tap point is worked out from the text
 * layout, so it falls on the link's characters.
 */
package cybero.ac.uk.heatloss;

import static cybero.ac.uk.heatloss.CalculatorActivityTest.pick;
import static cybero.ac.uk.heatloss.CalculatorActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Native graphics gives real text measurement, so layout positions match where the text is drawn.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GuideActivityTest {

    @Test
    public void aTapOnALinkInEachTextOpensItsPage() {
        CalculatorActivity calculator = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, pick(calculator, R.id.menu_item2)).setup().get();
        ShadowLooper.idleMainLooper();

        for (int id : new int[] {R.id.textDefinitions, R.id.textLearn}) {
            TextView text = guide.findViewById(id);
            Spanned spanned = (Spanned) text.getText();
            URLSpan link = spanned.getSpans(0, spanned.length(), URLSpan.class)[0];
            // One character past the span's start keeps the point inside the link rather than on
            // its edge with the text before it.
            int offset = spanned.getSpanStart(link) + 1;
            Layout layout = text.getLayout();
            int line = layout.getLineForOffset(offset);
            // Layout coordinates leave out padding, so the total padding is added; y is the middle
            // of the link's line.
            tap(text, text.getTotalPaddingLeft() + layout.getPrimaryHorizontal(offset),
                    text.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f);

            Intent opened = shadowOf(guide).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(link.getURL(), opened.getDataString());
        }
    }
}
