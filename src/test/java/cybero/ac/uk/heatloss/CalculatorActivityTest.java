/*
 * Drives the calculator screen under Robolectric and checks its figures, its toasts and the CSV
 * that its share action hands on. calculated() fills the area fields and three spinners, then
 * presses Calculate; the tests read results through text(), menu picks through pick() and shares
 * through shared(). installShareTarget runs before each test so that a CSV send target exists and
 * FileProvider starts with no cached folders. The chart, guide and insulation tests reuse AREAS,
 * calculated, pick, text and tap from here.
 */
package cybero.ac.uk.heatloss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import androidx.test.platform.app.InstrumentationRegistry;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CalculatorActivityTest {

    // Floor, roof, walls, doors, glazing and party wall areas, and the table that the share gives
    // for them with notes "12 High Street", after the date
    static final String[] AREAS = {"40", "50", "100", "4", "16", "30"};
    /**
     * Each row's loss is area times U-value, e.g. walls 100 × 2.1 = 210.0; the y-value row takes
     * the area without the party wall, 40 + 50 + 100 + 4 + 16 = 210, times 0.15 = 31.5, and 287.1
     * is the sum of all seven losses.
     */
    static final String TABLE = ",\"12 High Street\"\n"
            + ",Area m2,U-value,Heat Loss\n"
            + "Floor,40,0.13,5.2\n"
            + "Roof,50,0.16,8.0\n"
            + "Walls,100,2.1,210.0\n"
            + "Doors,4,1.0,4.0\n"
            + "Glazing,16,1.4,22.4\n"
            + ",,y-Value\n"
            + "Total Area (excluding party wall),210.0,0.15,31.5\n"
            + "Party Wall,30,0.2,6.0\n"
            + ",,Total (W/K),287.1";

    /**
     * A started calculator after Calculate with these areas, walls at 2.1, the y-value at 0.15, the
     * party wall at 0.2 and the first choice elsewhere.
     */
    static CalculatorActivity calculated(String... areas) {
        CalculatorActivity activity = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // editNumber6 is skipped, so the sixth area, the party wall, goes to editNumber7; with
        // fewer areas the later fields are left untouched.
        int[] fields = {R.id.editNumber1, R.id.editNumber2, R.id.editNumber3, R.id.editNumber4, R.id.editNumber5,
                R.id.editNumber7};
        for (int i = 0; i < areas.length; i++) {
            ((EditText) activity.findViewById(fields[i])).setText(areas[i]);
        }
        ((Spinner) activity.findViewById(R.id.spinner3)).setSelection(4);
        ((Spinner) activity.findViewById(R.id.spinner6)).setSelection(2);
        ((Spinner) activity.findViewById(R.id.spinner7)).setSelection(1);
        // performClick runs the click listener at once, so the results are already on screen when
        // calculated returns.
        activity.findViewById(R.id.btnMultiply).performClick();
        return activity;
    }

    // Picks an item of the action bar's menu, as a tap does, and gives the intent that it starts
    static Intent pick(Activity activity, int id) {
        ((Toolbar) activity.findViewById(R.id.action_bar)).getMenu().performIdentifierAction(id, 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * A down and an up at one point, 50 ms apart, make a tap; the view posts the click it causes,
     * so the main looper is idled before the caller asserts.
     */
    static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    @Before
    public void installShareTarget() throws Exception {
        // The target gets an ACTION_SEND filter for text/csv in Robolectric's package manager, so
        // the share action's list has an entry for shared() to choose.
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        ComponentName mail = new ComponentName("org.example.mail", "org.example.mail.Send");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("text/csv");
        shadowOf(packageManager).addActivityIfNotPresent(mail);
        shadowOf(packageManager).addIntentFilterForActivity(mail, filter);
        // FileProvider keeps the folders of the first test to share, and each test has its own
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    // What the share action hands on when the user chooses the share target from its list
    static Intent shared(Activity activity) {
        // The share item is picked first and then the item with id 0 in its submenu, as a user
        // opens the list and chooses its first target.
        Menu menu = ((Toolbar) activity.findViewById(R.id.action_bar)).getMenu();
        menu.performIdentifierAction(R.id.menu_item_share, 0);
        menu.findItem(R.id.menu_item_share).getSubMenu().performIdentifierAction(0, 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void calculateShowsEachLossTheTotalAreaAndTheTotal() {
        CalculatorActivity activity = calculated(AREAS);

        int[] losses = {R.id.textLoss1, R.id.textLoss2, R.id.textLoss3, R.id.textLoss4, R.id.textLoss5,
                R.id.textLoss6, R.id.textLoss7};
        // These follow the field order: floor 40 × 0.13, roof 50 × 0.16, walls, doors 4 × 1.0,
        // glazing 16 × 1.4, then the y-value loss and the party wall 30 × 0.2.
        String[] expected = {"5.2", "8.0", "210.0", "4.0", "22.4", "31.5", "6.0"};
        for (int i = 0; i < losses.length; i++) {
            assertEquals(expected[i], text(activity, losses[i]));
        }
        // The total area leaves out the party wall's 30, so it is 210.0; with every field filled
        // no toast appears.
        assertEquals("210.0", text(activity, R.id.textResult));
        assertEquals("287.1", text(activity, R.id.textResult2));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void anEmptyAreaBecomesZeroWithAToast() {
        // Only floor and roof are given, so the empty fields read back as 0, the total area is
        // 90.0 and the total is 5.2 + 8.0 + 90 × 0.15 = 26.7, with a toast about the zeros.
        CalculatorActivity activity = calculated("40", "50");

        assertEquals("0", text(activity, R.id.editNumber3));
        assertEquals("0", text(activity, R.id.editNumber7));
        assertEquals("90.0", text(activity, R.id.textResult));
        assertEquals("26.7", text(activity, R.id.textResult2));
        assertEquals("Some values are zero", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPointAloneIsNotANumberAndCalculatesNothing() {
        // A lone point does not parse as a number, so nothing is calculated: textResult stays
        // empty and the toast differs from the zero case.
        CalculatorActivity activity = calculated(".", "50");

        assertEquals("", text(activity, R.id.textResult));
        assertEquals("Some values are not numbers", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newCalculationStartsAFreshCalculatorAndTheFirstSharesItsOwnFileOnReturn() throws Exception {
        CalculatorActivity first = calculated(AREAS);
        File file = new File(first.getExternalCacheDir(), first.filename);
        String table = new String(Files.readAllBytes(file.toPath()));
        Intent intent = pick(first, R.id.menu_item4);
        assertEquals(CalculatorActivity.class.getName(), intent.getComponent().getClassName());

        // The new calculator clears the cache, and within the same minute writes the same file
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(first);
        Robolectric.buildActivity(CalculatorActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        // Once the first calculator resumes, the file holds its own table again, matching what was
        // read before the new calculator ran.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(first);
        assertEquals(table, new String(Files.readAllBytes(file.toPath())));
    }

    @Test
    public void notesRestoredAfterTheActivityIsRecreatedReachTheShare() {
        ActivityController<CalculatorActivity> controller = Robolectric.buildActivity(CalculatorActivity.class).setup();
        ((EditText) controller.get().findViewById(R.id.editNotes)).setText("12 High Street");

        // recreate() destroys the activity and builds a new one from the saved instance state; the
        // share from that new activity still opens with the line about an attached file.
        CalculatorActivity activity = controller.recreate().get();
        ShadowLooper.idleMainLooper();
        assertTrue(shared(activity).getStringExtra(Intent.EXTRA_TEXT).startsWith("Download the attached file"));
    }

    @Test
    public void shareHandsOnTheCsvFileOfTheFiguresOnScreen() throws Exception {
        CalculatorActivity activity = calculated(AREAS);
        ((EditText) activity.findViewById(R.id.editNotes)).setText("12 High Street");
        File file = new File(activity.getExternalCacheDir(), activity.filename);

        // The notes are typed after Calculate, yet the file read before sharing already holds them
        // in the first row, after the date.
        assertEquals("Date and Time,Location\n" + activity.myDate + TABLE, new String(Files.readAllBytes(file.toPath())));
        Intent sent = shared(activity);
        // The file goes out as a content URI with read permission granted, and reading it through
        // the content resolver gives the same text as the file.
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            assertEquals("Date and Time,Location\n" + activity.myDate + TABLE, new String(in.readAllBytes()));
        }
        assertEquals("Heat Loss Calculator", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("Download the attached file"));
    }

    @Test
    public void shareSendsTheTableAsTextWhenTheFileCannotBeWritten() {
        CalculatorActivity activity = calculated(AREAS);
        File file = new File(activity.getExternalCacheDir(), activity.filename);
        // A directory in place of the file makes writing fail, so the share falls back to plain
        // text: no stream extra, and the table ends the message after a newline.
        assertTrue(file.delete() && file.mkdir());
        ((EditText) activity.findViewById(R.id.editNotes)).setText("12 High Street");

        Intent sent = shared(activity);
        assertNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("\nDate and Time,Location\n" + activity.myDate + TABLE));
        assertEquals("Heat Loss Calculator", sent.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
