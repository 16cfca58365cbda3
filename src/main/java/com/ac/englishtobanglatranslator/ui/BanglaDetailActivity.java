/*
 * Builds its whole screen in code: one large padded TextView with the word and its meaning
 * separated by a blank line.
 */
package com.ac.englishtobanglatranslator.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ac.englishtobanglatranslator.model.ListItem;

/** Shows the word given under "word" and its Bangla meaning. */
public class BanglaDetailActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The starting intent must carry a ListItem under "word".
        ListItem word = (ListItem) getIntent().getSerializableExtra("word");
        TextView text = new TextView(this);
        text.setTextSize(26);
        text.setPadding(40, 40, 40, 40);
        text.setText(word.EnglishWord + "\n\n" + word.HindiWord);
        setContentView(text);
    }
}
