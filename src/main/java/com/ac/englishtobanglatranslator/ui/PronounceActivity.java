package com.ac.englishtobanglatranslator.ui;

import androidx.appcompat.app.AppCompatActivity;

/** A plain screen: its title, from the manifest, in the action bar. */
public class PronounceActivity extends AppCompatActivity {
}
