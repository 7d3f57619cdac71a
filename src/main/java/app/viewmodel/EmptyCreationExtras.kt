package app.viewmodel

/** Extras with no entries: the default start of a [MutableCreationExtras]. */
object EmptyCreationExtras : CreationExtrasBase()
