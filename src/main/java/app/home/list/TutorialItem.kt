/*
 * Wraps a Tutorial so that it can be shown as a list item.
 */
package app.home.list

import app.download.model.Tutorial

class TutorialItem(val tutorial: Tutorial) : ListItem()
