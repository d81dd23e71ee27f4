package unnamed

/**
 * How a Realm file of an older schema is brought up to date: the migration to run (null: none)
 * and the schema version the file is stamped with.
 */
class RealmMigrationSettings(val migration: Any?, val schemaVersion: Long)
