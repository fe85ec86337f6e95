package list

import app.home.list.ListItem

/** A thin line between groups of settings rows. */
object SeparatorItem : ListItem()
