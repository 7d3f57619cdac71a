package app.database;

public abstract class EventDefaults {

    /**
     * Built once when the class loads and shared by every reader.
     */
    public static final DatabaseMigration DEFAULT_EVENT = new DatabaseMigration(
            4,
            5
    );
}
