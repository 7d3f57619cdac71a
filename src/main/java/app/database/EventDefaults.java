/*
 * Holds one shared default SeldaRioOutboxMigration built from the arguments 4 and 5.
 */
package app.database;

public abstract class EventDefaults {

    public static final SeldaRioOutboxMigration DEFAULT_EVENT = new SeldaRioOutboxMigration(
            4,
            5
    );
}
