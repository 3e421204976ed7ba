package cybero.ac.uk.heatloss;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.Locale;

/**
 * This activity allows user to select the level or insulation in a selected area. Calculations are
 * performed to see what level of heat loss each area has.
 */
public class InsulationActivity extends AppCompatActivity {

    // Retrieve information from the previous activity
    double value8, value9, value10;

    // Initialise separate radio groups for the 3 different insulation selections
    RadioGroup radioGroup1, radioGroup2, radioGroup3;
    /**
     * The first, second and third buttons in each group are tied to the first, second and third
     * factors for that area in the click handler.
     */
    RadioButton roof1, roof2, roof3, wall1, wall2, wall3, glazing1, glazing2, glazing3;
    // Initialise calculate button
    Button button;
    // Initialise textview that will display the current and remaining areas
    TextView firstArea, secondArea, thirdArea;
    // Initialise temp textview that will display the calculated heat loss
    TextView multiplyResult1, multiplyResult2, multiplyResult3;
    // Initialise temp variables that will store the calculations
    double loss1, loss2, loss3, loss4, loss5, loss6, loss7, loss8, loss9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_insulation);

        // The activity will only display in portrait mode
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Retrieve information passed through a new intent
        Intent i = getIntent();
        // A missing extra falls back to 0, so that area shows 0.0 and every loss for it is 0.0
        // W/K.
        value8 = i.getDoubleExtra("data_pass8", 0);
        value9 = i.getDoubleExtra("data_pass9", 0);
        value10 = i.getDoubleExtra("data_pass10", 0);

        // Access the id of the radio groups in the content_insulation document
        radioGroup1 = findViewById(R.id.radioRoof);
        // value8 goes with the roof group, value9 with the wall group and value10 with the window
        // group. The calculations below rely on that pairing.
        radioGroup2 = findViewById(R.id.radioWall);
        radioGroup3 = findViewById(R.id.radioWindow);

        // Access the id of each radio button in the content_insulation document
        roof1 = findViewById(R.id.radio1a);
        roof2 = findViewById(R.id.radio1b);
        roof3 = findViewById(R.id.radio1c);
        wall1 = findViewById(R.id.radio2a);
        wall2 = findViewById(R.id.radio2b);
        wall3 = findViewById(R.id.radio2c);
        glazing1 = findViewById(R.id.radio3a);
        glazing2 = findViewById(R.id.radio3b);
        glazing3 = findViewById(R.id.radio3c);

        // Access the textview that will display the current and remaining areas
        firstArea = findViewById(R.id.textArea1);
        secondArea = findViewById(R.id.textArea2);
        thirdArea = findViewById(R.id.textArea3);

        // Access the temp textview used to calculate and display heat loss
        multiplyResult1 = findViewById(R.id.textLoss1);
        multiplyResult2 = findViewById(R.id.textLoss2);
        multiplyResult3 = findViewById(R.id.textLoss3);

        // Format areas into oen decimal place and set it to the area text views
        firstArea.setText(String.format(Locale.UK,"%.1f", value8));
        secondArea.setText(String.format(Locale.UK,"%.1f", value9));
        thirdArea.setText(String.format(Locale.UK,"%.1f", value10));

        // Access the id of the calculate button in the content_insulation document
        button = findViewById(R.id.btnLoss);

        // Calculate button is clicked
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Retrieve the selected option from each radio group
                int selected1 = radioGroup1.getCheckedRadioButtonId();
                int selected2 = radioGroup2.getCheckedRadioButtonId();
                int selected3 = radioGroup3.getCheckedRadioButtonId();

                // Each option in the radio group has a heat loss calculation which is added separately
                loss1 = 1.8 * value8;
                loss2 = 0.45 * value8;
                loss3 = 0.12 * value8;
                loss4 = 2.0 * value9;
                loss5 = 0.6 * value9;
                loss6 = 0.22 * value9;
                loss7 = 4.0 * value10;
                loss8 = 1.8 * value10;
                loss9 = 1.0 * value10;

                // String value of separate heat loss result
                String roof_loss_1 = String.format(Locale.UK,"%.1f", loss1) + " W/K";
                String roof_loss_2 = String.format(Locale.UK,"%.1f", loss2) + " W/K";
                String roof_loss_3 = String.format(Locale.UK,"%.1f", loss3) + " W/K";
                String wall_loss_1 = String.format(Locale.UK,"%.1f", loss4) + " W/K";
                String wall_loss_2 = String.format(Locale.UK,"%.1f", loss5) + " W/K";
                String wall_loss_3 = String.format(Locale.UK,"%.1f", loss6) + " W/K";
                String glazing_loss_1 = String.format(Locale.UK,"%.1f", loss7) + " W/K";
                String glazing_loss_2 = String.format(Locale.UK,"%.1f", loss8) + " W/K";
                String glazing_loss_3 = String.format(Locale.UK,"%.1f", loss9) + " W/K";

                // Selected option in the roof options display the relevant result
                if (selected1 == roof1.getId()){
                    multiplyResult1.setText(roof_loss_1);
                } else if (selected1 == roof2.getId()) {
                    multiplyResult1.setText(roof_loss_2);
                } else if (selected1 == roof3.getId()) {
                    multiplyResult1.setText(roof_loss_3);
                }

                // Selected option in the wall options display the relevant result
                if (selected2 == wall1.getId()) {
                    multiplyResult2.setText(wall_loss_1);
                } else if (selected2 == wall2.getId()) {
                    multiplyResult2.setText(wall_loss_2);
                } else if (selected2 == wall3.getId()) {
                    multiplyResult2.setText(wall_loss_3);
                }

                // Selected option in the window options display the relevant result
                if (selected3 == glazing1.getId()) {
                    multiplyResult3.setText(glazing_loss_1);
                } else if (selected3 == glazing2.getId()) {
                    multiplyResult3.setText(glazing_loss_2);
                } else if (selected3 == glazing3.getId()) {
                    multiplyResult3.setText(glazing_loss_3);
                }
            }
        });
    }
}
