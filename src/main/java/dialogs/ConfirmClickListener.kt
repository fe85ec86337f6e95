package dialogs

import android.content.DialogInterface

/** Runs the action when the dialog's button is pressed. */
class ConfirmClickListener(private val action: () -> Unit) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = action()
}
