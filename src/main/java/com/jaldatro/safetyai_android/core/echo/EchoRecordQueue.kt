/*
 * Reads and writes the echo_record_queue table directly through androidx.sqlite statements.
 * readEchoRecords maps each row of a caller-supplied query to an EchoRecordEntity, in the order of
 * that entity's constructor parameters. execEchoUpdate binds text or NULL arguments into one
 * change statement and runs it once. Both prepare one statement per call and close it in a finally
 * block, so a failing query or bind still releases the statement while the exception reaches the
 * caller.
 */
package com.jaldatro.safetyai_android.core.echo

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.entity.EchoRecordEntity

/**
 * Rows of `echo_record_queue` selected by [sql] (a SELECT * without parameters), read the way
 * Room reads the entity.
 */
fun readEchoRecords(connection: SQLiteConnection, sql: String): List<EchoRecordEntity> {
    // prepare compiles the SQL at once, so a syntax error throws here, before the try, and there
    // is no statement to close.
    val statement = connection.prepare(sql)
    // Declared outside the try and assigned only inside it. If anything inside throws, the
    // function leaves by that exception, so list is always set when it is returned.
    val list: ArrayList<EchoRecordEntity>
    try {
        // All column indexes are resolved before any row is read. A missing column
        // throws here, and the finally block still closes the statement.
        val idColumn = getColumnIndexOrThrow(statement, "id")
        // Lookups are by name, so the column order of the SELECT doesn't matter, but all seventeen
        // names must be present; extra columns are ignored.
        val workIdColumn = getColumnIndexOrThrow(statement, "work_id")
        val tbmItemIdColumn = getColumnIndexOrThrow(statement, "tbm_item_id")
        val sourceColumn = getColumnIndexOrThrow(statement, "source")
        val roleColumn = getColumnIndexOrThrow(statement, "role")
        val filePathColumn = getColumnIndexOrThrow(statement, "file_path")
        val durationMsColumn = getColumnIndexOrThrow(statement, "duration_ms")
        val recordedAtColumn = getColumnIndexOrThrow(statement, "recorded_at")
        val deviceIdColumn = getColumnIndexOrThrow(statement, "device_id")
        val categoryColumn = getColumnIndexOrThrow(statement, "category")
        val dangerColumn = getColumnIndexOrThrow(statement, "danger")
        val keywordsColumn = getColumnIndexOrThrow(statement, "keywords")
        val deviceTranscriptColumn = getColumnIndexOrThrow(statement, "device_transcript")
        val serverRecordIdColumn = getColumnIndexOrThrow(statement, "server_record_id")
        val transcriptColumn = getColumnIndexOrThrow(statement, "transcript")
        val audioUrlColumn = getColumnIndexOrThrow(statement, "audio_url")
        val syncStateColumn = getColumnIndexOrThrow(statement, "sync_state")
        // An empty result yields an empty list, never null.
        list = ArrayList()
        // step() returns true while a row is available and false after the last one, so each pass
        // reads exactly one row.
        while (statement.step()) {
            // Only the nullable columns are checked with isNull.
            list.add(
                EchoRecordEntity(
                    statement.getText(idColumn),
                    if (statement.isNull(workIdColumn)) null else statement.getText(workIdColumn),
                    if (statement.isNull(tbmItemIdColumn)) null else statement.getText(tbmItemIdColumn),
                    statement.getText(sourceColumn),
                    statement.getText(roleColumn),
                    statement.getText(filePathColumn),
                    statement.getLong(durationMsColumn),
                    statement.getLong(recordedAtColumn),
                    statement.getText(deviceIdColumn),
                    statement.getText(categoryColumn),
                    // Any non-zero stored value counts as true.
                    statement.getLong(dangerColumn).toInt() != 0,
                    statement.getText(keywordsColumn),
                    statement.getText(deviceTranscriptColumn),
                    if (statement.isNull(serverRecordIdColumn)) null else statement.getText(serverRecordIdColumn),
                    if (statement.isNull(transcriptColumn)) null else statement.getText(transcriptColumn),
                    if (statement.isNull(audioUrlColumn)) null else statement.getText(audioUrlColumn),
                    statement.getText(syncStateColumn),
                ),
            )
        }
    } finally {
        statement.close()
    }
    return list
}

/** Runs one UPDATE/DELETE of `echo_record_queue`; null arguments are bound as NULL. */
fun execEchoUpdate(connection: SQLiteConnection, sql: String, vararg args: String?) {
    // Unlike readEchoRecords, the statement is prepared here with no column lookups, so any SQL
    // that takes only text or NULL parameters fits.
    val statement = connection.prepare(sql)
    try {
        // SQLite parameter indexes start at 1, so args[0] binds to ?1. For "UPDATE
        // echo_record_queue SET sync_state = ? WHERE id = ?" with args ("A", "r1"), ?1 gets "A"
        // and ?2 gets "r1".
        args.forEachIndexed { i, v -> if (v == null) statement.bindNull(i + 1) else statement.bindText(i + 1, v) }
        // One step runs an UPDATE or DELETE to completion. Its boolean result and the number of
        // changed rows are not looked at.
        statement.step()
    } finally {
        statement.close()
    }
}
