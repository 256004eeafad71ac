/*
 * Stores image and video status records in a local SQLite database with two tables, png_status3
 * and video_status, and turns rows back into PngStatusPogo and VideoStatusPogo objects. Insert and
 * update methods copy each field of a record into ContentValues. The query methods build SQL text,
 * bind the user's preferred languages from SharedPrefManager as parameters, walk the cursor and
 * pass each row to a private row mapper. New rows start unseen and not favourite, and the mark
 * methods change those two flags in place. Most methods catch their own exceptions and report
 * failure by returning 0, null or an empty list.
 */
package com.lordeto.advertisementapp.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.lordeto.advertisementapp.pogo.PngStatusPogo;
import com.lordeto.advertisementapp.pogo.VideoStatusPogo;
import com.lordeto.advertisementapp.utils.SharedPrefManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds a Context for preference lookups and gets a database handle from getWritableDatabase or
 * getReadableDatabase on each call; SQLiteOpenHelper creates or upgrades the schema on the first
 * such call.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String TAG = "DatabaseHelper";
    private static final String DATABASE_NAME = "png_status_db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open, which here drops
     * both tables.
     */
    private static final int DATABASE_VERSION = 15;
    /**
     * Used only to read the preferred status languages when building query filters.
     */
    private Context mContext;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Table definitions come from the record classes, so the column names written and read in
        // this class must match those constants.
        sqLiteDatabase.execSQL(PngStatusPogo.CREATE_TABLE);

        sqLiteDatabase.execSQL(VideoStatusPogo.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Drop older table if existed
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS png_status3");
        // Both tables are dropped whatever oldVersion and newVersion are, so an upgrade discards
        // every stored record along with its isSeen and isFav flags before the tables are
        // recreated empty.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS video_status");

        // Create tables again
        onCreate(sqLiteDatabase);

        Log.d(TAG, "Table created");
    }

    /**
     * Returns the SQLite row id of the new row, -1 when SQLite rejects the insert (for example on
     * a constraint conflict), or 0 when an exception is caught, so a caller has two distinct
     * failure values to check.
     */
    public long insertPNGStatus(PngStatusPogo pngStatusPogo) {
        try {
            // get writable database as we want to write data
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = new ContentValues();

            // The record's own id is stored rather than letting SQLite choose one; update, delete
            // and the mark methods all find rows by this value.
            values.put("id", pngStatusPogo.getId());
            values.put("description", pngStatusPogo.getDescription());
            values.put("downloadPhotoUrl", pngStatusPogo.getDownloadPhotoUrl());
            values.put("photoUrl", pngStatusPogo.getPhotoUrl());
            values.put("downloadPngUrl", pngStatusPogo.getDownloadPngUrl());
            values.put("pngUrl", pngStatusPogo.getPngUrl());
            values.put("link", pngStatusPogo.getLink());
            values.put("likes", pngStatusPogo.getLikes());
            values.put("share", pngStatusPogo.getShare());
            values.put("downloads", pngStatusPogo.getDownloads());
            values.put("edit", pngStatusPogo.getEdit());
            values.put("language", pngStatusPogo.getLanguage());
            values.put("status", pngStatusPogo.getStatus());
            values.put("category", pngStatusPogo.getCategory());
            values.put("views", pngStatusPogo.getViews());
            values.put("createdTimestamp", pngStatusPogo.getCreatedTimestamp());
            values.put("updatedTimestamp", pngStatusPogo.getUpdatedTimestamp());
            // New rows start unseen and not favourite whatever the incoming object holds; the
            // update method leaves these two columns out, so a later refresh of the same id keeps
            // the user's flags.
            values.put("isSeen", 0);
            values.put("isFav", "NO");
            values.put("dynamicLink", pngStatusPogo.getDynamicLink());
            values.put("extra1", pngStatusPogo.getExtra1());
            values.put("extra2", pngStatusPogo.getExtra2());
            values.put("extra3", pngStatusPogo.getExtra3());
            values.put("extra4", pngStatusPogo.getExtra4());
            values.put("extra5", pngStatusPogo.getExtra5());

            long rowId = db.insert("png_status3", null, values);
            db.close();
            return rowId;
        } catch (Exception ex) {
            Log.e(TAG, "Error while saving PNG" + ex.getMessage());
            return 0;
        }
    }

    /**
     * Rewrites every column except id, isSeen and isFav for the row whose id matches the record,
     * and returns the number of rows changed: 1 for a match, 0 when no row has that id or when an
     * exception is caught. The id is appended to the WHERE text as a number, so no selection
     * arguments are passed.
     */
    public long updatePNGStatus(PngStatusPogo pngStatusPogo) {
        try {
            // get writable database as we want to write data
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = new ContentValues();

            values.put("description", pngStatusPogo.getDescription());
            values.put("downloadPhotoUrl", pngStatusPogo.getDownloadPhotoUrl());
            values.put("photoUrl", pngStatusPogo.getPhotoUrl());
            values.put("downloadPngUrl", pngStatusPogo.getDownloadPngUrl());
            values.put("pngUrl", pngStatusPogo.getPngUrl());
            values.put("link", pngStatusPogo.getLink());
            values.put("likes", pngStatusPogo.getLikes());
            values.put("share", pngStatusPogo.getShare());
            values.put("downloads", pngStatusPogo.getDownloads());
            values.put("edit", pngStatusPogo.getEdit());
            values.put("language", pngStatusPogo.getLanguage());
            values.put("status", pngStatusPogo.getStatus());
            values.put("category", pngStatusPogo.getCategory());
            values.put("views", pngStatusPogo.getViews());
            values.put("createdTimestamp", pngStatusPogo.getCreatedTimestamp());
            values.put("updatedTimestamp", pngStatusPogo.getUpdatedTimestamp());
            values.put("dynamicLink", pngStatusPogo.getDynamicLink());
            values.put("extra1", pngStatusPogo.getExtra1());
            values.put("extra2", pngStatusPogo.getExtra2());
            values.put("extra3", pngStatusPogo.getExtra3());
            values.put("extra4", pngStatusPogo.getExtra4());
            values.put("extra5", pngStatusPogo.getExtra5());

            // updating row
            long updatedRows = db.update("png_status3", values, "id = " + pngStatusPogo.getId(), null);
            db.close();
            return updatedRows;
        } catch (Exception ex) {
            Log.e(TAG, "Error while saving PNG" + ex.getMessage());
            return 0;
        }
    }


    /**
     * Returns one page of image records in the preferred languages, unseen rows first and newest
     * id first within each group. LIMIT offset, perPage skips offset rows and returns at most
     * perPage, so offset 20 and perPage 10 yields the 21st to 30th matching rows.
     */
    public List<Object> getAllPNGStatusWithPagination(int offset, int perPage) {
        // Read before the try, but its length is first used inside it, so an empty or null
        // language array fails while the query is built and the method returns an empty list.
        String[] preferredLang = SharedPrefManager.getStatusLanguage(mContext);
        try {
            String selectQuery = "SELECT  * FROM png_status3"
                    + " WHERE language"
                    + " IN (" + makePlaceholders(preferredLang.length) + ")"
                    + " ORDER BY isSeen ASC, id DESC LIMIT " + offset + ", " + perPage;

            SQLiteDatabase db = getWritableDatabase();
            // Each language fills one ? placeholder in array order, so two preferred languages
            // give "IN (?,?)" bound to those two strings.
            Cursor cursor = db.rawQuery(selectQuery, preferredLang);
            List<Object> pngStatusList = new ArrayList<>();
            Log.d(TAG, "Query: " + selectQuery);
            // moveToFirst returns false on an empty result, which skips the do-while so the list
            // stays empty.
            if (cursor.moveToFirst()) {
                do {
                    settingPNGToList(pngStatusList, cursor);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            return pngStatusList;
        } catch (Exception ex) {
            // Any failure is reported as an empty immutable list, so callers that add to the
            // result must copy it first.
            return Collections.emptyList();
        }
    }

    /**
     * Searches image records whose category or description contains the first word of query,
     * limited to one isSeen value and the preferred languages, newest id first, one page at a
     * time. Unseen and seen rows are fetched by separate calls through the isSeen argument.
     */
    public List<Object> getAllPNGStatusWithPaginationAndSearch(int offset, int perPage, String query, int isSeen) {
        // Only the first space-separated word is used: "  red car " trims to "red car" and
        // searches "%red%". An empty query splits to one empty string, giving "%%", which matches
        // any non-null category or description. The query must not be null, since it is trimmed
        // before the try.
        String[] searchStrings = query.trim().split(" ");
        String[] preferredLang = SharedPrefManager.getStatusLanguage(mContext);
        try {
            String selectQuery = "SELECT  * FROM png_status3"
                    + " WHERE (category LIKE ? OR description LIKE ?) AND "
                    + "isSeen = " + isSeen
                    + " AND language"
                    + " IN (" + makePlaceholders(preferredLang.length) + ")"
                    + "  ORDER BY id DESC LIMIT " + offset + ", " + perPage;

            // search term is bound first, followed by the languages
            String searchArg = "%" + searchStrings[0] + "%";
            // Two slots for the search text, bound to both LIKE placeholders, plus one per
            // language: with languages A and B the array is ["%red%", "%red%", A, B].
            String[] selectionArgs = new String[preferredLang.length + 2];
            selectionArgs[0] = searchArg;
            selectionArgs[1] = searchArg;
            System.arraycopy(preferredLang, 0, selectionArgs, 2, preferredLang.length);

            Log.d(TAG, "Query: " + selectQuery);
            SQLiteDatabase db = getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, selectionArgs);
            List<Object> pngStatusList = new ArrayList<>();
            if (cursor.moveToFirst()) {
                do {
                    settingPNGToList(pngStatusList, cursor);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            return pngStatusList;
        } catch (Exception ex) {
            return Collections.emptyList();
        }
    }

    /**
     * Same filter as the paged search but without LIMIT, so every matching row for the given
     * isSeen value is loaded into memory at once.
     */
    public List<Object> getAllPNGStatusWithoutPaginationAndSearch(String query, int isSeen) {
        String[] searchStrings = query.trim().split(" ");
        String[] preferredLang = SharedPrefManager.getStatusLanguage(mContext);
        try {
            String selectQuery = "SELECT  * FROM png_status3"
                    + " WHERE (category LIKE ? OR description LIKE ?) AND "
                    + "isSeen = " + isSeen
                    + " AND language"
                    + " IN (" + makePlaceholders(preferredLang.length) + ")"
                    + "  ORDER BY id DESC";

            // search term is bound first, followed by the languages
            String searchArg = "%" + searchStrings[0] + "%";
            String[] selectionArgs = new String[preferredLang.length + 2];
            selectionArgs[0] = searchArg;
            selectionArgs[1] = searchArg;
            System.arraycopy(preferredLang, 0, selectionArgs, 2, preferredLang.length);

            Log.d(TAG, "Query: " + selectQuery);
            SQLiteDatabase db = getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, selectionArgs);
            List<Object> pngStatusList = new ArrayList<>();
            // Each row goes through settingPNGToList, so a row that fails to map is left out
            // rather than ending the search.
            if (cursor.moveToFirst()) {
                do {
                    settingPNGToList(pngStatusList, cursor);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            return pngStatusList;
        } catch (Exception ex) {
            return Collections.emptyList();
        }
    }

    /**
     * Maps the cursor's current row to a PngStatusPogo by column name and appends it to the list.
     * A missing column or a read failure on any field throws inside the try; that row is then left
     * out of the list and the caller's loop continues with the next row.
     */
    private void settingPNGToList(List<Object> pngStatusList, Cursor cursor) {
        try {
            PngStatusPogo pngStatusPogo = new PngStatusPogo();
            pngStatusPogo.setId(cursor.getLong(cursor.getColumnIndex("id")));
            pngStatusPogo.setDescription(cursor.getString(cursor.getColumnIndex("description")));
            pngStatusPogo.setDownloadPhotoUrl(cursor.getString(cursor.getColumnIndex("downloadPhotoUrl")));
            pngStatusPogo.setPhotoUrl(cursor.getString(cursor.getColumnIndex("photoUrl")));
            pngStatusPogo.setDownloadPngUrl(cursor.getString(cursor.getColumnIndex("downloadPngUrl")));
            pngStatusPogo.setPngUrl(cursor.getString(cursor.getColumnIndex("pngUrl")));
            pngStatusPogo.setLink(cursor.getString(cursor.getColumnIndex("link")));
            pngStatusPogo.setLikes(cursor.getLong(cursor.getColumnIndex("likes")));
            pngStatusPogo.setShare(cursor.getLong(cursor.getColumnIndex("share")));
            pngStatusPogo.setDownloads(cursor.getLong(cursor.getColumnIndex("downloads")));
            pngStatusPogo.setEdit(cursor.getLong(cursor.getColumnIndex("edit")));
            pngStatusPogo.setLanguage(cursor.getString(cursor.getColumnIndex("language")));
            pngStatusPogo.setStatus(cursor.getString(cursor.getColumnIndex("status")));
            pngStatusPogo.setCategory(cursor.getString(cursor.getColumnIndex("category")));
            pngStatusPogo.setViews(cursor.getLong(cursor.getColumnIndex("views")));
            // isSeen holds 0 or 1 as written by insert and markPNGAsSeen; isFav holds the text YES
            // or NO.
            pngStatusPogo.setIsSeen(cursor.getInt(cursor.getColumnIndex("isSeen")));
            pngStatusPogo.setIsFav(cursor.getString(cursor.getColumnIndex("isFav")));
            pngStatusPogo.setDynamicLink(cursor.getString(cursor.getColumnIndex("dynamicLink")));
            pngStatusPogo.setExtra1(cursor.getString(cursor.getColumnIndex("extra1")));
            pngStatusPogo.setExtra2(cursor.getString(cursor.getColumnIndex("extra2")));
            pngStatusPogo.setExtra3(cursor.getString(cursor.getColumnIndex("extra3")));
            pngStatusPogo.setExtra4(cursor.getString(cursor.getColumnIndex("extra4")));
            pngStatusPogo.setExtra5(cursor.getString(cursor.getColumnIndex("extra5")));
            pngStatusList.add(pngStatusPogo);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the largest stored image id as a string, or null when the table is empty or the
     * query fails. MAX always yields exactly one row, so the loop runs once; on an empty table
     * that row holds NULL and getString returns null.
     */
    public String getLastPNGStatusFromDb() {
        try {
            String selectQuery = "SELECT  MAX(id) as id FROM png_status3";
            SQLiteDatabase db = getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            String id = null;
            if (cursor.moveToFirst()) {
                do {
                    id = cursor.getString(cursor.getColumnIndex("id"));
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            Log.d(TAG, "Last status from db found: " + id);
            return id;
        } catch (Exception ex) {
            Log.e(TAG, "Error in finding last status from DB :" + ex.getMessage());
            return null;
        }
    }

    /**
     * Deletes by id only; the other fields of the passed record are ignored, and an id with no row
     * deletes nothing without any signal to the caller.
     */
    public void deletePNG(PngStatusPogo pngStatusPogo) {
        try {
            // get writable database to delete
            SQLiteDatabase db = this.getWritableDatabase();
            // delete row
            db.delete("png_status3", "id = ?",
                    new String[]{String.valueOf(pngStatusPogo.getId())});
            db.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sets isSeen to 1 for one image row, so it sorts after unseen rows in the unfiltered page
     * query and moves to the isSeen = 1 set in searches. An unknown id changes no rows and is not
     * reported.
     */
    public void markPNGAsSeen(long pngID) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // pngID is a long, so appending it yields a plain numeric literal in the statement.
            db.execSQL("UPDATE png_status3 SET isSeen = 1 WHERE id = " + pngID);
            Log.d(TAG, "Marked as seen");
        } catch (Exception ex) {
            Log.e(TAG, "Error while marking as seen: " + ex.getMessage());
        }
    }

    /**
     * Stores the favourite flag as the text YES, the exact value getAllFavPNGStatusWithPagination
     * filters on.
     */
    public void markPNGAsFav(long pngID) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            db.execSQL("UPDATE png_status3 SET isFav='YES' WHERE id = " + pngID);
            Log.d(TAG, "Added into fav");
        } catch (Exception ex) {
            Log.e(TAG, "Error: " + ex.getMessage());
        }
    }

    /**
     * Sets isFav back to NO, the same value insert uses, which takes the row out of the favourites
     * query.
     */
    public void markPNGAsUnFav(long pngID) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            db.execSQL("UPDATE png_status3 SET isFav='NO' WHERE id = " + pngID);
            Log.d(TAG, "Added into fav");
        } catch (Exception ex) {
            Log.e(TAG, "Error: " + ex.getMessage());
        }
    }

    /**
     * Returns one page of favourite image records, newest id first. Unlike the other image queries
     * it applies no language filter, so favourites stay listed after the preferred languages
     * change.
     */
    public List<Object> getAllFavPNGStatusWithPagination(int offset, int perPage) {
        try {
            String selectQuery = "SELECT  * FROM png_status3"
                    + " WHERE isFav = 'YES'"
                    + " ORDER BY id DESC LIMIT " + offset + ", " + perPage;

            SQLiteDatabase db = getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            List<Object> pngStatusList = new ArrayList<>();
            if (cursor.moveToFirst()) {
                do {
                    settingPNGToList(pngStatusList, cursor);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            return pngStatusList;
        } catch (Exception ex) {
            return Collections.emptyList();
        }
    }

    /**
     * Video counterpart of insertPNGStatus with the same return values: the new row id, -1 when
     * SQLite rejects the row, or 0 when an exception is caught.
     */
    public long insertVideoStatus(VideoStatusPogo videoStatusPogo) {
        try {
            // get writable database as we want to write data
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = new ContentValues();

            values.put("id", videoStatusPogo.getId());
            values.put("description", videoStatusPogo.getDescription());
            values.put("downloadVideoUrl", videoStatusPogo.getDownloadVideoUrl());
            values.put("videoUrl", videoStatusPogo.getVideoUrl());
            values.put("downloadPngVideoUrlLow", videoStatusPogo.getDownloadPngVideoUrlLow());
            values.put("pngVideoUrl", videoStatusPogo.getPngVideoUrl());
            values.put("link", videoStatusPogo.getLink());
            values.put("likes", videoStatusPogo.getLikes());
            values.put("share", videoStatusPogo.getShare());
            values.put("downloads", videoStatusPogo.getDownloads());
            values.put("edit", videoStatusPogo.getEdit());
            values.put("language", videoStatusPogo.getLanguage());
            values.put("status", videoStatusPogo.getStatus());
            values.put("category", videoStatusPogo.getCategory());
            values.put("views", videoStatusPogo.getViews());
            values.put("createdTimestamp", videoStatusPogo.getCreatedTimestamp());
            values.put("updatedTimestamp", videoStatusPogo.getUpdatedTimestamp());
            // New videos also start unseen and not favourite; updateVideoStatus leaves these
            // columns untouched.
            values.put("isSeen", 0);
            values.put("isFav", "NO");
            values.put("deepLink", videoStatusPogo.getDeepLink());
            values.put("extra1", videoStatusPogo.getExtra1());
            values.put("extra2", videoStatusPogo.getExtra2());
            values.put("extra3", videoStatusPogo.getExtra3());
            values.put("extra4", videoStatusPogo.getExtra4());
            values.put("extra5", videoStatusPogo.getExtra5());

            long rowId = db.insert("video_status", null, values);
            db.close();
            return rowId;
        } catch (Exception ex) {
            Log.e(TAG, "Error while saving PNG" + ex.getMessage());
            return 0;
        }
    }

    /**
     * Rewrites all video columns except id, isSeen and isFav for the matching id and returns how
     * many rows changed, which is 0 when the id is absent or an exception is caught.
     */
    public long updateVideoStatus(VideoStatusPogo videoStatusPogo) {
        try {

            // get writable database as we want to write data
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = new ContentValues();

            values.put("description", videoStatusPogo.getDescription());
            values.put("downloadVideoUrl", videoStatusPogo.getDownloadVideoUrl());
            values.put("videoUrl", videoStatusPogo.getVideoUrl());
            values.put("downloadPngVideoUrlLow", videoStatusPogo.getDownloadPngVideoUrlLow());
            values.put("pngVideoUrl", videoStatusPogo.getPngVideoUrl());
            values.put("link", videoStatusPogo.getLink());
            values.put("likes", videoStatusPogo.getLikes());
            values.put("share", videoStatusPogo.getShare());
            values.put("downloads", videoStatusPogo.getDownloads());
            values.put("edit", videoStatusPogo.getEdit());
            values.put("language", videoStatusPogo.getLanguage());
            values.put("status", videoStatusPogo.getStatus());
            values.put("category", videoStatusPogo.getCategory());
            values.put("views", videoStatusPogo.getViews());
            values.put("createdTimestamp", videoStatusPogo.getCreatedTimestamp());
            values.put("updatedTimestamp", videoStatusPogo.getUpdatedTimestamp());
            values.put("deepLink", videoStatusPogo.getDeepLink());
            values.put("extra1", videoStatusPogo.getExtra1());
            values.put("extra2", videoStatusPogo.getExtra2());
            values.put("extra3", videoStatusPogo.getExtra3());
            values.put("extra4", videoStatusPogo.getExtra4());
            values.put("extra5", videoStatusPogo.getExtra5());

            long updatedRows = db.update("video_status", values, "id = " + videoStatusPogo.getId(), null);
            db.close();
            return updatedRows;
        } catch (Exception ex) {
            Log.e(TAG, "Error while saving PNG" + ex.getMessage());
            return 0;
        }
    }

    /**
     * Searches video descriptions only, not category, for one isSeen value within the preferred
     * languages, newest id first, one page at a time.
     */
    public List<Object> getAllVideoStatusWithPaginationAndSearch(int offset, int perPage, String query, int isSeen) {
        String[] preferredLang = SharedPrefManager.getStatusLanguage(mContext);
        try {
            String selectQuery = "SELECT  * FROM video_status"
                    + " WHERE description LIKE ? AND "
                    + "isSeen = " + isSeen
                    + " AND language"
                    + " IN (" + makePlaceholders(preferredLang.length) + ")"
                    + "  ORDER BY id DESC LIMIT " + offset + ", " + perPage;

            // search term is bound first, followed by the languages
            String[] selectionArgs = new String[preferredLang.length + 1];
            // Unlike the image searches, the whole query is used without trimming or splitting:
            // "red car" becomes "%red car%" and matches only that phrase. A null query turns into
            // the text "%null%" here rather than throwing.
            selectionArgs[0] = "%" + query + "%";
            // Languages start at index 1 because only one LIKE placeholder comes before the IN
            // list.
            System.arraycopy(preferredLang, 0, selectionArgs, 1, preferredLang.length);

            Log.d(TAG, "Query: " + selectQuery);
            SQLiteDatabase db = getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, selectionArgs);
            List<Object> videoStatusList = new ArrayList<>();
            if (cursor.moveToFirst()) {
                do {
                    settingVideoToList(videoStatusList, cursor);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            return videoStatusList;
        } catch (Exception ex) {
            return Collections.emptyList();
        }
    }

    /**
     * Video version of settingPNGToList: it maps the current row by column name, and a failure on
     * any field drops just that row after printing the stack trace.
     */
    private void settingVideoToList(List<Object> videoStatusList, Cursor cursor) {
        try {
            VideoStatusPogo videoStatusPogo = new VideoStatusPogo();
            videoStatusPogo.setId(cursor.getLong(cursor.getColumnIndex("id")));
            videoStatusPogo.setDescription(cursor.getString(cursor.getColumnIndex("description")));
            videoStatusPogo.setDownloadVideoUrl(cursor.getString(cursor.getColumnIndex("downloadVideoUrl")));
            videoStatusPogo.setVideoUrl(cursor.getString(cursor.getColumnIndex("videoUrl")));
            videoStatusPogo.setDownloadPngVideoUrlLow(cursor.getString(cursor.getColumnIndex("downloadPngVideoUrlLow")));
            videoStatusPogo.setPngVideoUrl(cursor.getString(cursor.getColumnIndex("pngVideoUrl")));
            videoStatusPogo.setLink(cursor.getString(cursor.getColumnIndex("link")));
            videoStatusPogo.setLikes(cursor.getLong(cursor.getColumnIndex("likes")));
            videoStatusPogo.setShare(cursor.getLong(cursor.getColumnIndex("share")));
            videoStatusPogo.setDownloads(cursor.getLong(cursor.getColumnIndex("downloads")));
            videoStatusPogo.setEdit(cursor.getLong(cursor.getColumnIndex("edit")));
            videoStatusPogo.setLanguage(cursor.getString(cursor.getColumnIndex("language")));
            videoStatusPogo.setStatus(cursor.getString(cursor.getColumnIndex("status")));
            videoStatusPogo.setCategory(cursor.getString(cursor.getColumnIndex("category")));
            videoStatusPogo.setViews(cursor.getLong(cursor.getColumnIndex("views")));
            videoStatusPogo.setIsSeen(cursor.getInt(cursor.getColumnIndex("isSeen")));
            videoStatusPogo.setIsFav(cursor.getString(cursor.getColumnIndex("isFav")));
            // Video rows store deepLink where image rows store dynamicLink, so the two mappers
            // cannot be swapped.
            videoStatusPogo.setDeepLink(cursor.getString(cursor.getColumnIndex("deepLink")));
            videoStatusPogo.setExtra1(cursor.getString(cursor.getColumnIndex("extra1")));
            videoStatusPogo.setExtra2(cursor.getString(cursor.getColumnIndex("extra2")));
            videoStatusPogo.setExtra3(cursor.getString(cursor.getColumnIndex("extra3")));
            videoStatusPogo.setExtra4(cursor.getString(cursor.getColumnIndex("extra4")));
            videoStatusPogo.setExtra5(cursor.getString(cursor.getColumnIndex("extra5")));

            videoStatusList.add(videoStatusPogo);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same as getLastPNGStatusFromDb but for video_status: the highest id as text, or null for an
     * empty table or a failure.
     */
    public String getLastVideoStatusFromDb() {
        try {
            String selectQuery = "SELECT  MAX(id) as id FROM video_status";
            SQLiteDatabase db = getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, null);
            String id = null;
            if (cursor.moveToFirst()) {
                do {
                    id = cursor.getString(cursor.getColumnIndex("id"));
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            Log.d(TAG, "Last status from db found: " + id);
            return id;
        } catch (Exception ex) {
            Log.e(TAG, "Error in finding last status from DB :" + ex.getMessage());
            return null;
        }
    }

    /**
     * Marks one video as seen so it drops out of searches made with isSeen = 0; an unknown id
     * updates nothing and is not reported.
     */
    public void markVideoAsSeen(long videoId) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            db.execSQL("UPDATE video_status SET isSeen=1 WHERE id = " + videoId);
            Log.d(TAG, "Marked as seen");
        } catch (Exception ex) {
            Log.e(TAG, "Error while marking as seen: " + ex.getMessage());
        }
    }


    /**
     * Returns a string containing a concatenation of the given number of "?"
     * characters, separated by commas.
     *
     * @param len an int
     * @return a String
     */
    String makePlaceholders(int len) {
        // Zero placeholders would produce "IN ()", so len below 1 throws; each caller runs this
        // inside its try and returns an empty list instead.
        if (len < 1) {
            throw new RuntimeException("No placeholders");
        } else {
            // Exact capacity of len question marks plus len - 1 commas, so len 3 gives "?,?,?" of
            // length 5.
            StringBuilder sb = new StringBuilder(len * 2 - 1);
            sb.append("?");
            for (int i = 1; i < len; i++) {
                sb.append(",?");
            }
            return sb.toString();
        }
    }
}
