/*
 * A four-digit PIN pad that either sets the app-wide password or checks an entered one, chosen by
 * the passwordDs intent extra. Each digit tap advances currPosition, stores the digit in the
 * matching slot and darkens one of four dots; delete lightens the current dot and steps back. At
 * four digits, "설정" mode takes the code twice and saves it to SharedPreferences when both entries
 * match, while "확인" mode compares it with the saved value. Success returns passwordYN "Y" through
 * setResult, and a completed attempt in either mode resets the pad.
 */
package com.talnolix.android.oknote;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class PasswordActivity extends AppCompatActivity implements View.OnClickListener{

    TextView xml_password_label;
    ImageView xml_password_1;
    ImageView xml_password_2;
    ImageView xml_password_3;
    ImageView xml_password_4;
    Button xml_button0;
    Button xml_button1;
    Button xml_button2;
    Button xml_button3;
    Button xml_button4;
    Button xml_button5;
    Button xml_button6;
    Button xml_button7;
    Button xml_button8;
    Button xml_button9;
    Button xml_button_cancel;
    ImageButton xml_button_delete;

    String inputValue;
    /**
     * Number of digits entered so far, from 0 to 4. It selects which inputPassword slot and dot
     * the current digit fills.
     */
    int currPosition = 0;
    String inputPassword1;
    String inputPassword2;
    String inputPassword3;
    String inputPassword4;
    String firstPassword;
    String secondPassword;
    /**
     * "1" while taking the first entry in set mode, and "2" while taking the confirming entry.
     */
    String firstSecondDs;
    /**
     * Mode read from the starting intent. onClick and onBackPressed call equals on it, so the
     * extra must be present.
     */
    String passwordDs;
    String setDs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.password_activity);

        xml_password_label = (TextView) findViewById(R.id.xml_password_label);
        xml_password_1 = (ImageView) findViewById(R.id.xml_password_1);
        xml_password_2 = (ImageView) findViewById(R.id.xml_password_2);
        xml_password_3 = (ImageView) findViewById(R.id.xml_password_3);
        xml_password_4 = (ImageView) findViewById(R.id.xml_password_4);
        xml_button0 = (Button) findViewById(R.id.xml_button0);
        xml_button1 = (Button) findViewById(R.id.xml_button1);
        xml_button2 = (Button) findViewById(R.id.xml_button2);
        xml_button3 = (Button) findViewById(R.id.xml_button3);
        xml_button4 = (Button) findViewById(R.id.xml_button4);
        xml_button5 = (Button) findViewById(R.id.xml_button5);
        xml_button6 = (Button) findViewById(R.id.xml_button6);
        xml_button7 = (Button) findViewById(R.id.xml_button7);
        xml_button8 = (Button) findViewById(R.id.xml_button8);
        xml_button9 = (Button) findViewById(R.id.xml_button9);
        xml_button_cancel = (Button) findViewById(R.id.xml_button_cancel);
        xml_button_delete = (ImageButton) findViewById(R.id.xml_button_delete);

        passwordDs = getIntent().getStringExtra("passwordDs");

        //처음
        firstSecondDs = "1";

        xml_button0.setOnClickListener(this);
        xml_button1.setOnClickListener(this);
        xml_button2.setOnClickListener(this);
        xml_button3.setOnClickListener(this);
        xml_button4.setOnClickListener(this);
        xml_button5.setOnClickListener(this);
        xml_button6.setOnClickListener(this);
        xml_button7.setOnClickListener(this);
        xml_button8.setOnClickListener(this);
        xml_button9.setOnClickListener(this);
        xml_button_delete.setOnClickListener(this);
    }


        @Override
        protected void onResume() {
            super.onResume();
        }

    private void showToast(String text) {
        Toast.makeText(PasswordActivity.this, text, Toast.LENGTH_SHORT).show();
    }

    //이전
    @Override
    public void onBackPressed(){
        // In "설정" or "해제" mode, back closes through the default path. Any other mode, such as
        // "확인", finishes with RESULT_OK and passwordYN "N", so the caller always gets an explicit
        // answer.
        if(passwordDs.equals("설정") || passwordDs.equals("해제")) {
            super.onBackPressed();
        } else {
            Intent intent = new Intent();
            intent.putExtra("passwordYN", "N");
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onClick(View view) {

        // A digit sets inputValue and advances currPosition, and the shared code after the switch
        // stores it. Cancel and delete return early, so nothing is stored for them.
        switch (view.getId()) {
            case R.id.xml_button0:
                inputValue = "0";
                currPosition++;
                break;
            case R.id.xml_button1:
                inputValue = "1";
                currPosition++;
                break;
            case R.id.xml_button2:
                inputValue = "2";
                currPosition++;
                break;
            case R.id.xml_button3:
                inputValue = "3";
                currPosition++;
                break;
            case R.id.xml_button4:
                inputValue = "4";
                currPosition++;
                break;
            case R.id.xml_button5:
                inputValue = "5";
                currPosition++;
                break;
            case R.id.xml_button6:
                inputValue = "6";
                currPosition++;
                break;
            case R.id.xml_button7:
                inputValue = "7";
                currPosition++;
                break;
            case R.id.xml_button8:
                inputValue = "8";
                currPosition++;
                break;
            case R.id.xml_button9:
                inputValue = "9";
                currPosition++;
                break;
            case R.id.xml_button_cancel:
                return;
            case R.id.xml_button_delete:
                // Delete turns the dot at the current position back to the empty color #D8D8D8
                // before stepping back. At position 0 nothing changes.
                if(currPosition == 1) xml_password_1.setColorFilter(Color.parseColor("#D8D8D8"));
                else if(currPosition == 2) xml_password_2.setColorFilter(Color.parseColor("#D8D8D8"));
                else if(currPosition == 3) xml_password_3.setColorFilter(Color.parseColor("#D8D8D8"));
                if(currPosition != 0) currPosition--;
                return;
        }

        // Example: taps 5, 0, 5, 1 move currPosition from 1 to 4 and fill the slots with "5", "0",
        // "5" and "1".
        if(currPosition == 1){
            inputPassword1 = inputValue;
            xml_password_1.setColorFilter(Color.parseColor("#000000"));
        }
        else if(currPosition == 2) {
            inputPassword2 = inputValue;
            xml_password_2.setColorFilter(Color.parseColor("#000000"));
        }
        else if(currPosition == 3){
            inputPassword3 = inputValue;
            xml_password_3.setColorFilter(Color.parseColor("#000000"));
        }
        else if(currPosition == 4) {
            inputPassword4 = inputValue;
            xml_password_4.setColorFilter(Color.parseColor("#000000"));
        }

        //설정 비밀번호
        if(currPosition == 4 && passwordDs.equals("설정")) {

            //처음
            if (firstSecondDs.equals("1")) {
                // First pass: the four slots are joined, for example into "5051", and the label
                // asks for the code again.
                firstPassword = inputPassword1 + inputPassword2 + inputPassword3 + inputPassword4 ;
                xml_password_label.setText(getString(R.string.password_enter_password_again));
                firstSecondDs = "2";
            }
            //두번째
            else {
                secondPassword = inputPassword1 + inputPassword2 + inputPassword3 + inputPassword4 ;

                // Only a matching second entry is saved. commit writes integratedPassword
                // synchronously before the result "Y" is set and the screen finishes. A mismatch
                // drops both entries and restarts at the first pass.
                if(firstPassword.equals(secondPassword)) {
                    //비밀번호 저장
                    SharedPreferences prefs = getSharedPreferences("OKNote_prefs", MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("integratedPassword", secondPassword);
                    editor.commit();

                    Intent intent = new Intent();
                    intent.putExtra("passwordYN", "Y");
                    setResult(RESULT_OK, intent);

                    showToast(getString(R.string.password_set_password));
                    finish();
                } else {
                    firstPassword = "";
                    secondPassword = "";
                    firstSecondDs = "1";

                    showToast(getString(R.string.password_inconsistency_enter_password));
                    xml_password_label.setText(getString(R.string.password_enter_password));
                }
            }
            // Runs after either pass, including a mismatch, clearing the slots and dots for the
            // next four taps.
            currPosition = 0;
            inputPassword1 = "";
            inputPassword2 = "";
            inputPassword3 = "";
            inputPassword4 = "";
            xml_password_1.setColorFilter(Color.parseColor("#D8D8D8"));
            xml_password_2.setColorFilter(Color.parseColor("#D8D8D8"));
            xml_password_3.setColorFilter(Color.parseColor("#D8D8D8"));
            xml_password_4.setColorFilter(Color.parseColor("#D8D8D8"));
        }

        //확인
        if(currPosition == 4 && passwordDs.equals("확인")) {
            // Check mode reads integratedPassword from the same preferences file on each attempt
            // and compares it with the four joined digits.
            SharedPreferences prefs = getSharedPreferences("OKNote_prefs", MODE_PRIVATE);
            String passValue = prefs.getString("integratedPassword", "");

            firstPassword = inputPassword1 + inputPassword2 + inputPassword3 + inputPassword4 ;
            // Only an exact match returns passwordYN "Y" and closes the screen. A wrong code shows
            // a toast and leaves the pad open for another try.
            if(firstPassword.equals(passValue)){
                Intent intent = new Intent();
                intent.putExtra("passwordYN", "Y");
                setResult(RESULT_OK, intent);
                finish();
            } else {
                firstPassword = "";
                showToast(getString(R.string.password_inconsistency));
            }
            // Clears the entry state after each check attempt, whether it succeeded or not.
            currPosition = 0;
            inputPassword1 = "";
            inputPassword2 = "";
            inputPassword3 = "";
            inputPassword4 = "";
            xml_password_1.setColorFilter(Color.parseColor("#D8D8D8"));
            xml_password_2.setColorFilter(Color.parseColor("#D8D8D8"));
            xml_password_3.setColorFilter(Color.parseColor("#D8D8D8"));
            xml_password_4.setColorFilter(Color.parseColor("#D8D8D8"));
        }
    }

}
