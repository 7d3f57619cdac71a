/*
 * Stores creation extras in an insertion-ordered map; equality, hash code and string form all come
 * from that map alone, and subclasses cannot override them.
 */
package app.viewmodel

abstract class CreationExtrasBase internal constructor() {
    val extras: LinkedHashMap<Any?, Any?> =
        LinkedHashMap<Any?, Any?>()

    final override fun equals(other: Any?): Boolean =
        if (other is CreationExtrasBase) extras == other.extras else false

    final override fun hashCode(): Int = extras.hashCode()

    final override fun toString(): String = "CreationExtras(extras=$extras)"
}
