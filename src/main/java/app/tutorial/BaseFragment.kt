package app.tutorial

import androidx.fragment.app.Fragment
import laa.code.base.common.BaseActivity

/** The base of all screens: they run in a BaseActivity. */
abstract class BaseFragment : Fragment() {
    /** Null before the fragment is attached and after it is detached. */
    fun baseActivity() = activity as? BaseActivity

    fun getBaseActivity() = baseActivity()
}
