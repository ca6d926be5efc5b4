/*
 * Keeps the logged-in User in a one-table SQLite database so it can be read back at startup. The
 * helper creates the table the first time the database is opened. add replaces any row with the
 * same uid, get returns the first row or null, and delete removes the row for a uid. Each method
 * opens the database and closes it again before returning.
 */
package rq.android.common.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import rq.android.carand.entities.user.User;

/**
 * 本地保存登录用户，启动时用它自动登录
 */
public class DBManager {

	private static final String TABLE = "user";

	private final SQLiteOpenHelper helper;

	public DBManager(Context context) {
		// Version 1 with an empty onUpgrade, so a higher version number would leave the existing
		// table as it is.
		helper = new SQLiteOpenHelper(context, "carandwashshop.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				// The six columns mirror six User fields; merchantId is an INTEGER and the rest
				// are TEXT.
				db.execSQL("CREATE TABLE " + TABLE + " (uid TEXT PRIMARY KEY, phone TEXT, password TEXT,"
						+ " name TEXT, merchantId INTEGER, merchantName TEXT)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	/**
	 * 保存用户，同一uid的记录被替换
	 */
	public void add(User user) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// The replace is keyed on uid, the primary key: saving a user with a different uid adds a
		// second row, and get's LIMIT 1 query without ORDER BY then returns whichever row SQLite
		// yields first.
		db.execSQL("INSERT OR REPLACE INTO " + TABLE
				+ " (uid, phone, password, name, merchantId, merchantName) VALUES (?, ?, ?, ?, ?, ?)",
				new Object[] { user.getUid(), user.getPhone(), user.getPassword(), user.getName(),
						user.getMerchantId(), user.getMerchantName() });
		db.close();
	}

	/**
	 * 保存的用户，没有时为null
	 */
	public User get() {
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT uid, phone, password, name, merchantId, merchantName FROM "
				+ TABLE + " LIMIT 1", null);
		User user = null;
		// moveToFirst is false on an empty table, which leaves user null.
		if (cursor.moveToFirst()) {
			user = new User();
			user.setUid(cursor.getString(0));
			user.setPhone(cursor.getString(1));
			user.setPassword(cursor.getString(2));
			user.setName(cursor.getString(3));
			user.setMerchantId(cursor.getInt(4));
			user.setMerchantName(cursor.getString(5));
		}
		cursor.close();
		db.close();
		return user;
	}

	public void delete(String uid) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.delete(TABLE, "uid = ?", new String[] { uid });
		db.close();
	}
}
