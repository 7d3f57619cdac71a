package app.theme;

import p1.f0_2;

public abstract class ColorConstants {
    public static final long white = f0_2.d(4293849330L);
    public static final long black = f0_2.d(4294967295L);
    public static final long gray = f0_2.d(4293588705L);
    public static final long blue = f0_2.d(4283076825L);
    public static final long green = f0_2.d(4288719024L);
    public static final long red = f0_2.d(4292073952L);
    public static final long amber = f0_2.d(4284114032L);
    public static final long teal = f0_2.d(4284179568L);
    public static final long purple = f0_2.d(4293126124L);
    public static final long orange = f0_2.d(4285232770L);
    /**
     * slate uses the same argument as ColorPalette.error, so both give the same color.
     */
    public static final long slate = f0_2.d(4280033060L);
}
