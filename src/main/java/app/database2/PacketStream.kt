package app.database2

/** DAO of `ptt_group_cache`; no query of it is used yet. */
interface PacketStream
