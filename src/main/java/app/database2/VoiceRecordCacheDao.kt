package app.database2

/** DAO of `voice_record_cache`; no query of it is used yet. */
interface VoiceRecordCacheDao
