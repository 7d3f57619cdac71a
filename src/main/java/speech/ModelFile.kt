package speech

/** One file of the speech model, as the server's manifest lists it. */
class ModelFile(val name: String, val size: Long)
