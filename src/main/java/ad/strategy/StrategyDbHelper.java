/*
 * Opens the SQLite file that holds the ad strategy table, as a single process-wide helper. acquire
 * and release keep a use count: the first acquire opens a writable database and the release that
 * brings the count to zero closes it. Callers must balance every acquire with exactly one release.
 */
package ad.strategy;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

public class StrategyDbHelper extends SQLiteOpenHelper {
    private static final int DB_VERSION = 1;
    private static final String DB_NAME = "optimize.db";
    private static volatile StrategyDbHelper instance;
    /**
     * Number of callers currently holding the database. Both methods that change it are also
     * synchronized, so opening and closing cannot interleave.
     */
    private AtomicInteger openCount = new AtomicInteger();
    private SQLiteDatabase database;

    private StrategyDbHelper(Context context, String name,
                             SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    private StrategyDbHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    private StrategyDbHelper(Context context, String name) {
        this(context, name, DB_VERSION);
    }

    private StrategyDbHelper(Context context) {
        this(context, DB_NAME);
    }

    /**
     * Lazy singleton built from the application context. Later calls ignore their context
     * argument.
     */
    public static StrategyDbHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (StrategyDbHelper.class) {
                if (instance == null) {
                    instance = new StrategyDbHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Closes the database only when the last holder releases it. An extra release drives the count
     * below zero, and the next acquire then does not reopen the database.
     */
    public synchronized void release() {
        int count = openCount.decrementAndGet();
        if (count == 0 && database != null) {
            database.close();
        }
    }

    /**
     * Only the transition from 0 to 1 opens the database. Nested acquires share the same instance.
     */
    public synchronized SQLiteDatabase acquire() {
        int count = openCount.incrementAndGet();
        if (count == 1) {
            database = getWritableDatabase();
        }
        return database;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Creates the table from the DDL that AdStrategyDao defines, so the schema lives in one
        // place.
        sqLiteDatabase.execSQL(AdStrategyDao.CREATE_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
}
