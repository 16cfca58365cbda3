/*
 * Drives the home screen's word search on Robolectric. Typing into the search field filters the
 * word list, and tapping a result opens the detail screen. Voice input comes back through an
 * activity result, and back clears the search. Every test calls launch() first, because the
 * helpers below look up views on the launched activity.
 */
package com.ac.englishtobanglatranslator;

import static android.speech.RecognizerIntent.ACTION_RECOGNIZE_SPEECH;
import static android.speech.RecognizerIntent.EXTRA_RESULTS;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ac.englishtobanglatranslator.model.ListItem;
import com.ac.englishtobanglatranslator.ui.BanglaDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

public class DictionaryTest extends AppTestBase {
    /**
     * The tests assert straight after setText, so the list and panel visibilities must already
     * reflect the new text by then.
     */
    private void type(String text) {
        ((EditText) view(R.id.searchEdt)).setText(text);
    }

    /**
     * Looked up again on every call, so it always refers to the current launch's list.
     */
    private ListView results() {
        return view(R.id.wordList);
    }

    /**
     * The adapter's items are cast to ListItem, so the list must be backed by ListItem objects;
     * position 0 is the first shown match.
     */
    private String result(int position) {
        return ((ListItem) results().getAdapter().getItem(position)).EnglishWord;
    }

    @Test
    public void typingListsTheMatchingWordsAndClearingShowsThePanelAgain() {
        launch();
        // "b" gives 7 matches with "Bad" first. Showing results swaps the list in for the
        // selection panel and reveals the clear icon.
        type("b");
        assertEquals(VISIBLE, view(R.id.listLayout).getVisibility());
        assertEquals(GONE, view(R.id.scrollview_selection).getVisibility());
        assertEquals(VISIBLE, view(R.id.ic_clear).getVisibility());
        assertEquals(7, results().getAdapter().getCount());
        assertEquals("Bad", result(0));
        // Matching ignores case: "APP" finds only "Apple".
        type("APP");
        assertEquals(1, results().getAdapter().getCount());
        assertEquals("Apple", result(0));
        // No match, and a quote that would break SQL built by concatenation.
        type("xyz");
        assertEquals(0, results().getAdapter().getCount());
        type("it's");
        assertEquals(0, results().getAdapter().getCount());

        // The clear icon empties the field and restores the panel. Emptying the field by typing ""
        // after "sun" hides the list the same way.
        click(R.id.ic_clear);
        assertEquals("", text(R.id.searchEdt));
        assertEquals(GONE, view(R.id.listLayout).getVisibility());
        assertEquals(VISIBLE, view(R.id.scrollview_selection).getVisibility());
        assertEquals(GONE, view(R.id.ic_clear).getVisibility());
        type("sun");
        type("");
        assertEquals(GONE, view(R.id.listLayout).getVisibility());
    }

    @Test
    public void tappingAResultOpensTheWordWithItsBanglaMeaning() {
        launch();
        type("book");
        // Only the position matters to the click handler here, so no row view is passed.
        results().performItemClick(null, 0, 0);
        Intent open = next();
        assertEquals(BanglaDetailActivity.class.getName(), open.getComponent().getClassName());
        // The detail screen's first content child is a single TextView holding the English word, a
        // blank line and the Bangla meaning.
        start(BanglaDetailActivity.class, open);
        TextView shown = (TextView) ((ViewGroup) view(android.R.id.content)).getChildAt(0);
        assertEquals("Book\n\nবই", shown.getText().toString());
    }

    @Test
    public void voiceSearchPutsTheFirstResultInTheSearch() {
        launch();
        // The card and the mike icon both start a recogniser intent, and each next() consumes one
        // of them.
        click(R.id.voicesearchcard);
        assertEquals(ACTION_RECOGNIZE_SPEECH, next().getAction());
        click(R.id.ic_mike);
        Intent speech = next();
        assertEquals(ACTION_RECOGNIZE_SPEECH, speech.getAction());
        // With two candidates returned, only the first, "water", goes into the field, and the list
        // then starts with "Water".
        shadowOf(activity).receiveResult(speech, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(EXTRA_RESULTS, new ArrayList<>(Arrays.asList("water", "waiter"))));
        assertEquals("water", text(R.id.searchEdt));
        assertEquals("Water", result(0));
    }

    @Test
    public void voiceSearchWithoutARecogniserSaysSpeechIsNotSupported() {
        // With activity checking on, starting an intent that nothing handles fails, so the app
        // falls back to a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        launch();
        click(R.id.ic_mike);
        assertEquals(activity.getString(R.string.speech_not_supported), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backClearsTheSearchBeforeAskingToExit() {
        launch();
        type("sun");
        // With text present, back only clears it. The exit dialog was either never created or is
        // not showing.
        activity.onBackPressed();
        assertEquals("", text(R.id.searchEdt));
        assertTrue(shown(R.id.dialog_yes) == null || !shown(R.id.dialog_yes).isShowing());
    }
}
