/*
 * Immutable floor event that names a group and a user. Equality and hashing use both ids, and
 * toString always reports speakerName as null.
 */
package app.ptt;

/** 다른 멤버가 말하는 중. */
public final class RemoteSpeaking extends FloorEvent {

    public final String groupId;

    public final String userId;

    @Override
    public String toString() {
        return "RemoteSpeaking(groupId=" + this.groupId + ", userId=" + this.userId + ", speakerName=null)";
    }

    @Override
    public int hashCode() {
        // groupId and userId must be non-null, because both hashCode and equals call methods on
        // them; the trailing multiply by 31 adds no further field.
        return (this.groupId.hashCode() * 31 + this.userId.hashCode()) * 31;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof RemoteSpeaking)) {
            return false;
        } else {
            RemoteSpeaking that = (RemoteSpeaking) other;
            if (!this.groupId.equals(that.groupId)) {
                return false;
            } else {
                return this.userId.equals(that.userId);
            }
        }
    }

    @Override
    public String getGroupId() {
        return this.groupId;
    }

    public RemoteSpeaking(String groupId, String userId) {
        this.groupId = groupId;
        this.userId = userId;
    }
}
