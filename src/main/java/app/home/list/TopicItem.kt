/*
 * Wraps a Topic so that it can be shown as a list item.
 */
package app.home.list

import app.download.model.Topic

class TopicItem(val topic: Topic) : ListItem()
