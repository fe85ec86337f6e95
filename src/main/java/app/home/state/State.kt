package app.home.state

/** The home shortcuts, in the order of the shortcut row's buttons. */
enum class ShortcutAction { NEW, FAVORITE, RANDOM, NONE }

/** The rating row's answers, in the order of its buttons. */
enum class RatingState { RATE, FEEDBACK, LATER, NONE }
