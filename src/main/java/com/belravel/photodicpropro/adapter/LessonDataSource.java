/*
 * Wraps the app's SQLite vocabulary database. The query and write methods all use the database
 * field, so open must run before them; createDatabase prepares the database through the helper and
 * fills the alias map that getCWordsSuggest needs. Word rows are read with one fixed
 * thirteen-column select and turned into Voc objects by cursorToVoc, and category rows become
 * TypeData through cursorToType. Several readers treat a failed query as a missing like, note or
 * tested column and add it with ALTER TABLE, some then retrying. The writers look up the row first
 * and then either update it or insert it.
 */
package com.belravel.photodicpropro.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MergeCursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.belravel.photodicpropro.model.TypeData;
import com.belravel.photodicpropro.model.Voc;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class LessonDataSource {
    // Database fields
    private SQLiteDatabase database;
    private AccessDatabaseHelper dbHelper;
    private String[] storiesALLCL = {"id", "is_voted", "vote"};
    private String[] TypeAllCL = {"id", "title", "description", "type"};
    /**
     * Maps the column names that getCWordsSuggest asks for to aliased SQL expressions.
     * createDatabase fills it, so it is null before that call.
     */
    private HashMap<String, String> mAliasMap;

    public LessonDataSource(Context context) {
        dbHelper = new AccessDatabaseHelper(context);
    }

    public void open() throws SQLException {
        Log.v("database", "open");
        database = dbHelper.getWritableDatabase();
    }

    /**
     * Returns this so the call can be chained, for example with open. An IOException is logged and
     * rethrown as an Error, which a caller catching Exception does not catch.
     */
    public LessonDataSource createDatabase() throws SQLException {
        try {
            dbHelper.createDataBase();
            mAliasMap = new HashMap<String, String>();
            mAliasMap.put("_ID", "id as _id");
            // The text and icon columns both read en_us, so a suggestion's icon value is the word
            // itself.
            mAliasMap.put("suggest_text_1", "en_us as suggest_text_1");
            mAliasMap.put("suggest_icon_1", "en_us as suggest_icon_1");
            mAliasMap.put("suggest_intent_data_id", "id as suggest_intent_data_id");
            return this;
        } catch (IOException mIOException) {
            Log.e("database", mIOException.toString() + "  UnableToCreateDatabase");
            throw new Error("UnableToCreateDatabase");
        }

    }

    public void close() {
        dbHelper.close();
    }

    /**
     * Category id 0 selects liked words and -1 selects recently updated words. Any other id
     * selects the words linked to that category through voc_cat, ordered by voc id. A null cat_id
     * throws when it is unboxed for the comparison.
     */
    public ArrayList<Voc> getAllVocsByCat(Integer cat_id) {
        ArrayList<Voc> vocs = new ArrayList<Voc>();
        if (cat_id == 0) {
            vocs = getAllLikeVocs();
        } else if (cat_id == -1) {
            vocs = getAllNewVocs();
        } else {
            try {
                // The thirteen columns are listed in the order cursorToVoc reads them by index,
                // from 0 for id up to 12 for sync, and every query that feeds cursorToVoc keeps
                // that order.
                Cursor cursor = database.rawQuery("SELECT a.id,a.en_us,a.en_us_mean,a.en_us_type,a.en_us_pr,a.en_us_audio,a.image, a.en_us_ex, a.updated, a.like,a.note,a.numb_vote,a.sync FROM vocabularies a  INNER JOIN voc_cat b on a.id = b.voc_id WHERE b.cat_id = " + cat_id + " ORDER BY b.voc_id ", null);
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    Voc voc = cursorToVoc(cursor);
                    vocs.add(voc);
                    cursor.moveToNext();
                }
                // make sure to close the cursor
                cursor.close();
            } catch (Exception e) {
                Log.v("query", "error: " + e.toString());
                // A failed query is taken to mean the like or note column is missing. Both are
                // added, and the query is retried only when one of them was missing; a failure
                // with another cause leaves the list empty.
                if (addLikeColumn() | addNoteColumn()) {
                    // The retry cannot loop. Once both columns exist, both ALTER statements fail,
                    // the non-short-circuit OR is false, and the empty list is returned.
                    vocs = getAllVocsByCat(cat_id);
                }
            }
        }
        return vocs;
    }

    /**
     * Returns the words whose like flag is 1, ordered by id. A failed query adds the like and note
     * columns without retrying, so that call returns an empty list and a later call can use the
     * new columns.
     */
    public ArrayList<Voc> getAllLikeVocs() {
        ArrayList<Voc> vocs = new ArrayList<Voc>();
        try {
            Cursor cursor = database.rawQuery("SELECT a.id,a.en_us,a.en_us_mean,a.en_us_type,a.en_us_pr,a.en_us_audio,a.image, a.en_us_ex, a.updated, a.like,a.note,a.numb_vote,a.sync FROM vocabularies a WHERE a.like = 1 ORDER BY a.id", null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Voc voc = cursorToVoc(cursor);
                vocs.add(voc);
                cursor.moveToNext();
            }
            // make sure to close the cursor
            cursor.close();
        } catch (Exception e) {
            addLikeColumn();
            addNoteColumn();
        }
        return vocs;
    }

    /**
     * Returns the words updated on or after the cutoff from getNewDate, newest first. Because the
     * cutoff is the 21st newest value, a table with at least 21 rows gives at least 21 words, more
     * when rows tie on that value. Any error is swallowed and gives an empty list.
     */
    public ArrayList<Voc> getAllNewVocs() {
        ArrayList<Voc> vocs = new ArrayList<Voc>();
        String new_date = getNewDate();
        try {
            Cursor cursor = database.rawQuery("SELECT a.id,a.en_us,a.en_us_mean,a.en_us_type,a.en_us_pr,a.en_us_audio,a.image, a.en_us_ex, a.updated, a.like,a.note,a.numb_vote,a.sync FROM vocabularies a WHERE a.updated >= '" + new_date + "' ORDER BY a.updated DESC", null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Voc voc = cursorToVoc(cursor);
                vocs.add(voc);
                cursor.moveToNext();
            }
            // make sure to close the cursor
            cursor.close();
        } catch (Exception e) {
        }
        return vocs;
    }

    /**
     * Builds a quiz set. The first element is one random word whose tested value is not 1,
     * followed by up to four other random words as options. Category 0 means no category filter.
     */
    public ArrayList<Voc> getTestVocsByCat(Integer cat_id) {
        ArrayList<Voc> vocs = new ArrayList<Voc>();
        String cat_str = "";
        if (cat_id != 0) {
            // Example: cat_id 5 produces "WHERE b.cat_id = 5 AND a.tested != 1".
            cat_str = " b.cat_id = " + cat_id + " AND ";
        }
        try {
            Cursor cursor = database.rawQuery("SELECT a.id,a.en_us,a.en_us_mean,a.en_us_type,a.en_us_pr,a.en_us_audio,a.image, a.en_us_ex, a.updated, a.like,a.note,a.numb_vote,a.sync FROM vocabularies a  INNER JOIN voc_cat b on a.id = b.voc_id WHERE " + cat_str + " a.tested != 1 ORDER BY RANDOM() Limit 1 offset 0 ", null);
            cursor.moveToFirst();
            // When no row matches, moveToFirst leaves the cursor before the first row and
            // cursorToVoc throws. That lands in the catch block, which is also where a missing
            // tested column lands.
            try {
                vocs.add(cursorToVoc(cursor));
            } finally {
                cursor.close();
            }
            if (vocs.size() == 0) return vocs;
        } catch (Exception e) {
            Log.v("database error", "query: " + e.toString());
            // The tested column is added, or the ALTER fails quietly if it exists, and the query
            // runs again. This time rows are read in a loop, so an empty result gives an empty
            // list instead of an exception.
            addTestedColumn();
            Cursor cursor = database.rawQuery("SELECT a.id,a.en_us,a.en_us_mean,a.en_us_type,a.en_us_pr,a.en_us_audio,a.image, a.en_us_ex, a.updated, a.like,a.note,a.numb_vote,a.sync  FROM vocabularies a  INNER JOIN voc_cat b on a.id = b.voc_id WHERE " + cat_str + " a.tested != 1 ORDER BY RANDOM() Limit 1 offset 0 ", null);
            Log.v("database", "query: SELECT a.id,a.en_us,a.en_us_mean,a.en_us_type,a.en_us_pr,a.en_us_audio,a.image, a.en_us_ex, a.updated, a.like,a.note FROM vocabularies a  INNER JOIN voc_cat b on a.id = b.voc_id WHERE " + cat_str + " a.tested != 1 ORDER BY RANDOM() Limit 1 offset 0 ");
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Voc voc = cursorToVoc(cursor);
                vocs.add(voc);
                cursor.moveToNext();
            }
            cursor.close();
            // Returning here on an empty result keeps vocs.get(0) below from throwing.
            if (vocs.size() == 0) return vocs;
        }
        // Selects up to four distractors other than the chosen word under the same category
        // filter. tested >= 0 admits tested words too but drops rows whose tested is NULL.
        // DISTINCT removes the repeats the join gives when cat_id is 0 and a word sits in several
        // categories.
        Cursor cursor = database.rawQuery("SELECT DISTINCT a.id,a.en_us,a.en_us_mean,a.en_us_type,a.en_us_pr,a.en_us_audio,a.image, a.en_us_ex, a.updated, a.like,a.note,a.numb_vote,a.sync  FROM vocabularies a  INNER JOIN voc_cat b on a.id = b.voc_id WHERE " + cat_str + " a.tested >= 0 AND a.id !=" + vocs.get(0).getId() + " ORDER BY RANDOM() Limit 4 offset 0 ", null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Voc voc = cursorToVoc(cursor);
            vocs.add(voc);
            cursor.moveToNext();
        }
        // make sure to close the cursor
        cursor.close();
        return vocs;
    }

    /**
     * Reads the row by column index, so the cursor must follow the thirteen-column select order: 8
     * updated, 9 like, 10 note, 11 numb_vote, 12 sync. An error reading updated, like or note
     * skips the rest of those setters. A like value other than 1, including NULL read as 0, gives
     * false.
     */
    public Voc cursorToVoc(Cursor cursor) {
        Voc voc = new Voc();
        voc.setId(cursor.getLong(0));
        voc.setEn(cursor.getString(1));
        voc.setMean(cursor.getString(2));
        voc.setType(cursor.getString(3));
        voc.setPronunciation(cursor.getString(4));
        voc.setAudio(cursor.getString(5));
        voc.setImage(cursor.getString(6));
        voc.setExample(cursor.getString(7));
        try {
            voc.setUpdated(cursor.getString(8));
            if (cursor.getInt(9) == 1) {
                voc.setLike(true);
            } else {
                voc.setLike(false);
            }
            voc.setNote(cursor.getString(10));
        } catch (Exception e) {
        }
        // numb_vote and sync are read outside the try, so an error on these columns propagates to
        // the caller.
        voc.setNumbLike(cursor.getInt(11));
        voc.setIsSync(cursor.getInt(12));
        return voc;
    }

    /**
     * LIMIT 20, 1 skips 20 rows and returns the 21st newest updated value. With fewer than 21 rows
     * the cursor is empty and "" is returned, so every word counts as new.
     */
    public String getNewDate() {
        Cursor cursor = database.rawQuery("SELECT (a.updated) FROM vocabularies a ORDER BY a.updated DESC LIMIT 20, 1", null);
        String streturn = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        if (streturn == null || streturn.isEmpty()) {
            return "";
        } else {
            return streturn;
        }
    }

    /**
     * Updates or inserts a word. getVocById returns id 0 when no row exists, which selects insert
     * over update. Either way the word is then linked to cat_id, and updateCatVoc skips the link
     * when it already exists.
     */
    public void updateVoc(int id, String image, String en_us, String en_us_mean, String en_us_ex, int status, String updated, String en_us_audio, String en_us_type,
                          String en_us_pr, int cat_id) {
        ContentValues args = new ContentValues();
        args.put("id", id);
        args.put("image", image);
        args.put("en_us", en_us);
        args.put("en_us_mean", en_us_mean);
        args.put("en_us_ex", en_us_ex);
        args.put("status", status);
        args.put("en_us_audio", en_us_audio);
        args.put("en_us_type", en_us_type);
        args.put("en_us_pr", en_us_pr);
        args.put("updated", updated);
        Voc existing = getVocById(id);
        if (existing.getId() != 0) {
            database.update("vocabularies", args, "id= ?", new String[]{Integer.toString(id)});
            updateCatVoc(cat_id, id);
        } else {
            database.insert("vocabularies", null, args);
            updateCatVoc(cat_id, id);
        }
    }

    /**
     * Sets learn to 1 for the given word. Id 0 writes nothing, and a null id throws on unboxing.
     */
    public void updateVocLearn(Long id) {
        ContentValues args = new ContentValues();
        args.put("id", id);
        args.put("learn", 1);
        if (id != 0) {
            database.update("vocabularies", args, "id= ?", new String[]{Long.toString(id)});
        }
    }

    /**
     * Updates or inserts a category, using getTypeById's id 0 for "not found" to choose between
     * the two.
     */
    public void updateCat(int id, String title, String description, int parent_id) {
        ContentValues args = new ContentValues();
        args.put("id", id);
        args.put("title", title);
        args.put("description", description);
        args.put("parent_id", parent_id);
        TypeData existing = getTypeById((long) id);
        if (existing.getId() != 0) {
            database.update("categories", args, "id= ?", new String[]{Integer.toString(id)});
        } else {
            database.insert("categories", null, args);
        }
    }

    /**
     * Returns id 0 and an empty title when the category is not found.
     */
    public TypeData getTypeById(Long id) {
        TypeData type = new TypeData();
        Cursor cursor;
        type.setId(0L);
        type.setTitle("");
        try {
            cursor = database.rawQuery("SELECT * FROM categories WHERE id = " + id, null);
            if (cursor.moveToNext()) {
                // Column 1 of a categories row is taken as the title, the same index cursorToType
                // uses.
                type.setTitle(cursor.getString(1));
                type.setId(id);
            }
            cursor.close();
        } catch (Exception e) {
        }
        return type;
    }

    /**
     * Inserts a voc_cat link only when getCatVoc returns 0, so repeated calls for the same pair
     * add no extra rows.
     */
    public void updateCatVoc(int cat_id, int voc_id) {
        ContentValues args = new ContentValues();
        args.put("cat_id", cat_id);
        args.put("voc_id", voc_id);
        int link = getCatVoc(cat_id, voc_id);
        if (link == 0) {
            database.insert("voc_cat", null, args);
        }
    }

    /**
     * Returns column 1 of the first matching voc_cat row, or 0 when nothing matches or the query
     * fails. A stored 0 in that column also reads as missing to updateCatVoc.
     */
    public int getCatVoc(int cat_id, int voc_id) {
        int id = 0;
        Cursor cursor;
        try {
            cursor = database.rawQuery("SELECT * FROM voc_cat WHERE cat_id = " + cat_id + " and voc_id = " + voc_id, null);
            if (cursor.moveToNext()) id = cursor.getInt(1);
            cursor.close();
        } catch (Exception e) {
        }
        return id;
    }

    /**
     * Returns a Voc with id 0 when no row matches or the query fails. updateVoc and updateNote
     * rely on that id to choose insert over update.
     */
    public Voc getVocById(int id) {
        Voc voc = new Voc();
        Cursor cursor;
        voc.setId(0L);
        try {
            cursor = database.rawQuery("SELECT a.id,a.en_us,a.en_us_mean,a.en_us_type,a.en_us_pr,a.en_us_audio,a.image, a.en_us_ex, a.updated, a.like,a.note,a.numb_vote,a.sync FROM vocabularies a WHERE id = " + id, null);
            if (cursor.moveToNext()) voc = cursorToVoc(cursor);
            cursor.close();
        } catch (Exception e) {
        }
        return voc;
    }

    /**
     * Lists categories with status 1 and parent_id above 1, ordered by parent. A failure is
     * logged, and the rows read before it are still returned.
     */
    public ArrayList<TypeData> getAllTypes() {
        Log.v("database", "get Types");
        ArrayList<TypeData> types = new ArrayList<TypeData>();
        try {
            Cursor cursor = database.rawQuery("SELECT * FROM categories where status = 1 and parent_id > 1 ORDER BY parent_id ASC", null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                TypeData type = cursorToType(cursor);
                types.add(type);
                cursor.moveToNext();
            }
            // make sure to close the cursor
            cursor.close();
        } catch (Exception e) {
            Log.e("database", "get types" + e.toString());
        }
        return types;
    }

    /**
     * Reads id from column 0, title from column 1 and type from column 3 of a SELECT * categories
     * row. A failed read is logged and the partly filled TypeData is returned anyway.
     */
    private TypeData cursorToType(Cursor cursor) {
        TypeData type = new TypeData();
        try {
            type.setId(cursor.getLong(0));
            type.setTitle(cursor.getString(1));
            type.setType(cursor.getString(3));
        } catch (Exception e) {
            Log.e("database", "cursor to type " + e.toString());
        }
        return type;
    }

    /**
     * Returns the latest updated value among words with status 1, or "0" when no row qualifies,
     * because max over no rows yields NULL.
     */
    public String getMaxDate() {
        Cursor cursor = database.rawQuery("SELECT max(a.updated) FROM  vocabularies a  WHERE  a.status = 1", null);
        cursor.moveToFirst();
        String maxdate = cursor.getString(0);
        cursor.close();
        if (maxdate == null) maxdate = "0";
        return maxdate;
    }

    /**
     * Existing rows get tested 0 from the default, so they pass getTestVocsByCat's tested != 1
     * filter. The call fails silently when the column already exists.
     */
    public void addTestedColumn() {
        try {
            String sql = "ALTER TABLE \"vocabularies\" ADD 'tested' INTEGER DEFAULT 0;";
            database.execSQL(sql);
        } catch (Exception e) {
        }
    }

    /**
     * A nonzero id sets that word's tested value. Id 0 with tested 0 resets every word, making all
     * of them eligible for the quiz again. Id 0 with any other value writes nothing.
     */
    public void updateTested(Long id, int tested) {
        ContentValues args = new ContentValues();
        args.put("tested", tested);
        if (id != 0) {
            database.update("vocabularies", args, "id=" + id, null);
        } else if (tested == 0) {
            database.update("vocabularies", args, null, null);
        }
    }

    /**
     * Returns true when the column was added and false when the ALTER fails, as SQLite does for a
     * duplicate column. getAllVocsByCat uses this result to decide whether to retry.
     */
    public boolean addLikeColumn() {
        try {
            String sql = "ALTER TABLE \"vocabularies\" ADD 'like' INTEGER;";
            database.execSQL(sql);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Stores like as 1 or 0 and returns the flag that was passed in.
     */
    public boolean updateLike(Long id, boolean like) {
        ContentValues args = new ContentValues();
        if (like) {
            args.put("like", 1);
        } else {
            args.put("like", 0);
        }
        database.update("vocabularies", args, "id=" + id, null);
        return like;
    }

    public boolean addNoteColumn() {
        try {
            String sql = "ALTER TABLE \"vocabularies\" ADD 'note' TEXT;";
            database.execSQL(sql);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Updates the note of an existing word, or inserts a row holding only id and note. If the
     * write throws, the note column is added and the whole call runs again.
     */
    public void updateNote(int id, String note) {
        try {
            ContentValues args = new ContentValues();
            args.put("id", id);
            args.put("note", note);
            Voc existing = getVocById(id);
            if (existing.getId() != 0) {
                database.update("vocabularies", args, "id =" + id, null);
            } else {
                database.insert("vocabularies", null, args);
            }
        } catch (Exception e) {
            addNoteColumn();
            updateNote(id, note);
        }
    }

    /**
     * Returns a cursor already moved to its first row, or null when the query throws. The cursor
     * stays open and the caller must close it.
     */
    public Cursor getCWord(String id) {
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT a.id,a.en_us,a.en_us_mean,a.en_us_type,a.en_us_pr,a.en_us_audio,a.image, a.en_us_ex, a.updated, a.like,a.note,a.numb_vote,a.sync FROM vocabularies a  where a.id = " + id, null);
            cursor.moveToFirst();
        } catch (Exception e) {
            Log.v("query", e.toString());
        }
        return cursor;
    }

    /**
     * Matches the word exactly, passing it as a bound argument. Like getCWord, it returns an open
     * cursor on its first row, or null when the query throws.
     */
    public Cursor getCWordByWord(String word) {
        Cursor cursor = null;
        try {
            String query = "SELECT a.id,a.en_us,a.en_us_mean,a.en_us_type,a.en_us_pr,a.en_us_audio,a.image, a.en_us_ex, a.updated, a.like,a.note,a.numb_vote,a.sync FROM vocabularies a  where a.en_us = ?";
            cursor = database.rawQuery(query, new String[]{String.valueOf(word)});
            Log.v("query", query);
            cursor.moveToFirst();
        } catch (Exception e) {
            Log.v("query", e.toString());
        }
        return cursor;
    }

    /*
     * get words return cursor cursorAdapter
     */
    public Cursor getWords(String[] selectionArgs) {
        Cursor cursor;
        cursor = database.rawQuery(
                "SELECT * from (SELECT  a.id,a.en_us,a.en_us_mean,a.en_us_type,a.en_us_pr,a.en_us_audio,a.image, a.en_us_ex, a.updated, a.like,a.note,a.numb_vote,a.sync, lower(a.en_us) as b from vocabularies as a  where a.en_us like ? ORDER BY  CASE  WHEN a.en_us like ? THEN 1 WHEN a.en_us like ? THEN 2  END , LOWER(en_us), en_us asc  LIMIT 40) order by b asc",
                new String[]{"%" + selectionArgs[0] + "%", selectionArgs[0] + "%", "%" + selectionArgs[0] + "%"});
        return cursor;
    }

    /**
     * Builds search suggestions from three queries that use the alias map, so createDatabase must
     * have run. They fetch exact matches, other words starting with the text, and words containing
     * it but not starting with it, each limited to 10 and ordered by en_us.
     */
    public Cursor getCWordsSuggest(String[] selectionArgs) {
        String selection = "en_us = ? ";
        String word = "";
        if (selectionArgs != null) {
            word = selectionArgs[0];
        }
        String[] selectionArgs1 = new String[2];
        selectionArgs1[0] = selectionArgs[0];
        selectionArgs1[1] = "";
        SQLiteQueryBuilder myBuilder = new SQLiteQueryBuilder();
        myBuilder.setProjectionMap(mAliasMap);
        myBuilder.setTables("vocabularies");
        // exact matches
        Cursor c1 = myBuilder.query(database,
                new String[]{"_ID", "suggest_text_1",
                        "suggest_icon_1", "suggest_intent_data_id",},
                selection,
                selectionArgs,
                null,
                null,
                "en_us asc ",
                "10");
        // words starting with the search text
        selection = "en_us like ? and en_us != ?";
        if (selectionArgs1 != null) {
            selectionArgs1[0] = word + "%";
            selectionArgs1[1] = word;
        }
        Cursor c2 = myBuilder.query(database,
                new String[]{"_ID", "suggest_text_1",
                        "suggest_icon_1", "suggest_intent_data_id",},
                selection,
                selectionArgs1,
                null,
                null,
                "en_us asc ",
                "10");
        // words containing the search text elsewhere
        selection = "en_us like ? and en_us NOT LIKE ?";
        if (selectionArgs1 != null) {
            selectionArgs1[0] = "%" + word + "%";
            selectionArgs1[1] = word + "%";
        }
        Cursor c3 = myBuilder.query(database,
                new String[]{"_ID", "suggest_text_1",
                        "suggest_icon_1", "suggest_intent_data_id",},
                selection,
                selectionArgs1,
                null,
                null,
                "en_us asc ",
                "10");
        // Example: 1 exact match and 6 prefix matches make 7, which is below 10, so up to 10
        // "contains" matches are appended. With 1 and 9, the third cursor is closed and left out.
        int count = c1.getCount() + c2.getCount();
        c1.moveToFirst();
        c2.moveToFirst();
        c3.moveToFirst();
        Cursor c;
        if (count < 10) {
            Cursor[] m = new Cursor[3];
            m[0] = c1;
            m[1] = c2;
            m[2] = c3;
            // Closing the returned MergeCursor closes the cursors it wraps, so the caller must
            // close it.
            c = new MergeCursor(m);
        } else {
            Cursor[] m = new Cursor[2];
            m[0] = c1;
            m[1] = c2;
            c = new MergeCursor(m);
            c3.close();
        }
        return c;
    }

    /**
     * Stores the vote count and sets sync to 1 when is_sync is true, otherwise to 0.
     */
    public void updateNumbLike(long id, int numb_like, boolean is_sync) {
        ContentValues args = new ContentValues();
        args.put("numb_vote", numb_like);
        args.put("sync", 0);
        if (is_sync) {
            args.put("sync", 1);
        }
        database.update("vocabularies", args, "id=" + id, null);
    }
}
