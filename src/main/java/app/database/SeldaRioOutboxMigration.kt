/*
 * Creates the lab_draft_outbox table as a Room migration between the versions given to the
 * constructor, using the same columns that SafetyDatabaseOpenDelegate creates and validates.
 */
package app.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/** Adds the lab_draft_outbox table. */
internal class SeldaRioOutboxMigration(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    /**
     * IF NOT EXISTS makes this a no-op when the table is already there; no existing table or row
     * is changed.
     */
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("""
            CREATE TABLE IF NOT EXISTS `lab_draft_outbox` (
                `op_id` TEXT NOT NULL,
                `kind` TEXT NOT NULL,
                `project_id` TEXT NOT NULL,
                `record_id` TEXT,
                `form_code` TEXT,
                `template_id` TEXT,
                `base_rev` INTEGER,
                `patch_json` TEXT,
                `signature_key` TEXT,
                `state` TEXT NOT NULL,
                `attempts` INTEGER NOT NULL,
                `last_error` TEXT,
                `created_at` INTEGER NOT NULL,
                PRIMARY KEY(`op_id`)
            )
        """)
    }
}
