package app.functional

/** A value computed on first read. */
interface LazyValue {
    val value: Any?
}

/** The marker a lazy value holds until it is computed. */
object UninitializedValue

/** The result of a callback that returns nothing. */
object Unit
