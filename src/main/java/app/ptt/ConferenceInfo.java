/*
 * Value holder whose only constructor fixes mode to PTT, so any two instances are equal and share
 * one hash code; toString always reports participantCount 0 and byName null.
 */
package app.ptt;

public final class ConferenceInfo {
    public final String mode;

    public ConferenceInfo() {
        this.mode = "PTT";
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ConferenceInfo)) return false;
        ConferenceInfo that = (ConferenceInfo) other;
        return this.mode.equals(that.mode);
    }

    @Override
    public int hashCode() {
        return (this.mode.hashCode() * 31 + 0) * 31;
    }

    @Override
    public String toString() {
        return "ConferenceInfo(mode=" + mode + ", participantCount=0, byName=null)";
    }
}
