/*
 * Keeps a single SQLite table, login_status, which maps a user id to a logged-in flag.
 * HuanQueDatabase.instance hands out one shared helper for each Application. LoginStatusDao reads
 * and writes the table through that helper. A read returns a LiveData filled once at call time, so
 * it does not follow later writes.
 */
package com.jalvitra.shimi.comn.database

import android.app.Application
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jalvitra.shimi.comn.database.table.LoginStatus
import com.jalvitra.shimi.comn.init.CommonInit

/** The app's database on this device. */
class HuanQueDatabase private constructor(private val app: Application) : SQLiteOpenHelper(app, "huanque.db", null, 1) {
    /**
     * This DAO is built together with the helper, so every caller of loginStatusDao() gets the
     * same instance.
     */
    private val loginStatusDao = LoginStatusDao(this)

    /**
     * This runs only when the database file is first created. Because userId is the primary key,
     * each account has at most one row.
     */
    override fun onCreate(db: SQLiteDatabase) = db.execSQL("CREATE TABLE login_status (userId INTEGER PRIMARY KEY, login INTEGER NOT NULL)")

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    fun loginStatusDao() = loginStatusDao

    companion object {
        private var database: HuanQueDatabase? = null

        /** The database of the running Application. */
        val instance: HuanQueDatabase
            @Synchronized get() {
                val app = CommonInit.instance.getApplication()
                // The cached helper is kept only while it belongs to the current Application;
                // otherwise a new one replaces it. @Synchronized stops two threads from building
                // two helpers.
                return database?.takeIf { it.app === app } ?: HuanQueDatabase(app).also { database = it }
            }
    }
}

/** The login_status table. */
class LoginStatusDao(private val helper: SQLiteOpenHelper) {
    /** The account's row, read now; its value is null when there is none. */
    fun getLoginStatus(userId: Long): LiveData<LoginStatus> {
        val cursor = helper.readableDatabase.rawQuery("SELECT login FROM login_status WHERE userId = ?", arrayOf(userId.toString()))
        val status = cursor.use { if (it.moveToFirst()) LoginStatus(userId, it.getInt(0) != 0) else null }
        // When there is no row, the LiveData is left unset rather than given null.
        return MutableLiveData<LoginStatus>().apply { if (status != null) value = status }
    }

    fun insert(status: LoginStatus) {
        val values = ContentValues().apply {
            put("userId", status.userId)
            put("login", status.login)
        }
        // CONFLICT_REPLACE overwrites a row with the same userId, so insert also serves as an
        // update.
        helper.writableDatabase.insertWithOnConflict("login_status", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    fun deleteLoginStatus() {
        // A null where clause removes every row, for all accounts.
        helper.writableDatabase.delete("login_status", null, null)
    }
}
