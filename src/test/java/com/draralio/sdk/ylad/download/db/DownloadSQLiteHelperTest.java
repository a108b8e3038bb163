/*
 * Runs the download database helper through a round trip on a Robolectric application: it inserts
 * rows, reads them back by package name, overwrites one, updates a state and deletes a row. The
 * same getInstance object is used throughout and is closed at the end.
 */
package com.draralio.sdk.ylad.download.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadSQLiteHelperTest {

    /**
     * The app name and hash are derived from the arguments: ("r2", "com.b") gives app name "app
     * com.b" and hash "hr2", the values checked below.
     */
    private static DBEntity app(String req, String pkg, int state) {
        DBEntity e = new DBEntity();
        e.setReqID(req);
        e.setPackageName(pkg);
        e.setAppName("app " + pkg);
        e.setUrl("http://127.0.0.1/" + pkg + ".apk");
        e.setState(state);
        e.setDownHash("h" + req);
        return e;
    }

    @Test
    public void insertSelectUpdateDelete() {
        DownloadSQLiteHelper db = DownloadSQLiteHelper.getInstance(RuntimeEnvironment.getApplication());
        db.insert(app("r1", "com.a", 1));
        db.insert(app("r2", "com.b", 1));

        DBEntity b = db.selectByPackage("com.b");
        assertEquals("r2", b.getReqID());
        assertEquals("app com.b", b.getAppName());
        assertEquals("hr2", b.getDownHash());

        // A second insert for a known package updates its row.
        db.insert(app("r3", "com.a", 2));
        assertEquals("r3", db.selectByPackage("com.a").getReqID());

        db.updateStateByName(5, "com.b");
        assertEquals(5, db.selectByPackage("com.b").getState());

        db.deleteByPackage("com.a");
        // After the delete, the select still returns an object, but with a null request id, so the
        // assertion checks that field rather than the result.
        assertNull(db.selectByPackage("com.a").getReqID());
        assertEquals("r2", db.selectByPackage("com.b").getReqID());
        db.close();
    }
}
