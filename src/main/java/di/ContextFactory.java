/*
 * Exposes the module's application object as the Android Context dependency.
 */
package di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ContextFactory implements Factory {

    public static Context provideContext(ApplicationModule safetyAiApplication) {

        // Returns the application itself and throws if it is null, so callers never receive null.
        return Preconditions.checkNotNullFromProvides(safetyAiApplication.application);
    }
}
