package filter

/** Date range chips of the TBM work plan list; the chip label is the constant's name. */
enum class DateFilter { TODAY, WEEK, MONTH, ALL }
