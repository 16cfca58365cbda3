package com.ac.englishtobanglatranslator.ui;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

/** The translator screen: its field starts with the text given under "headtranslation". */
public class BanglaOnlineTranslatorActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText text = new EditText(this);
        text.setHint("Text to translate");
        text.setText(getIntent().getStringExtra("headtranslation"));
        setContentView(text);
    }
}
