/*
 * Passes its value and two flags unchanged to the StreamStartCallback constructor.
 */
package app.settings;

public final class FeatureSettings extends StreamStartCallback {
    public FeatureSettings(int value, boolean firstFlag, boolean secondFlag) {
        super(value, firstFlag, secondFlag);
    }
}
