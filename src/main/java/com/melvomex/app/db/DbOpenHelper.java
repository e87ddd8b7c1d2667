/*
 * Opens the per-account SQLite database through one shared SQLiteOpenHelper. getInstance builds
 * the helper on first use with the application context and a file name taken from the current chat
 * id. onCreate runs every table script on a new file, while onUpgrade adds only what each older
 * stored version lacks. The group and group-member scripts take their column names from the
 * constants in GroupDao and GroupUserDao, so those classes and this schema have to change
 * together.
 */
package com.melvomex.app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melvomex.applib.controller.HXSDKHelper;

public class DbOpenHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 5;

    /**
     * Built lazily by getInstance and set back to null by closeDB.
     */
    private static DbOpenHelper instance;

    /**
     * username is the primary key, so SQLite rejects a second plain insert with the same username.
     */
    private static final String USERNAME_TABLE_CREATE = "CREATE TABLE uers (nick TEXT, avatar TEXT, age TEXT, sex TEXT, remark TEXT, likes TEXT, username TEXT PRIMARY KEY);";
    /**
     * id is filled by SQLite on insert; status and isInviteFromMe are stored as integers.
     */
    private static final String INVITE_MESSAGE_TABLE_CREATE = "CREATE TABLE new_friends_msgs (id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, groupid TEXT, groupname TEXT, reason TEXT, status INTEGER, isInviteFromMe INTEGER, time TEXT); ";
    private static final String PREFERENCES_TABLE_CREATE = "CREATE TABLE pref (disabled_groups TEXT, disabled_ids TEXT);";
    
    private static final String ROBOT_TABLE_CREATE = "CREATE TABLE robots (username TEXT PRIMARY KEY, nick TEXT, avatar TEXT);";
    private static final String GROUP_TABLE_CREATE = "CREATE TABLE "
            + GroupDao.TABLE_NAME + " ("
            + GroupDao.COLUMN_NAME_NAME + " TEXT, "
            + GroupDao.COLUMN_NAME_AVATAR + " TEXT, "
            + GroupDao.COLUMN_NAME_ADDRESS + " TEXT, "
            + GroupDao.COLUMN_NAME_TEL + " TEXT, "
            + GroupDao.COLUMN_NAME_REMARK + " TEXT, "
            + GroupDao.COLUMN_NAME_GROUP_TYPE + " TEXT, "
            + GroupDao.COLUMN_NAME_LONGITUDE + " TEXT, "
            + GroupDao.COLUMN_NAME_LATITUDE + " TEXT, "
            + GroupDao.COLUMN_NAME_GUID + " TEXT, "
            + GroupDao.COLUMN_NAME_PICS + " TEXT, "
            + GroupDao.COLUMN_NAME_IS_PUBLIC + " TEXT, "
            + GroupDao.COLUMN_NAME_ALLOW_INVITES + " TEXT, "
            + GroupDao.COLUMN_NAME_MAX_NUM + " TEXT, "
            + GroupDao.COLUMN_NAME_MEM_NUM + " TEXT, "
            + GroupDao.COLUMN_NAME_ID + " TEXT PRIMARY KEY);";
    private static final String GROUP_MEMBER_TABLE_CREATE = "CREATE TABLE "
            + GroupUserDao.TABLE_NAME + " ("
            + GroupUserDao.COLUMN_NAME_GROUP_ID + " TEXT, "
            + GroupUserDao.COLUMN_NAME_MEM_ID + " TEXT, "
            + GroupUserDao.COLUMN_NAME_MEM_NAME + " TEXT, "
            + GroupUserDao.COLUMN_NAME_AVATAR + " TEXT, "
            + GroupUserDao.COLUMN_NAME_NICK + " TEXT, "
            + GroupUserDao.COLUMN_NAME_REMARK + " TEXT, "
            + GroupUserDao.COLUMN_NAME_HXID + " TEXT, "
            + GroupUserDao.COLUMN_NAME_ID + " TEXT PRIMARY KEY);";

    private DbOpenHelper(Context context) {
        super(context, getUserDatabaseName(), null, DATABASE_VERSION);
    }

    public static DbOpenHelper getInstance(Context context) {
    	if (instance == null) {
    		// The application context is used because this static helper outlives any single
    		// Activity.
    		instance = new DbOpenHelper(context.getApplicationContext());
    	}
    	return instance;
    }

    /**
     * There is one database file per chat account, e.g. id abc gives abc_melvomex.db. The name is
     * fixed when the helper is built, so after an account switch closeDB must run before
     * getInstance can pick up the new name.
     */
    private static String getUserDatabaseName() {
        return HXSDKHelper.getInstance().getHXId() + "_melvomex.db";
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls this only when the file does not exist yet. A new file gets the
        // full current schema here and never passes through onUpgrade.
        db.execSQL(USERNAME_TABLE_CREATE);
        db.execSQL(INVITE_MESSAGE_TABLE_CREATE);
        db.execSQL(PREFERENCES_TABLE_CREATE);
        db.execSQL(ROBOT_TABLE_CREATE);
        db.execSQL(GROUP_TABLE_CREATE);
        db.execSQL(GROUP_MEMBER_TABLE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The checks are separate ifs, not else-ifs, so they stack. A file at version 1 adds the
        // avatar column, then creates pref, then creates robots, groups and group_members. A file
        // at version 3 runs only the last block.
        if (oldVersion < 2) {
            String sql = "ALTER TABLE uers ADD COLUMN avatar TEXT ;";
            db.execSQL(sql);
        }
        if (oldVersion < 3) {
            db.execSQL(PREFERENCES_TABLE_CREATE);
        }
        if (oldVersion < 4) {
            db.execSQL(ROBOT_TABLE_CREATE);
            db.execSQL(GROUP_TABLE_CREATE);
            db.execSQL(GROUP_MEMBER_TABLE_CREATE);
        }
    }

	/**
	 * close db and set it to null
	 */
	public void closeDB() {
		if (instance != null) {
			try {
				// getWritableDatabase opens the file if it is not open yet, and may run onCreate
				// or onUpgrade first, before the close.
				SQLiteDatabase db = instance.getWritableDatabase();
				db.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The instance is cleared even when closing threw, so the next getInstance always
			// builds a new helper.
			instance = null;
		}
	}

}
