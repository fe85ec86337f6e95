package app.ads

/** The ad clean-up runnable AppActivity posts on destroy. */
class AdDestroyRunnable(private val adController: AdController) : Runnable {
    override fun run() {
        adController.destroy()
    }
}
