package app.ptt

/** A floor event of one PTT channel, emitted on PttManager.events; [groupId] is the channel's group id. */
abstract class FloorEvent {
    abstract val groupId: String
}
