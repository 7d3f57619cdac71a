package biometric

/** Biometric sign-in helper; Dagger builds it with no dependencies. */
class BiometricHelper
