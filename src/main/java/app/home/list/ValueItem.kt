/*
 * List entry: integer icon and title, empty value, unselected by default.
 */
package app.home.list

class ValueItem(
  val icon: Int,
  val title: Int,
  val value: String = "",
  val selected: Boolean = false
) : ListItem()
