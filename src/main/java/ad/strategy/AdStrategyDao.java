/*
 * Keeps per-position click and load counters in SQLite and uses them to drop ad slots that reached
 * their daily limit. recordEvent inserts a fresh row when none exists for today, then increments
 * the matching counter and stamps the time. removeExhausted reads today's rows whose count reached
 * a limit and strips those positions from a caller's config list. scheduleUpdate runs
 * syncStrategies on the task scheduler to prune rows for positions no longer configured and to
 * refresh changed limits. Every public entry point that touches the database pairs
 * StrategyDbHelper.acquire with release.
 */
package ad.strategy;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.sdk.config.AdSdk;
import sdk.ads.lib.core.mediation.slot.SlotConfig;
import sdk.ads.lib.core.mediation.record.AdRecord;
import app.sdk.config.locator.ServiceLocator;
import adlink.config.FlagHolder;
import task.scheduling.PriorityTask;
import task.scheduling.TaskListener;
import task.scheduling.TaskPriority;
import ads.util.DateHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdStrategyDao {
    private static final String TABLE_NAME = "ad_strategy";
    private static final String COLUMN_POS_ID = "pos_id";
    private static final String COLUMN_CLICK_LIMIT = "click_limit";
    private static final String COLUMN_CLICK_COUNT = "click_count";
    private static final String COLUMN_LOAD_LIMIT = "load_limit";
    private static final String COLUMN_LOAD_COUNT = "load_count";
    private static final String COLUMN_UPDATE_TIME = "update_time";
    private TaskListener taskManager;
    /**
     * Reference-counted database holder. Each acquire here is balanced by a release in a finally
     * block.
     */
    private StrategyDbHelper dbHelper;
    /**
     * Decides whether a stored update time falls on the current day. This is the basis for
     * treating counters as daily.
     */
    private DateHelper timeChecker;
    private static volatile AdStrategyDao INSTANCE;
    /**
     * update_time is declared as text but is filled with System.currentTimeMillis(). Readers parse
     * it back with Long.parseLong.
     */
    public static final String CREATE_TABLE_SQL = "create table " + TABLE_NAME + "(" +
            COLUMN_POS_ID + " text primary key not null," +
            COLUMN_CLICK_LIMIT + " integer," +
            COLUMN_CLICK_COUNT + " integer," +
            COLUMN_LOAD_LIMIT + " integer," +
            COLUMN_LOAD_COUNT + " integer," +
            COLUMN_UPDATE_TIME + " text)";

    private AdStrategyDao(Context context) {
        taskManager = ServiceLocator.get(TaskListener.class);
        timeChecker = ServiceLocator.get(DateHelper.class);
        dbHelper = StrategyDbHelper.getInstance(context);
    }

    /**
     * Double-checked lazy singleton on the volatile field. The database is built from the SDK's
     * application context, so no activity is retained.
     */
    public static AdStrategyDao getInstance() {
        if (INSTANCE == null) {
            synchronized (AdStrategyDao.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AdStrategyDao(AdSdk.getInstance().getContext()
                            .getApplicationContext());
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Returns positions whose click or load count has reached its limit, but only for rows updated
     * today. A row that hit its limit yesterday is ignored and does not block the slot.
     */
    private synchronized List<String> getExhaustedPosIds() { //获取所有被位置过量的广告id
        List<String> exhaustedPosIds = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = dbHelper.acquire().rawQuery("select * from " +
                    TABLE_NAME + " where " + COLUMN_CLICK_COUNT + " >= " +
                    COLUMN_CLICK_LIMIT + " OR " + COLUMN_LOAD_COUNT +
                    " >= " + COLUMN_LOAD_LIMIT, null);
            while (cursor.moveToNext()) {
                String updateTime = cursor.getString(cursor.getColumnIndex(COLUMN_UPDATE_TIME));
                String posId = cursor.getString(cursor.getColumnIndex(COLUMN_POS_ID));
                // Example: a row with click_limit 3 and click_count 3 and today's timestamp is
                // returned, while the same row stamped yesterday is skipped.
                if (timeChecker.isToday(Long.parseLong(updateTime))) {
                    exhaustedPosIds.add(posId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
            // Released even when the query throws. acquire has already incremented the count at
            // that point, so the count stays balanced.
            if (dbHelper != null) dbHelper.release();
        }
        return exhaustedPosIds;
    }

    /**
     * Reconciles the table with the current slot configs. Rows for unknown positions are deleted,
     * and stored limits that differ from the config are overwritten. Counters are left untouched.
     */
    private synchronized void syncStrategies(List<SlotConfig> launchConfigs) {
        // A null or empty list returns early, so an empty config never clears the table.
        if (launchConfigs == null || launchConfigs.isEmpty()) return;
        Map<String, SlotConfig> configMap = new HashMap<>();
        for (SlotConfig config : launchConfigs) {
            // If two configs share a posId, the later one wins in the map.
            configMap.put(config.posId, config);
        }
        StringBuilder builder = new StringBuilder();
        Cursor cursor = null;
        try {
            SQLiteDatabase database = dbHelper.acquire();
            cursor = database.rawQuery("select " + COLUMN_POS_ID + "," + COLUMN_CLICK_LIMIT
                    + "," + COLUMN_LOAD_LIMIT + " from " + TABLE_NAME, null);
            SlotConfig tmpSpreadConfig;
            while (cursor.moveToNext()) {
                String posId = cursor.getString(cursor.getColumnIndex(COLUMN_POS_ID));
                if (!configMap.containsKey(posId)) {
                    // The id is SQL-escaped and collected with a trailing comma for one batched
                    // delete after the scan.
                    builder.append(DatabaseUtils.sqlEscapeString(posId)).append(",");
                    continue;
                }
                // Limits are read as strings and parsed. A null or non-numeric value throws and
                // ends the whole sync through the catch below.
                int clickLimit = Integer.parseInt(cursor.getString(cursor.getColumnIndex(COLUMN_CLICK_LIMIT)));
                int loadLimit = Integer.parseInt(cursor.getString(cursor.getColumnIndex(COLUMN_LOAD_LIMIT)));
                tmpSpreadConfig = configMap.get(posId);
                // Only rows whose click or load limit differs are updated, and the id is bound as
                // a parameter.
                if (tmpSpreadConfig != null &&
                        (clickLimit != tmpSpreadConfig.clickLimit || loadLimit != tmpSpreadConfig.loadLimit)) {
                    database.execSQL("update " + TABLE_NAME + " set " + COLUMN_CLICK_LIMIT + " = ?" +
                            ", " + COLUMN_LOAD_LIMIT + " = ?" + " where " + COLUMN_POS_ID + " = ?", new Object[]{
                            tmpSpreadConfig.clickLimit, tmpSpreadConfig.loadLimit, posId
                    });
                }
            }
            if (builder.length() != 0) {
                // The trailing comma is removed first. For example, stale ids a and b build
                // "'a','b'", giving "where pos_id in ('a','b')".
                builder.deleteCharAt(builder.length() - 1);
                database.execSQL("delete from " + TABLE_NAME + " where " + COLUMN_POS_ID + " in (" + builder + ")");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
            if (dbHelper != null) dbHelper.release();
        }
    }

    /**
     * Debug dump of every row to logcat. The caller owns the database handle, and errors are
     * ignored.
     */
    public void showRecords(SQLiteDatabase database) {
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select * from " + TABLE_NAME, null);
            while (cursor.moveToNext()) {
                //遍历出表里的每一条数据并打印日志
                String posId = cursor.getString(cursor.getColumnIndex(COLUMN_POS_ID));
                String clickLimit = cursor.getString(cursor.getColumnIndex(COLUMN_CLICK_LIMIT));
                String clickCount = cursor.getString(cursor.getColumnIndex(COLUMN_CLICK_COUNT));
                String loadLimit = cursor.getString(cursor.getColumnIndex(COLUMN_LOAD_LIMIT));
                String loadCount = cursor.getString(cursor.getColumnIndex(COLUMN_LOAD_COUNT));
                Log.d("OptimizeDao", "showRecord: " + cursor.getCount() + " id " + posId + " c_l " + clickLimit
                        + " c_c " + clickCount + " l_l " + loadLimit + " l_c " + loadCount);
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Uses replace, so an existing row for the position, such as yesterday's, is overwritten with
     * both counts reset to 0 and the current time.
     */
    public void insertStrategy(SQLiteDatabase database, AdRecord adRecord) {
        long currentTimeMillis = System.currentTimeMillis();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_POS_ID, adRecord.getPosId());
        contentValues.put(COLUMN_CLICK_LIMIT, adRecord.getClickLimit());
        contentValues.put(COLUMN_CLICK_COUNT, 0);
        contentValues.put(COLUMN_LOAD_LIMIT, adRecord.getLoadLimit());
        contentValues.put(COLUMN_LOAD_COUNT, 0);
        contentValues.put(COLUMN_UPDATE_TIME, currentTimeMillis);
        database.replace(TABLE_NAME, null, contentValues);
    }

    /**
     * The column name is concatenated into the SQL, so only the column constants should be passed.
     * The update also refreshes update_time, which keeps the row counted as today's.
     */
    public void incrementCount(SQLiteDatabase database, String posId, String column) {
        long currentTimeMillis = System.currentTimeMillis();
        String sql = "update " + TABLE_NAME + " set " + COLUMN_UPDATE_TIME + " = ?," +
                " " + column + " = " + column + " + 1" + " where " + COLUMN_POS_ID + " = ?";
        database.execSQL(sql, new Object[]{currentTimeMillis, posId});
    }

    /**
     * 记录一次点击或加载，对应次数加1
     */
    public synchronized void recordEvent(AdRecord adRecord, boolean isClick) {
        // A null record, or one where both limits are 0, is not tracked at all.
        if (adRecord == null) return;
        if (adRecord.getClickLimit() == 0 && adRecord.getLoadLimit() == 0) return;
        try {
            SQLiteDatabase database = dbHelper.acquire();
            // A missing row or a stale row is replaced with zeroed counts before incrementing.
            // Example: yesterday's click_count 3 becomes 0, then 1 after this call.
            if (!hasValidRecord(database, adRecord.getPosId())) {
                insertStrategy(database, adRecord);
            }
            incrementCount(database, adRecord.getPosId(),
                    isClick ? COLUMN_CLICK_COUNT : COLUMN_LOAD_COUNT);
            // Logs the whole table after each event, but only when the debug flag is set.
            if (ServiceLocator.get(FlagHolder.class).isDebug())
                showRecords(database);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dbHelper != null) dbHelper.release();
        }
    }

    /*检查数据中是否有今天已经上报过的ad*/
    public boolean hasValidRecord(SQLiteDatabase database, String posId) {
        // Returns true only when a row for posId exists and its update_time is today. It returns
        // false when there is no row or the row is from an earlier day. On a read or parse
        // exception it returns true, so recordEvent skips the insert and just increments.
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select " + COLUMN_UPDATE_TIME + " from " +
                            TABLE_NAME + " where " + COLUMN_POS_ID + " = ?",
                    new String[]{posId});
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String updateTime = cursor.getString(cursor.getColumnIndex(COLUMN_UPDATE_TIME));
                    if (!timeChecker.isToday(Long.parseLong(updateTime))) {
                        return false;
                    }
                }
                return true;
            }
        } catch (Exception ignored) {
            return true;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }


    //--------------------外部调用--------------------
    public void removeExhausted(List<SlotConfig> launchConfigs) {
        // Mutates the given list in place. The list must therefore support remove, or
        // UnsupportedOperationException ends the call.
        if (launchConfigs == null) return;
        List<String> posIdList = getExhaustedPosIds();
        //筛选 移除超过次数限制的 广告
        for (int i = 0; i < launchConfigs.size(); i++) {
            String posId = launchConfigs.get(i).posId;
            if (posIdList.contains(posId)) {
                // After a removal the index is stepped back, so the element that shifted into slot
                // i is checked too.
                launchConfigs.remove(i);
                i--;
            }
        }
    }

    /**
     * Runs syncStrategies on the shared scheduler at immediate priority. It reads the list when
     * the task runs, not when it is scheduled.
     */
    public void scheduleUpdate(final List<SlotConfig> configs) {
        taskManager.schedule(new PriorityTask() {
            @Override
            public TaskPriority priority() {
                return TaskPriority.IMMEDIATE;
            }

            @Override
            public void run() {
                runUpdate(AdStrategyDao.this, configs);
            }
            @Override
            public String name() {
                return "UpdateConfig";
            }
        });
    }

    /**
     * Static entry that lets the scheduled task reach the private synchronized sync method.
     */
    public static void runUpdate(AdStrategyDao launchStrategyDao, List<SlotConfig> configs) {
        launchStrategyDao.syncStrategies(configs);
    }
}
