package app.welnevan

/** Evidence-photo step of a work-stop request, shown while [WelneVanRequester.requestStop] runs. */
sealed class WelneVanMediaState {
    /** The camera is taking the photos. */
    object Capturing : WelneVanMediaState()

    /** [count] photos were taken and are being sent. */
    data class Uploading(val count: Int) : WelneVanMediaState()
}
