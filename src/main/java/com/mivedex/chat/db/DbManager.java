/*
 * Stores each conversation peer's profile in one SQLite table keyed by IM account, with the whole
 * ConversationBean kept as Gson JSON in a single text column. A lazily created singleton on the
 * application context owns the database, and its inner DAO reads and writes through it. update
 * replaces any row with the same account, and addAll wraps many updates in one transaction.
 */
package com.mivedex.chat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.mivedex.chat.MyApplication;
import com.mivedex.chat.bean.db.ConversationBean;

import java.util.List;

/**
 * Local database: the conversation table keeps the profile of each conversation's other party by IM account (ConversationBean as JSON)
 */
public class DbManager extends SQLiteOpenHelper {
    private static final String TABLE = "conversation";
    private static DbManager instance;
    private final ConversationDataDao conversationDataDao = new ConversationDataDao();

    private DbManager(Context context) {
        super(context, "chat.db", null, 1);
    }

    public static synchronized DbManager getInstance() {
        // Synchronized so that two threads cannot each create a helper. It uses the application
        // context, which outlives any screen.
        if (instance == null)
            instance = new DbManager(MyApplication.getInstance());
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // There are only two columns. Every other profile field lives inside the JSON, so adding a
        // field needs no schema change.
        db.execSQL("CREATE TABLE " + TABLE + " (im_account TEXT PRIMARY KEY, data TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public ConversationDataDao getConversationDataDao() {
        return conversationDataDao;
    }

    /**
     * An inner, non-static class, so it can reach the helper's getReadableDatabase and
     * getWritableDatabase.
     */
    public class ConversationDataDao {
        private final Gson gson = new Gson();

        /** 按云信账号查询, 没有时返回 null */
        public ConversationBean queryOne(String imAccount) {
            if (imAccount == null) return null;
            try (Cursor c = getReadableDatabase().rawQuery("SELECT data FROM " + TABLE + " WHERE im_account = ?", new String[]{imAccount})) {
                // im_account is the primary key, so at most one row can match.
                return c.moveToFirst() ? gson.fromJson(c.getString(0), ConversationBean.class) : null;
            }
        }

        /** 保存 (已有同账号的行则整行替换); 没有云信账号的不保存 */
        public void update(ConversationBean bean) {
            if (bean == null || bean.getIm_account() == null) return;
            ContentValues cv = new ContentValues();
            cv.put("im_account", bean.getIm_account());
            cv.put("data", gson.toJson(bean, ConversationBean.class));
            // With CONFLICT_REPLACE, a second save of the same account overwrites the whole row;
            // it does not merge fields.
            getWritableDatabase().insertWithOnConflict(TABLE, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
        }

        public void addAll(List<? extends ConversationBean> list) {
            if (list == null) return;
            SQLiteDatabase db = getWritableDatabase();
            db.beginTransaction();
            try {
                // Each update gets the same writable database, so its insert joins this
                // transaction. Null items and items without an account are skipped. An exception
                // rolls back every row saved so far.
                for (ConversationBean bean : list) update(bean);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }
}
