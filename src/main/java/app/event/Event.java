/*
 * Immutable pair of ints whose equality, hash and text are all built from both fields.
 */
package app.event;

public final class Event {
    public final int data;
    public final int bufferLength;

    public Event(int data, int bufferLength) {
        this.data = data;
        this.bufferLength = bufferLength;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof Event)) {
            return false;
        } else {
            Event that = (Event) o;
            // Two events are equal only when both fields match; data is checked first.
            if (data != that.data) return false;
            return bufferLength == that.bufferLength;
        }
    }

    @Override
    public int hashCode() {
        int result = Integer.hashCode(data);
        // Integer.hashCode returns the value itself, so data=1 and bufferLength=2 give 31*1+2 =
        // 33.
        result = 31 * result + Integer.hashCode(bufferLength);
        return result;
    }

    @Override
    public String toString() {
        return "Event(data=" + data + ", bufferLength=" + bufferLength + ")";
    }
}
