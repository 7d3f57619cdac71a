/*
 * Shared signal object that onEnergy returns when a segment begins.
 */
package speech;

public final class SpeechStart implements SpeechSignal {
    public static final SpeechStart INSTANCE = new SpeechStart();
}
