package callback

/** A callback with no argument whose result is handed back to the caller. */
fun interface VoidCallback {
    fun invoke(): Any?
}
