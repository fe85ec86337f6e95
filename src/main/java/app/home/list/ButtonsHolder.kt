/*
 * Keeps a row's buttons view, looked up by the itemRootView id.
 */
package app.home.list

import android.view.View
import laa.code.base.common.ui.views.ButtonsView

import dravalio.draw.tutorials.udrawy.R

class ButtonsHolder(view: View) : BaseHolder(view) {

    val buttonsView: ButtonsView = view.findViewById(R.id.itemRootView)
}
