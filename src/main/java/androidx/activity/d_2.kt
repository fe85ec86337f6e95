package androidx.activity

import app.ads.AdController

/**
 * The ad clean-up runnable AppActivity posts on destroy; kind is the shrunk build's case number
 * (27) and picks nothing else here.
 */
class d_2(private val adController: AdController, private val kind: Int) : Runnable {
    override fun run() {
        adController.destroy()
    }
}
