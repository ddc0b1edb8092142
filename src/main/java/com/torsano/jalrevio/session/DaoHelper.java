/*
 * Opens the greenDAO database named "community" once, in the constructor. It keeps the helper, the
 * connection, the DaoMaster and one DaoSession as public fields.
 */
package com.torsano.jalrevio.session;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.torsano.greendao.DaoMaster;
import com.torsano.greendao.DaoSession;

public class DaoHelper {

    public SQLiteDatabase database;

    public DaoMaster.DevOpenHelper openHelper;

    public DaoMaster daoMaster;

    public DaoSession daoSession;

    public DaoHelper(Context context) {
        initDatabase(context);
    }

    private void initDatabase(Context applicationContext) {
        openHelper = new DaoMaster.DevOpenHelper(applicationContext, "community", null);
        // Runs on the calling thread and may create or upgrade the schema there. On an upgrade,
        // greenDAO's DevOpenHelper drops and recreates all tables.
        database = openHelper.getWritableDatabase();
        daoMaster = new DaoMaster(database);
        daoSession = daoMaster.newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
