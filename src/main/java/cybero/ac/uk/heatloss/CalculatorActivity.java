package cybero.ac.uk.heatloss;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ShareActionProvider;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Calculates per-element heat loss from each area and its selected U-value or y-value, totals the
 * losses, and shares the results as a CSV file or as text.
 */
public class CalculatorActivity extends AppCompatActivity
{
    Button btnMultiply;
    TextView addResult, finalResult, firstLoss, secondLoss, thirdLoss, fourthLoss, fifthLoss, sixthLoss, seventhLoss;
    Spinner spinnerResult1, spinnerResult2, spinnerResult3, spinnerResult4, spinnerResult5, spinnerResult6, spinnerResult7;
    EditText firstNumber, secondNumber, thirdNumber, fourthNumber, fifthNumber, seventhNumber, myNotes;
    /**
     * There is no num6 because the sixth row has no area of its own; it uses sum.
     */
    double num1, num2, num3, num4, num5, num7;
    double spin1, spin2, spin3, spin4, spin5, spin6, spin7;
    /**
     * sum holds the total area, sum1 to sum7 the unrounded losses per row, and sum8 the total of
     * the rounded displayed losses. The menu reads these values from the last button press.
     */
    double sum, sum1, sum2, sum3, sum4, sum5, sum6, sum7, sum8;
    double loss1, loss2, loss3, loss4, loss5, loss6, loss7;
    double percentage1, percentage2, percentage3, percentage4, percentage5, percentage6, percentage7;

    /**
     * The date is taken once, when the activity instance is created, so myDate and filename stay
     * fixed for its lifetime. Every share in one session overwrites the same file, and the stamp
     * records the session start, not the moment of sharing.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("dd_MM_yyyy_HHmm");
    Date now = new Date();
    String myDate = formatter.format(now);
    String filename = "heatloss" + myDate + ".csv";

    private ShareActionProvider mShareActionProvider;


    /**
     * The first two callbacks are left empty because only the final text matters here.
     */
    TextWatcher myTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            // The CSV file is rewritten and the share intent rebuilt on every edit to the notes or
            // the total. This keeps the shared data in step with what is shown.
            setShareIntent();

        }
    };

    /**
     * These are the separators used when writing the CSV file.
     */
    private static final String COMMA_DELIMITER = ",";
    private static final String NEW_LINE_SEPARATOR = "\n";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Every file in the external cache is deleted at startup, including CSVs written by
        // earlier instances. This step is not scoped to this instance's filename.
        File[] files = getExternalCacheDir().listFiles();
        if (files != null) {
            for (File file:files) {
                file.delete();
            }
        }

        setContentView(R.layout.content_calculator);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


// Get the string from the edit text fields so it can be used in the share intent
        finalResult = findViewById(R.id.textResult2);
        myNotes = findViewById(R.id.editNotes);

        // Only the notes and the total trigger a rebuild. The total changes on every calculation,
        // so edits to the areas reach the share only after the button is pressed.
        finalResult.addTextChangedListener(myTextWatcher);
        myNotes.addTextChangedListener(myTextWatcher);



// Calculate the sum of the areas

        firstNumber = findViewById(R.id.editNumber1); // initialise the edittexts for all the numbers
        secondNumber = findViewById(R.id.editNumber2);
        thirdNumber = findViewById(R.id.editNumber3);
        fourthNumber = findViewById(R.id.editNumber4);
        fifthNumber = findViewById(R.id.editNumber5);
        addResult = findViewById(R.id.textResult);
        seventhNumber = findViewById(R.id.editNumber7);

        firstLoss = findViewById(R.id.textLoss1);
        secondLoss = findViewById(R.id.textLoss2);
        thirdLoss = findViewById(R.id.textLoss3);
        fourthLoss = findViewById(R.id.textLoss4);
        fifthLoss = findViewById(R.id.textLoss5);
        sixthLoss = findViewById(R.id.textLoss6);
        seventhLoss = findViewById(R.id.textLoss7);

        finalResult = findViewById(R.id.textResult2);


        btnMultiply = findViewById(R.id.btnMultiply); // initialise the button
        btnMultiply.setOnClickListener(new View.OnClickListener()


            // When the user taps the btnMultiply button, calculate the areas and heat losses
        {
            @Override
            public void onClick(View view)
            {

                //Check for any empty values and populate them with zeroes
                if (firstNumber.getText().toString().equals("")) {
                    firstNumber.setText("0");
                    CharSequence text1 = "Some values are zero";
                    int duration1 = Toast.LENGTH_SHORT;
                    Toast toast1 = Toast.makeText(getApplicationContext(), text1, duration1);
                    toast1.show();
                }

                if (secondNumber.getText().toString().equals("")) {
                    secondNumber.setText("0");
                    CharSequence text2 = "Some values are zero";
                    int duration2 = Toast.LENGTH_SHORT;
                    Toast toast2 = Toast.makeText(getApplicationContext(), text2, duration2);
                    toast2.show();
                }

                if (thirdNumber.getText().toString().equals("")) {
                    thirdNumber.setText("0");
                    CharSequence text3 = "Some values are zero";
                    int duration3 = Toast.LENGTH_SHORT;
                    Toast toast3 = Toast.makeText(getApplicationContext(), text3, duration3);
                    toast3.show();
                }
                if (fourthNumber.getText().toString().equals("")) {
                    fourthNumber.setText("0");
                    CharSequence text4 = "Some values are zero";
                    int duration4 = Toast.LENGTH_SHORT;
                    Toast toast4 = Toast.makeText(getApplicationContext(), text4, duration4);
                    toast4.show();
                }

                if (fifthNumber.getText().toString().equals("")) {
                    fifthNumber.setText("0");
                    CharSequence text5 = "Some values are zero";
                    int duration5 = Toast.LENGTH_SHORT;
                    Toast toast5 = Toast.makeText(getApplicationContext(), text5, duration5);
                    toast5.show();
                }

                if (seventhNumber.getText().toString().equals("")) {
                    seventhNumber.setText("0");
                    CharSequence text7 = "Some values are zero";
                    int duration7 = Toast.LENGTH_SHORT;
                    Toast toast7 = Toast.makeText(getApplicationContext(), text7, duration7);
                    toast7.show();
                }

                // Find the value of the edittex number. A field holding only a point is not a
                // number, so nothing is calculated until it is corrected.
                try {
                    num1 = Double.parseDouble(firstNumber.getText().toString());
                    num2 = Double.parseDouble(secondNumber.getText().toString());
                    num3 = Double.parseDouble(thirdNumber.getText().toString());
                    num4 = Double.parseDouble(fourthNumber.getText().toString());
                    num5 = Double.parseDouble(fifthNumber.getText().toString());
                    num7 = Double.parseDouble(seventhNumber.getText().toString());
                } catch (NumberFormatException e) {
                    Toast.makeText(getApplicationContext(), "Some values are not numbers", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Sum all the numbers
                sum = num1 + num2 + num3 + num4 + num5; // Add up all the areas


                // Display the result in the Total Area text view
                addResult.setText(String.format(Locale.UK, "%.1f", sum));

                // Find the value of the spinner U values

                spinnerResult1 = findViewById(R.id.spinner1); // initialise Spinner from the layout
                // The selected spinner text must parse as a double, so every entry in these arrays
                // must be numeric.
                spin1 = Double.parseDouble(spinnerResult1.getSelectedItem().toString());
                sum1 = num1 * spin1;
                firstLoss.setText(String.format(Locale.UK, "%.1f", sum1));

                spinnerResult2 = findViewById(R.id.spinner2);
                spin2 = Double.parseDouble(spinnerResult2.getSelectedItem().toString());
                sum2 = num2 * spin2;
                secondLoss.setText(String.format(Locale.UK, "%.1f", sum2));

                spinnerResult3 = findViewById(R.id.spinner3);
                spin3 = Double.parseDouble(spinnerResult3.getSelectedItem().toString());
                sum3 = num3 * spin3;
                thirdLoss.setText(String.format(Locale.UK, "%.1f", sum3));

                spinnerResult4 = findViewById(R.id.spinner4);
                spin4 = Double.parseDouble(spinnerResult4.getSelectedItem().toString());
                sum4 = num4 * spin4;
                fourthLoss.setText(String.format(Locale.UK, "%.1f", sum4));

                spinnerResult5 = findViewById(R.id.spinner5);
                spin5 = Double.parseDouble(spinnerResult5.getSelectedItem().toString());
                sum5 = num5 * spin5;
                fifthLoss.setText(String.format(Locale.UK, "%.1f", sum5));

                // the y-value loss is calculated by multiplying the total area
                spinnerResult6 = findViewById(R.id.spinner6);
                spin6 = Double.parseDouble(spinnerResult6.getSelectedItem().toString());
                // Unlike the other rows, the y-value is multiplied by the total area (floor, roof,
                // walls, doors and glazing), not by a single entry. For example, 100 m2 with a
                // y-value of 0.15 gives 15.0.
                sum6 = sum * spin6;
                sixthLoss.setText(String.format(Locale.UK, "%.1f", sum6));

                spinnerResult7 = findViewById(R.id.spinner7);
                spin7 = Double.parseDouble(spinnerResult7.getSelectedItem().toString());
                sum7 = num7 * spin7;
                seventhLoss.setText(String.format(Locale.UK, "%.1f", sum7));


                // Sum all the Heat Loss values
                loss1 = Double.parseDouble(firstLoss.getText().toString());
                loss2 = Double.parseDouble(secondLoss.getText().toString());
                loss3 = Double.parseDouble(thirdLoss.getText().toString());
                loss4 = Double.parseDouble(fourthLoss.getText().toString());
                loss5 = Double.parseDouble(fifthLoss.getText().toString());
                loss6 = Double.parseDouble(sixthLoss.getText().toString());
                loss7 = Double.parseDouble(seventhLoss.getText().toString());

                sum8 = loss1 + loss2 + loss3 + loss4 + loss5 + loss6 + loss7; // Add up all the heat losses
                // Place the result in a TextView

                finalResult.setText(String.format(Locale.UK, "%.1f", sum8));


            }

        });


        // Turn each resource array into the choices of a spinner

        // floor
        Spinner spinner1 = findViewById(R.id.spinner1);
        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(this,
                R.array.uv_array1, android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        spinner1.setAdapter(adapter1);

        // roof
        Spinner spinner2 = findViewById(R.id.spinner2);
        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(this,
                R.array.uv_array2, android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        spinner2.setAdapter(adapter2);

        // walls
        Spinner spinner3 = findViewById(R.id.spinner3);
        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapter3 = ArrayAdapter.createFromResource(this,
                R.array.uv_array3, android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        spinner3.setAdapter(adapter3);

        // doors
        Spinner spinner4 = findViewById(R.id.spinner4);
        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapter4 = ArrayAdapter.createFromResource(this,
                R.array.uv_array4, android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        spinner4.setAdapter(adapter4);

        // glazing
        Spinner spinner5 = findViewById(R.id.spinner5);
        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapter5 = ArrayAdapter.createFromResource(this,
                R.array.uv_array5, android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        adapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        spinner5.setAdapter(adapter5);

        // y-value
        Spinner spinner6 = findViewById(R.id.spinner6);
        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapter6 = ArrayAdapter.createFromResource(this,
                R.array.uv_array6, android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        adapter6.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        spinner6.setAdapter(adapter6);

        // Party Wall
        Spinner spinner7 = findViewById(R.id.spinner7);
        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapter7 = ArrayAdapter.createFromResource(this,
                R.array.uv_array7, android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        adapter7.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        spinner7.setAdapter(adapter7);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Another calculator may have deleted or overwritten the file while this one was hidden
        setShareIntent();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);

        // Locate MenuItem with ShareActionProvider
        MenuItem item = menu.findItem(R.id.menu_item_share);

        // Fetch and store ShareActionProvider
        mShareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(item);

        // Set up a default share intent
        setShareIntent();

        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {
            case R.id.menu_item1: // open the chart with each loss as a percentage of the total

                // Each percentage divides an unrounded loss by the rounded total, so the seven
                // values need not add up to exactly 100. Before the first calculation every field
                // is still 0.0, and 0/0 gives NaN for all seven.
                percentage1 = (sum1 / sum8) * 100;
                percentage2 = (sum2 / sum8) * 100;
                percentage3 = (sum3 / sum8) * 100;
                percentage4 = (sum4 / sum8) * 100;
                percentage5 = (sum5 / sum8) * 100;
                percentage6 = (sum6 / sum8) * 100;
                percentage7 = (sum7 / sum8) * 100;


                Intent intent = new Intent(this, ChartActivity.class);
                intent.putExtra("data_pass1", percentage1);
                intent.putExtra("data_pass2", percentage2);
                intent.putExtra("data_pass3", percentage3);
                intent.putExtra("data_pass4", percentage4);
                intent.putExtra("data_pass5", percentage5);
                intent.putExtra("data_pass6", percentage6);
                intent.putExtra("data_pass7", percentage7);

                startActivityForResult(intent, 0);
                return true;

            case R.id.menu_item2: // open the guide
                Intent intent2 = new Intent(this, GuideActivity.class);
                startActivity(intent2);
                return true;

            case R.id.menu_item3: // open insulation page with the roof, walls and glazing areas

                // This reuses the intent variable declared in the first case. It passes the roof,
                // walls and glazing areas from the last calculation, which are 0.0 if the button
                // has never been pressed.
                intent = new Intent(this, InsulationActivity.class);
                intent.putExtra("data_pass8", num2);
                intent.putExtra("data_pass9", num3);
                intent.putExtra("data_pass10", num5);
                startActivity(intent);

                return true;

            // This starts a fresh calculator on top of the current one. Its onCreate clears the
            // cache directory, which also removes the file this instance last shared, and it
            // writes a new file under a new time stamp, or the same one within the same minute.
            // onResume writes this instance's file again when the user comes back.
            case R.id.menu_item4:
                Intent intent4 = new Intent(this, CalculatorActivity.class);
                startActivity(intent4);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * This rebuilds the share intent from what is currently on screen. It reads the areas, spinner
     * choices and losses as displayed text, not from the stored doubles.
     */
    private void setShareIntent() {

        // Create an intent to share the heat loss data
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/csv");


        String msg1; // a string that will be printed as the text in the share intent


   // some of these ints just return text, so a long winded solution is called for
   // to print the text placed into the spinners, U-Values, & y-Values

            //floor U-Value
        String spin1 = ((Spinner) findViewById(R.id.spinner1)).getSelectedItem().toString();
            //roof U-Value
        String spin2 = ((Spinner) findViewById(R.id.spinner2)).getSelectedItem().toString();
            //walls U-Value
        String spin3 = ((Spinner) findViewById(R.id.spinner3)).getSelectedItem().toString();
            //doors U-Value
        String spin4 = ((Spinner) findViewById(R.id.spinner4)).getSelectedItem().toString();
            //glazing U-Value
        String spin5 = ((Spinner) findViewById(R.id.spinner5)).getSelectedItem().toString();
            //y-values
        String spin6 = ((Spinner) findViewById(R.id.spinner6)).getSelectedItem().toString();
        String spin7 = ((Spinner) findViewById(R.id.spinner7)).getSelectedItem().toString();

        // The notes are quoted, so a comma or newline in them stays in one cell
        String notes = "\"" + myNotes.getText().toString().replace("\"", "\"\"") + "\"";

        // This text body is used only if writing the file fails. Its rows must match the file
        // layout below.
        msg1 = "To make a spreadsheet from the data below, paste it into Notepad, save as .csv then open in Excel or Google Sheets.\n" +
                "Date and Time" + "," + "Location" + "\n"+
                myDate.toString() + "," + notes + "\n"+
                "," + "Area m2" + "," + "U-value" + "," + "Heat Loss" + "\n"+
                "Floor" + "," + firstNumber.getText().toString() +  // floor area
                "," + spin1.toString() + "," + firstLoss.getText().toString() + "\n"+
                "Roof" + "," + secondNumber.getText().toString() + // roof area
                "," + spin2.toString() + "," + secondLoss.getText().toString() + "\n"+
                "Walls" + "," + thirdNumber.getText().toString() + // walls area
                "," + spin3.toString() + "," + thirdLoss.getText().toString() + "\n"+
                "Doors" + "," + fourthNumber.getText().toString() + // doors area
                "," + spin4.toString() + "," + fourthLoss.getText().toString() + "\n"+
                "Glazing" + "," + fifthNumber.getText().toString() +// glazing area
                "," + spin5.toString() + "," + fifthLoss.getText().toString() +"\n"+
                ",," + "y-Value" + "\n" +
                "Total Area (excluding party wall)" + "," + addResult.getText().toString() +  // total area
                "," + spin6.toString() + "," + sixthLoss.getText().toString() + "\n"+
                "Party Wall" + "," + seventhNumber.getText().toString() + // party area
                "," + spin7.toString() + "," + seventhLoss.getText().toString() + "\n"+
                ",," + "Total (W/K)" + "," + finalResult.getText().toString();  // total heat loss

        try {
            Context c = getApplicationContext();
            File cacheDir = c.getExternalCacheDir();

            // The file name is fixed for this activity, so each call replaces the previous
            // contents.
            File saveFile = new File(cacheDir, filename);
            FileWriter fw = new FileWriter(saveFile);

            // The rows written here repeat the layout of msg1 without its instruction line. A
            // change to one layout needs the same change in the other.
            fw.write(String.format("Date and Time"));
            fw.write(COMMA_DELIMITER);
            fw.write(String.format("Location"));
            fw.write(NEW_LINE_SEPARATOR);
            fw.write(String.format(myDate.toString()));
            fw.write(COMMA_DELIMITER);
            fw.write(notes);
            fw.write(NEW_LINE_SEPARATOR);
            fw.write(COMMA_DELIMITER);
            fw.write(String.format("Area m2"));
            fw.write(COMMA_DELIMITER);
            fw.write(String.format("U-value"));
            fw.write(COMMA_DELIMITER);
            fw.write(String.format("Heat Loss"));
            fw.write(NEW_LINE_SEPARATOR);
            fw.write(String.format("Floor"));
            fw.write(COMMA_DELIMITER);
            fw.write(String.format(firstNumber.getText().toString()));
            fw.write(COMMA_DELIMITER);
            fw.write(String.format(spin1.toString()));
            fw.write(COMMA_DELIMITER);
            fw.write(String.format(firstLoss.getText().toString()));
            fw.write(NEW_LINE_SEPARATOR);
            fw.write(String.format("Roof"));
            fw.write(COMMA_DELIMITER);
            fw.write(String.format(secondNumber.getText().toString()));
            fw.write(COMMA_DELIMITER);
            fw.write(String.format(spin2.toString()));
            fw.write(COMMA_DELIMITER);
            fw.write(String.format(secondLoss.getText().toString()));
            fw.write(NEW_LINE_SEPARATOR);
            fw.write(String.format("Walls"));
            fw.write(COMMA_DELIMITER);
            fw.write(String.format(thirdNumber.getText().toString()));
            fw.write(COMMA_DELIMITER);
            fw.write(String.format(spin3.toString()));
            fw.write(COMMA_DELIMITER);
            fw.write(String.format(thirdLoss.getText().toString()));
            fw.write(NEW_LINE_SEPARATOR);
            fw.write(String.format("Doors"));
            fw.write(COMMA_DELIMITER);
            fw.write(String.format(fourthNumber.getText().toString()));
            fw.write(COMMA_DELIMITER);
            fw.write(String.format(spin4.toString()));
            fw.write(COMMA_DELIMITER);
            fw.write(String.format(fourthLoss.getText().toString()));
            fw.write(NEW_LINE_SEPARATOR);
            fw.write(String.format("Glazing"));
            fw.write(COMMA_DELIMITER);
            fw.write(String.format(fifthNumber.getText().toString()));
            fw.write(COMMA_DELIMITER);
            fw.write(String.format(spin5.toString()));
            fw.write(COMMA_DELIMITER);
            fw.write(String.format(fifthLoss.getText().toString()));
            fw.write(NEW_LINE_SEPARATOR);
            fw.write(COMMA_DELIMITER);
            fw.write(COMMA_DELIMITER);
            fw.write(String.format("y-Value"));
            fw.write(NEW_LINE_SEPARATOR);
            fw.write(String.format("Total Area (excluding party wall)"));
            fw.write(COMMA_DELIMITER);
            fw.write(String.format(addResult.getText().toString()));
            fw.write(COMMA_DELIMITER);
            fw.write(String.format(spin6.toString()));
            fw.write(COMMA_DELIMITER);
            fw.write(String.format(sixthLoss.getText().toString()));
            fw.write(NEW_LINE_SEPARATOR);
            fw.write(String.format("Party Wall"));
            fw.write(COMMA_DELIMITER);
            fw.write(String.format(seventhNumber.getText().toString()));
            fw.write(COMMA_DELIMITER);
            fw.write(String.format(spin7.toString()));
            fw.write(COMMA_DELIMITER);
            fw.write(String.format(seventhLoss.getText().toString()));
            fw.write(NEW_LINE_SEPARATOR);
            fw.write(COMMA_DELIMITER);
            fw.write(COMMA_DELIMITER);
            fw.write(String.format("Total (W/K)"));
            fw.write(COMMA_DELIMITER);
            fw.write(String.format(finalResult.getText().toString()));
            fw.close();

            // The stream and its read grant are attached only after the file has been written and
            // closed. If writing throws, the intent carries only the text fallback.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(c, getPackageName() + ".fileprovider", saveFile));
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Download the attached file and open it in Excel or Google Sheets to display a spreadsheet.");

        }

        catch (Exception ex)
        {
            // Any failure while writing the file lands here, and the whole table is sent as plain
            // text instead.
            shareIntent.putExtra(Intent.EXTRA_TEXT, msg1);
        }

        // The subject is set on both the file path and the text path.
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Heat Loss Calculator");

        // Make sure the provider knows
        // it should work with that Intent. Restored text can arrive before the menu is made, and
        // onCreateOptionsMenu sets the intent then.
        if (mShareActionProvider != null) {
            mShareActionProvider.setShareIntent(shareIntent);
        }

    }


}
