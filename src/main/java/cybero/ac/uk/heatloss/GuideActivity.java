package cybero.ac.uk.heatloss;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

/**
 * This activity is used to provide guidance on terminology and places to research or investigate
 * to help the user understand U-Value and insulation.
 */
public class GuideActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_guide);

        // The activity will only display in portrait mode
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Create hyperlinks from text in definitions and learn section
        TextView tvDefinitions = findViewById(R.id.textDefinitions);
        // Without a link movement method, links in the text are drawn but taps on them do nothing.
        // Each text view needs its own call.
        tvDefinitions.setMovementMethod(LinkMovementMethod.getInstance());
        TextView tvLearn = findViewById(R.id.textLearn);
        tvLearn.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
