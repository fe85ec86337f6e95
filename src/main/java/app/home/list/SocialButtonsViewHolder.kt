/*
 * Holds a list row of six social image buttons. The init block looks each one up by id, so
 * constructing it throws if the inflated row lacks any of those views.
 */
package app.home.list

import android.view.View
import android.widget.ImageView
import dravalio.draw.tutorials.udrawy.R

class SocialButtonsViewHolder(itemView: View) : BaseHolder(itemView) {

  init {
    val instagramButton: ImageView = itemView.findViewById(R.id.instagramButton)
    val facebookButton: ImageView = itemView.findViewById(R.id.facebookButton)
    val telegramButton: ImageView = itemView.findViewById(R.id.telegramButton)
    val vkButton: ImageView = itemView.findViewById(R.id.vkButton)
    val twitterButton: ImageView = itemView.findViewById(R.id.twitterButton)
    val discordButton: ImageView = itemView.findViewById(R.id.discordButton)
  }
}
