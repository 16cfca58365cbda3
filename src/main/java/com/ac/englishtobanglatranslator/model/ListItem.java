package com.ac.englishtobanglatranslator.model;

import java.io.Serializable;

/** One dictionary entry. HindiWord holds the Bangla meaning. */
public class ListItem implements Serializable {
    public String EnglishWord;
    public String HindiWord;

    public ListItem(String englishWord, String hindiWord) {
        EnglishWord = englishWord;
        HindiWord = hindiWord;
    }
}
