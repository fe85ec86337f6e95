package app.home.list

/**
 * List entry whose value defaults to empty and which is unselected by default.
 */
class ValueItem(
  val index: Int,
  val type: Int,
  val value: String = "",
  val selected: Boolean = false
) : ListItem()
