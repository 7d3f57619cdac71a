/*
 * Supplies a data-access object on demand: each instance pairs one database with an integer
 * selector, and invoke builds a new DAO over that database on every call. Selector 0 gives
 * EventDao, 1 gives CameraDao and 2 gives DraftOutboxImpl.
 */
package app.database;

import com.jaldatro.safetyai_android.core.db.SafetyDatabase_Impl;

import app.database2.CameraDao;
import app.database2.DraftOutboxImpl;
import app.database2.EchoRecordQueueDao;
import app.database2.EventDao;

import fn.a_2;

public final class DatabaseProvider implements a_2 {
    public final int type;
    public final SafetyDatabase_Impl database;

    // Creates the DAO selected by type.
    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return new EventDao(this.database);
            case 1:
                return new CameraDao(this.database);
            case 2:
                return new DraftOutboxImpl(this.database);
            // Any other selector, negatives included, falls through to the echo record queue DAO,
            // so no value is rejected.
            default:
                return new EchoRecordQueueDao(this.database);
        }
    }

    public DatabaseProvider(SafetyDatabase_Impl safetyDatabase_Impl, int i) {
        this.type = i;
        this.database = safetyDatabase_Impl;
    }
}
