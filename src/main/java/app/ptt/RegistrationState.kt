package app.ptt

/** SipManager's registration round: IDLE, fetching the SIP credential, registering, registered or failed. */
enum class RegistrationState { IDLE, FETCHING, REGISTERING, REGISTERED, FAILED }
