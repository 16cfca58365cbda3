package database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ac.englishtobanglatranslator.model.ListItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The dictionary: a SQLite database shipped in assets (table words: english, bangla), copied to
 * the app's database path on first use and read from there.
 */
public class DatabaseHelper {
    public static final String DB_NAME = "dictionary.db";

    private final Context context;
    private SQLiteDatabase database;

    public DatabaseHelper(Context context) {
        this.context = context;
    }

    /** Copies the shipped database to the app's database path, unless it is there already. */
    public void createDatabase() throws IOException {
        File file = context.getDatabasePath(DB_NAME);
        if (file.exists()) {
            return;
        }
        file.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(DB_NAME);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }
    }

    public void openDatabase() {
        database = SQLiteDatabase.openDatabase(context.getDatabasePath(DB_NAME).getPath(), null,
                SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }

    /** Closes the database, if it was opened. */
    public void close() {
        if (database != null) {
            database.close();
        }
    }

    /** Every word, in the order of the database: the first one is the word of the day. */
    public List<ListItem> getWordList() {
        return query("SELECT english, bangla FROM words ORDER BY _id", null);
    }

    /** The words that begin with the given text, in any case, in alphabetical order. */
    public List<ListItem> searchWords(String text) {
        return query("SELECT english, bangla FROM words WHERE english LIKE ? ORDER BY english", new String[]{text + "%"});
    }

    private List<ListItem> query(String sql, String[] args) {
        List<ListItem> items = new ArrayList<>();
        try (Cursor cursor = database.rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                items.add(new ListItem(cursor.getString(0), cursor.getString(1)));
            }
        }
        return items;
    }
}
