package data.sqlite;

import android.database.sqlite.SQLiteStatement;

public final class SqliteStatement extends SqliteProgram implements v7.e_2 {
    public final SQLiteStatement statement;

    public SqliteStatement(SQLiteStatement sQLiteStatement) {
        super(sQLiteStatement);
        this.statement = sQLiteStatement;
    }

    /**
     * Runs the statement as UPDATE or DELETE and returns the number of rows affected.
     */
    public final int a() {
        return this.statement.executeUpdateDelete();
    }
}
