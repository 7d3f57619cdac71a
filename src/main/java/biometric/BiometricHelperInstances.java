package biometric;

import com.jaldatro.safetyai_android.core.security.BiometricHelper_Factory;

/** Holds the single BiometricHelper_Factory (Dagger's instance-holder for factories without inputs). */
public final class BiometricHelperInstances {
  public static final BiometricHelper_Factory INSTANCE = new BiometricHelper_Factory();

  private BiometricHelperInstances() {
  }
}
