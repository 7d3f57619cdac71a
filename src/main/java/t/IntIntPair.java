package t;

// Two ints packed into one long: the first in the high 32 bits, the second in the low 32 bits.
public final class IntIntPair {
    public final long packedValue;

    public IntIntPair(long packedValue) {
        this.packedValue = packedValue;
    }

    public static long pack(int first, int second) {
        // Masking keeps the sign bits of second out of the high half. For example, pack(1, -1) gives
        // 0x00000001FFFFFFFF.
        return (second & 4294967295L) | ((long) first << 32);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj instanceof IntIntPair) {
            return this.packedValue == ((IntIntPair) obj).packedValue;
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Long.hashCode(this.packedValue);
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder("(");
        long packed = this.packedValue;
        // Prints as (first, second). The arithmetic shift restores the sign of the first value.
        return sb.append((int) (packed >> 32)).append(", ").append((int) (packed & 4294967295L)).append(')').toString();
    }
}
