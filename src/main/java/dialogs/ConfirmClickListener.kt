package dialogs

import android.content.DialogInterface

/** Runs the action when the dialog's button is pressed; kind is the shrunk build's case number. */
class ConfirmClickListener(private val action: () -> Unit, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = action()
}
