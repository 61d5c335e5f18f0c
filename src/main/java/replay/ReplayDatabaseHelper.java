/*
 * Opens a SQLite database whose six tables each hold a single text column, and offers
 * one-statement insert, clear and create helpers for them. onCreate builds all six; onUpgrade adds
 * only those missing for the old version. Insert and clear helpers run inside a transaction; if
 * the statement throws, the exception is printed, setTransactionSuccessful is skipped and
 * endTransaction rolls back, so callers are never told of the failure. The create helpers ignore
 * SQLException, so re-creating an existing table does nothing.
 */
package replay;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ReplayDatabaseHelper extends SQLiteOpenHelper {
    public ReplayDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }



    /**
     * The name is bound through the ? placeholder, so any string, including one with quotes, is
     * stored as given.
     */
    public void insertContainerName(SQLiteDatabase db, String name) {
        db.beginTransaction();
        try {
            db.execSQL("insert into container(name) values(?)", new Object[]{name});
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }
    /**
     * Called once per list entry by ReplayAdapter after clearReplayTable, so rows are inserted in
     * list order; each call commits its own transaction.
     */
    public void insertReplayName(SQLiteDatabase db, String name) {
        db.beginTransaction();
        try {
            db.execSQL("insert into replayTable(name) values(?)", new Object[]{name});
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    public void insertTwoControl(SQLiteDatabase db, int name) {
        db.beginTransaction();
        try {
            // The int is placed inside quotes in the SQL text, so 7 is written as '7' into the
            // text column.
            db.execSQL("insert into twoControlTable(name) values('" + name + "')");
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }
    public void insertAdControl(SQLiteDatabase db, int name) {
        db.beginTransaction();
        try {
            // Same pattern as insertTwoControl: the number is stored as its decimal text.
            db.execSQL("insert into adControlTable(name) values('" + name + "')");
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * A SQLException, such as the table already existing, is swallowed, leaving the database
     * unchanged.
     */
    public void createContainerTable(SQLiteDatabase db) {
        try {
            db.execSQL("CREATE TABLE container(name text)");
        } catch (SQLException ex) {
        }
    }

    public void createReplayTable(SQLiteDatabase db) {
        try {
            db.execSQL("CREATE TABLE replayTable(name text)");
        } catch (SQLException ex) {
        }
    }

    public void createTwoControlTable(SQLiteDatabase db) {
        try {
            db.execSQL("CREATE TABLE twoControlTable(name text)");
        } catch (SQLException ex) {
        }
    }

    public void createAdControlTable(SQLiteDatabase db) {
        try {
            db.execSQL("CREATE TABLE adControlTable(name text)");
        } catch (SQLException ex) {
        }
    }

    public void createAgreeControlTable(SQLiteDatabase db) {
        try {
            db.execSQL("CREATE TABLE agreeControlTable(name text)");
        } catch (SQLException ex) {
        }
    }

    public void createHelpControlTable(SQLiteDatabase db) {
        try {
            db.execSQL("CREATE TABLE helpControlTable(name text)");
        } catch (SQLException ex) {
        }
    }



    /**
     * Runs only when the database file is first created, so all six tables exist from the start at
     * version 3.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        createContainerTable(db);
        createTwoControlTable(db);
        createReplayTable(db);
        createAgreeControlTable(db);
        createHelpControlTable(db);
        createAdControlTable(db);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading from version 1 creates replayTable, then, as from version 2, the agree, help
        // and ad control tables, so both end with the version 3 tables.
        if (oldVersion ==1) {
            createReplayTable(db);
        }
        // Old versions 1 and 2 both reach this branch, so these three tables are added in either
        // case.
        if(oldVersion<=2){
            createAgreeControlTable(db);
            createHelpControlTable(db);
            createAdControlTable(db);
        }

        }


    /**
     * A delete with no WHERE clause empties the table but keeps it, so later inserts still work.
     */
    public void clearContainer(SQLiteDatabase db) {
        db.beginTransaction();
        try {
            db.execSQL("delete from container;");
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * ReplayAdapter calls this before refilling the table; a failure here rolls back, and the
     * following inserts then add to the old rows.
     */
    public void clearReplayTable(SQLiteDatabase db) {
        db.beginTransaction();
        try {
            db.execSQL("delete from replayTable;");
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    public void clearTwoControlTable(SQLiteDatabase db) {
        db.beginTransaction();
        try {
            db.execSQL("delete from twoControlTable;");
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Same transaction and rollback handling as the other clear helpers.
     */
    public void clearAdControlTable(SQLiteDatabase db) {
        db.beginTransaction();
        try {
            db.execSQL("delete from adControlTable;");
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }
}
