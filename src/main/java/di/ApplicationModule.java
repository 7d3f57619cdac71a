/*
 * Holds the application instance so dependency-injection providers can hand it out as a Context.
 */
package di;

import com.jaldatro.safetyai_android.app.SafetyAiApplication;

public final class ApplicationModule {
    public final SafetyAiApplication application;


    public ApplicationModule(SafetyAiApplication safetyAiApplication) {
        this.application = safetyAiApplication;
    }
}
