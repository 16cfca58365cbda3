/*
 * Holds the parsed facts list; each Fact wraps one text string, read only through getters.
 */
package com.ac.englishtobanglatranslator.model;

import java.util.List;

/** The contents of assets/facts.json: {"facts": [{"data": "..."}, ...]}. */
public class FactJson {
    private List<Fact> facts;

    public List<Fact> getFacts() {
        return facts;
    }

    public static class Fact {
        private String data;

        public String getData() {
            return data;
        }
    }
}
