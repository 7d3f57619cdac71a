/*
 * Adapts an Android SQLiteStatement to the androidx SupportSQLiteStatement interface. Each execute
 * and query call goes straight to the wrapped statement, while the FrameworkSQLiteProgram
 * superclass, which gets the same statement in the constructor, supplies the binding calls.
 */
package data.sqlite;

import android.database.sqlite.SQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.sqlite.db.framework.FrameworkSQLiteProgram;

public final class SqliteStatement extends FrameworkSQLiteProgram implements SupportSQLiteStatement {
    public final SQLiteStatement statement;

    public SqliteStatement(SQLiteStatement sQLiteStatement) {
        super(sQLiteStatement);
        this.statement = sQLiteStatement;
    }

    /**
     * Shared path for executeUpdateDelete; returns the number of rows the statement changed.
     */
    public final int a() {
        return this.statement.executeUpdateDelete();
    }

    @Override
    public void execute() {
        this.statement.execute();
    }

    @Override
    public int executeUpdateDelete() {
        return a();
    }

    @Override
    public long executeInsert() {
        return this.statement.executeInsert();
    }

    @Override
    public long simpleQueryForLong() {
        return this.statement.simpleQueryForLong();
    }

    @Override
    public String simpleQueryForString() {
        return this.statement.simpleQueryForString();
    }
}
