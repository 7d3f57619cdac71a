package dao

import androidx.room.RoomDatabase

/** Room-style implementation of [Resolution] on [db]. */
class Resolution_Impl(val db: RoomDatabase) : Resolution
