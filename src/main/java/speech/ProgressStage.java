/*
 * Three distinct shared ProgressEvent markers with no fields, told apart by identity because
 * equals is not overridden.
 */
package speech;

public final class ProgressStage implements ProgressEvent {
    public static final ProgressStage PRIMARY = new ProgressStage();
    public static final ProgressStage SECONDARY = new ProgressStage();
    public static final ProgressStage TERTIARY = new ProgressStage();
}
