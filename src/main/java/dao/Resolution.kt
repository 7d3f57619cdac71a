package dao

/** DAO of `event_cache`; no query of it is used yet. */
interface Resolution
