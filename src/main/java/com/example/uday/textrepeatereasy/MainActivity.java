/*
 * Repeats a piece of user text a chosen number of times and lets the user copy or share the
 * result. onCreate looks up the views and registers the activity as click listener for the go,
 * reset, copy and share buttons, and onClick dispatches on the clicked view's id. The go case
 * builds the string, shows it in fullText and stores it in copyStr, which copy and share then
 * read, so both send the last generated result (empty before the first). Reset and the refresh
 * menu item clear the fields and untick the boxes, while the share menu item sends a fixed
 * recommendation message.
 */
package com.example.uday.textrepeatereasy;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Random;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * returnRandom only draws indexes 0 to 25 of this string, which are the lowercase letters.
     */
    String alphabet = "abcdefghijklmnopqrstuvwxyzKeVo";
    long number = 0;
    EditText inputField, noOfRepetitions, fullText;

    Button goFor, reset, copyBtn, shareBtn;
    CheckBox spaceBox, lineBox, randomBox;
    private String text = "";
    /**
     * Copy and share read this rather than fullText, so edits made by hand in the output box are
     * not what gets sent.
     */
    public String copyStr = "";

    ClipboardManager clipboardManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        inputField = (EditText) findViewById(R.id.edit_input_id);
        noOfRepetitions = (EditText) findViewById(R.id.edit_no_times_id);
        fullText = (EditText) findViewById(R.id.full_text_id);

        goFor = (Button) findViewById(R.id.go_id);
        spaceBox = (CheckBox) findViewById(R.id.check_space_id);
        lineBox = (CheckBox) findViewById(R.id.check_line_id);
        randomBox = (CheckBox) findViewById(R.id.check_random_id);
        reset = (Button) findViewById(R.id.reset_id);
        copyBtn = (Button)findViewById(R.id.copy_id);
        shareBtn = (Button)findViewById(R.id.share_id);

        // Fetched once here; the copy case relies on it being set before any click arrives.
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);


        goFor.setOnClickListener(this);
        reset.setOnClickListener(this);
        copyBtn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_id:

                text = inputField.getText().toString();
                // An empty count stops here with a field error, before any parsing.
                if (noOfRepetitions.getText().toString().equals("")) {
                    noOfRepetitions.setError("Please enter the no of times");
                    return;
                }
                try {
                    number = Long.parseLong(noOfRepetitions.getText().toString());
                } catch (NumberFormatException e) {
                    number = Long.MAX_VALUE;
                }
                // Zero or a negative count passes this check, but the loop then never runs and the
                // result is empty.
                if (number <= 3000) {
                    String finalString = "";
                    for (int i = 0; i < number; i++) {

                        // Branch order sets precedence: with both space and line ticked, tabs win,
                        // and random adds fresh letters on each repetition. Example: text "hi",
                        // count 3, only space ticked gives "hi\thi\thi\t", trailing tab included.
                        if (spaceBox.isChecked() && randomBox.isChecked()) {
                            finalString += returnRandom(text).concat("\t");
                        }else if (lineBox.isChecked() && randomBox.isChecked()) {
                            finalString += returnRandom(text).concat("\n");
                        }else if (spaceBox.isChecked()) {
                            finalString += text.concat("\t");
                        }  else if (lineBox.isChecked()) {
                            finalString += text.concat("\n");
                        } else if (randomBox.isChecked()) {
                            // Random alone adds no separator, so each suffix runs straight into
                            // the next copy of the text.
                            finalString += returnRandom(text);
                        } else {
                            finalString += text;
                        }
                    }

                    fullText.setText(finalString);
                    copyStr = finalString;
                } else {
                    Toast.makeText(this, "Please enter the no range between 1 - 3000", Toast.LENGTH_LONG).show();
                    noOfRepetitions.setError("Please enter the no range between 1 - 3000");
                }
                break;

            // Leaves copyStr untouched, so copy and share still send the previous result after a
            // reset. Each box is toggled only when checked, because toggle flips the state rather
            // than clearing it.
            case R.id.reset_id:
                fullText.setText("");
                inputField.setText("");
                noOfRepetitions.setText("");
                if (spaceBox.isChecked())
                    spaceBox.toggle();
                if (lineBox.isChecked())
                    lineBox.toggle();
                if (randomBox.isChecked())
                    randomBox.toggle();
                break;

            case R.id.copy_id:
                ClipData clipData = ClipData.newPlainText("copy", copyStr);
                clipboardManager.setPrimaryClip(clipData);
                Toast.makeText(this, "Copied", Toast.LENGTH_LONG).show();
                break;

            // Wraps the send intent in a chooser so the user picks the receiving app each time.
            case R.id.share_id:
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, copyStr);
                sharingIntent.setType("text/plain");
                startActivity(Intent.createChooser(sharingIntent, "Share text with"));

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_share:
                Toast.makeText(MainActivity.this, getString(R.string.share_app_with), Toast.LENGTH_SHORT).show();
                // Any exception from building or starting the chooser is swallowed, leaving only
                // the toast shown above.
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Easy Repeater Text");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this amazing  application\n\n" + "http://play.google.com/store/apps/details?id=com.example.textrepeatereasy" + "\n\n\n");
                    startActivity(Intent.createChooser(shareIntent, getString(R.string.share_app_with)));
                } catch (Exception e) {
                }
                break;
            // Performs the same clearing as the reset button and likewise keeps copyStr.
            case R.id.action_refresh:
                fullText.setText("");
                inputField.setText("");
                noOfRepetitions.setText("");
                if (spaceBox.isChecked())
                    spaceBox.toggle();
                if (lineBox.isChecked())
                    lineBox.toggle();
                if (randomBox.isChecked())
                    randomBox.toggle();
        }
        // Returns true for every item, including ones matched by neither case.
        return true;
    }

    // Returns the given text followed by 1 to 9 random lowercase letters.
    String returnRandom(String text) {

        String finalString = text;
        // A new Random is made on each call, and num is 1 plus a value from 0 to 8, so between 1
        // and 9 letters are appended.
        Random n = new Random();
        int num = 1 + n.nextInt(9);
        for (int k = 0; k < num; k++) {
            char randomChar = alphabet.charAt(n.nextInt(26));
            finalString += randomChar;
        }
        return finalString;
    }


}
