/*
 * Adapts one receiver object to several callback interfaces (fragment creation, operation
 * cancellation, list clicks, download state, input method content and rewarded ads), casting the
 * receiver to whatever type the called method expects. classId is fixed at construction and picks
 * the branch in create and onItemClick; a receiver that does not match the chosen branch fails
 * with ClassCastException when the callback fires. List clicks turn into store listings,
 * navigation or preference updates through the fragment's BaseActivity. applyState drives the
 * download progress screen and, once loading finishes, navigates onward and may start interstitial
 * ads. Shared state touched here includes SharedPreferences keys and the static
 * LoadingFragment.appConfig, which several terminal download states set to null.
 */
package app.ui.tutorials

import android.content.ClipData
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.os.CancellationSignal
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdController
import app.ads.admob.AdMobController
import config.AppConstants
import dravalio.draw.tutorials.udrawy.R
import app.content.DownloadProgressFragment
import app.content.ProductsFragment
import app.content.SettingsFragment
import app.content.TopicsFragment
import app.content.TutorialFragment
import app.content.TutorialsFragment
import app.download.CacheState
import app.download.UnknownState
import app.download.VersionedState
import navigation.Routes as Screens
import app.download.StateBase
import app.tutorial.TopicsFragment as BaseHomeFragment
import app.tutorial.TutorialsFragment as BaseListFragment
import app.tutorial.SettingsFragment as BaseMenuFragment
import app.tutorial.LoadingFragment
import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.androidx.Creator
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.ironsource.mediationsdk.sdk.InitializationListener
import laa.code.base.common.BaseActivity
import app.home.list.ProductItem as AppCardItem
import app.home.list.DirectProductItem as AppItem
import app.home.list.ClickAdapter as BaseAdapter
import app.home.list.ItemListener
import app.home.list.ListItem
import app.home.list.ProductsItem
import app.home.list.RatingItem
import app.home.list.TutorialItem
import app.home.list.ValueItem

// One callback object for several listeners; classId selects which behaviour runs on receiver.
class ScreenListener(
    @JvmField val receiver: Any,
    @JvmField val classId: Int
) : CancellationSignal.OnCancelListener, InputConnectionCompat.OnCommitContentListener,
    Creator<FragmentFactory, Fragment>, OnUserEarnedRewardListener, InitializationListener, ItemListener {
    /**
     * The FragmentFactory argument is ignored, and the receiver itself is returned, so the screen
     * gets back the fragment instance it was built with. classId 3, 4 and 5 select the loading,
     * list and menu fragment casts, and any other id falls to the home fragment cast.
     */
    override fun create(argument: FragmentFactory): Fragment {
        return when (classId) {
            3 -> {
                val fragment: LoadingFragment = receiver as LoadingFragment
                fragment
            }
            4 -> {
                val fragment: BaseListFragment = receiver as BaseListFragment
                fragment
            }
            5 -> {
                val fragment: BaseMenuFragment = receiver as BaseMenuFragment
                fragment
            }
            else -> {
                val fragment: BaseHomeFragment = receiver as BaseHomeFragment
                fragment
            }
        }
    }

    /**
     * Unlike the other callbacks, onCancel ignores classId and always treats receiver as an Operation.
     */
    @Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
    override fun onCancel() {
        // The Operation type is internal to the fragment library, which is why the suppressions
        // above are needed; cancelling the signal this listener is attached to cancels that
        // operation.
        val controller = receiver as androidx.fragment.app.SpecialEffectsController.Operation
        controller.cancel()
    }

    /**
     * Dispatches on classId: 10 for the products screen, 11 for settings, any other id for the
     * tutorials list. In every branch a null base activity makes the click a no-op, and an item
     * type the branch does not handle throws NoWhenBranchMatchedException.
     */
    override fun onItemClick(view: View, listItem: ListItem, position: Int) {
        val activity: BaseActivity?
        when (classId) {
            10 -> {
                val productsFragment: ProductsFragment = receiver as ProductsFragment
                activity = productsFragment.getBaseActivity()
                if (activity != null) {
                    // Direct items and card items both carry a product, and either one opens the
                    // store listing for that product's package.
                    if (listItem is AppItem) {
                        activity.openStoreListing(listItem.product.packageName)
                        return
                    } else if (listItem is AppCardItem) {
                        activity.openStoreListing(listItem.product.packageName)
                        return
                    } else {
                        throw NoWhenBranchMatchedException()
                    }
                }
            }
            11 -> {
                val settingsFragment: SettingsFragment = receiver as SettingsFragment
                activity = settingsFragment.getBaseActivity()
                if (activity != null) {
                    if (listItem !is ValueItem) {
                        throw NoWhenBranchMatchedException()
                    }
                    // Rows are told apart by their icon.
                    val icon = listItem.icon
                    // Each matched case returns at once, so at most one action runs per click; an
                    // icon with no case falls to the empty else branch and the click does nothing.
                    when {
                        icon == R.drawable.refresh -> {
                            activity.navigateTo(Screens.of(ProductsFragment()))
                            return
                        }
                        icon == R.drawable.home -> {
                            activity.openUri(Uri.parse("https://studio.example/"))
                            return
                        }
                        icon == R.drawable.rate_review -> {
                            val packageName: String = activity.packageName
                            activity.openStoreListing(packageName)
                            return
                        }
                        icon == R.drawable.email -> {
                            activity.shareApp()
                            return
                        }
                        icon == R.drawable.info -> {
                            Toast.makeText(activity, "4.7", Toast.LENGTH_SHORT).show()
                            return
                        }
                        icon == R.drawable.link -> {
                            activity.openUri(Uri.parse("https://studio.example/privacy-policy/"))
                            return
                        }
                        else -> {
                            return
                        }
                    }
                }
            }
            else -> {
                val tutorialsFragment: TutorialsFragment = receiver as TutorialsFragment
                activity = tutorialsFragment.getBaseActivity()
                if (activity != null) {
                    if (listItem is RatingItem) {
                        // -1 is RecyclerView's no-position value, and such clicks are ignored
                        // entirely, so neither the preferences nor the list change.
                        if (position != -1) {
                            // The branch depends on the enum ordinal, so reordering the status
                            // constants changes which action runs. Ordinals 0 and 1 both set
                            // rating_completed before leaving the app: 0 opens this app's own
                            // store listing, and 1 opens a chooser for a feedback email whose
                            // subject includes the package name. Any other ordinal runs no action,
                            // but the row is still removed below.
                            when (listItem.status.ordinal) {
                                0 -> {
                                    val editor: SharedPreferences.Editor = activity.prefs.prefs.edit()
                                    editor.putBoolean("rating_completed", true)
                                    // apply writes to disk in the background, but the in-memory
                                    // value is visible at once, before the activity hands off to
                                    // the store.
                                    editor.apply()
                                    val packageName: String = activity.packageName
                                    activity.openStoreListing(packageName)
                                }
                                1 -> {
                                    val editor: SharedPreferences.Editor = activity.prefs.prefs.edit()
                                    editor.putBoolean("rating_completed", true)
                                    editor.apply()
                                    val intent: Intent = Intent("android.intent.action.SEND").setType("text/email")
                                        .putExtra("android.intent.extra.EMAIL", arrayOf("contact@studio.example"))
                                        .putExtra("android.intent.extra.SUBJECT", "Feedback(${activity.packageName})")
                                    activity.startActivity(Intent.createChooser(intent, null))
                                }
                                2 -> {
                                    val store = activity.prefs
                                    val editor: SharedPreferences.Editor = store.prefs.edit()
                                    // Resets the launch count and the opening count, so the prompt
                                    // cycle starts over.
                                    editor.putInt("rating_launch_count", 0)
                                    editor.apply()
                                    store.setCount(0)
                                }
                            }
                            // The row is removed only after its action has run. Adapter position
                            // must still match the clicked item, or a different row disappears.
                            val recyclerView: RecyclerView = tutorialsFragment.tutorialsRecycler.recyclerView!!
                            val adapter: BaseAdapter = recyclerView.adapter as BaseAdapter
                            // removeAt and notifyItemRemoved together keep the backing list and
                            // the displayed rows in step. For example, a click at position 3 drops
                            // items[3], and every later row shifts up by one. The !! above throws
                            // if the fragment's RecyclerView is already gone.
                            adapter.items.removeAt(position)
                            adapter.notifyItemRemoved(position)
                        }
                    } else if (listItem is AppItem) {
                        activity.openStoreListing(listItem.product.packageName)
                    } else if (listItem is TutorialItem) {
                        val store = activity.prefs
                        // The stored content_opening_count is read, raised by one and passed to
                        // setCount, so a stored 4 becomes 5 before navigation.
                        store.setCount(store.prefs.getInt("content_opening_count", 0) + 1)
                        val tutorial = listItem.tutorial
                        tutorial.markOpened()
                        activity.navigateTo(Screens.of(TutorialFragment(), tutorial))
                    } else {
                        if (listItem !is ProductsItem) {
                            throw NoWhenBranchMatchedException()
                        }
                        // With no selected product the row opens the full products screen, and
                        // with one it opens that product's store listing.
                        val selected = listItem.selected
                        if (selected == null) {
                            activity.navigateTo(Screens.of(ProductsFragment()))
                        } else {
                            activity.openStoreListing(selected.packageName)
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks run top to bottom: CacheState values are compared by equality, while VersionedState
     * and UnknownState are matched by type. STALE, UnknownState and LOADED set
     * LoadingFragment.appConfig to null. DOWNLOADING, WRITE_FAILED, byte progress and ABSENT leave
     * it as it is, and any state that matches no case changes nothing.
     */
    fun applyState(state: StateBase) {
        val downloadProgressFragment: DownloadProgressFragment = receiver as DownloadProgressFragment
        if (state == CacheState.DOWNLOADING) {
            downloadProgressFragment.showProgress(R.string.downloading_loading_title, R.string.downloading_loading_text2, true)
        } else if (state == CacheState.WRITE_FAILED) {
            downloadProgressFragment.showDataSize(0.0f)
        } else if (state is VersionedState) {
            // bytesRead is divided by 1024 twice to get mebibytes as a float. For example,
            // 5,242,880 bytes shows as 5.0.
            downloadProgressFragment.showDataSize(state.bytesRead.toFloat() / 1024.0f / 1024.0f)
        } else if (state == CacheState.ABSENT) {
            // The !! throws if the fragment's title view has not been created yet.
            downloadProgressFragment.titleView!!.setText(R.string.downloading_loading_title)
        } else {
            if (state == CacheState.STALE) {
                downloadProgressFragment.showProgress(R.string.downloading_empty_title, R.string.downloading_empty_text, false)
                LoadingFragment.appConfig = null
            } else if (state is UnknownState) {
                downloadProgressFragment.showProgress(R.string.downloading_error_title, R.string.downloading_error_text, false)
                LoadingFragment.appConfig = null
            } else if (state == CacheState.LOADED) {
                val activity: BaseActivity? = downloadProgressFragment.getBaseActivity()
                if (activity != null) {
                    val topicsFragment: TopicsFragment = TopicsFragment()
                    // The screen is built with classId 6, which has no case of its own in create
                    // and so takes the default branch.
                    val screen: FragmentScreen = FragmentScreen(fragmentCreator = ScreenListener(topicsFragment, 6))
                    val router: Router = activity.app.navigation.router
                    router.navigateTo(screen)
                    val app = activity.app
                    // Ads are skipped when the premium flag is set, or when the firebase.test.lab
                    // system setting reads exactly "true".
                    if (!app.prefs.prefs.getBoolean("is_premium_purchased", false)
                        && "true" != Settings.System.getString(app.contentResolver, "firebase.test.lab")) {
                        val ads: AdController = activity.ads
                        val placement: Int = AppConstants.adPlacement
                        // initialized is set before loading begins, so a later LOADED state does
                        // not start a second load. The interstitial is shown right away only if
                        // showWhenLoaded is already true at this point.
                        if (!ads.initialized) {
                            ads.initialized = true
                            ads.updateRequestConfiguration(activity, placement)
                            ads.loadInterstitial(activity)
                            if (ads.showWhenLoaded) {
                                ads.showInterstitial()
                            }
                        }
                    }
                }
                // appConfig is set to null even when no activity was available and nothing
                // navigated.
                LoadingFragment.appConfig = null
            }
        }
    }

    /**
     * Turns an input method commit into a ContentInfoCompat and hands it to the view's
     * receive-content handling. On API 25 and above, when the read-grant flag is present, URI
     * permission is requested first. If that fails, the failure is logged and false refuses the
     * content.
     */
    override fun onCommitContent(inputContentInfo: InputContentInfoCompat, flags: Int, opts: Bundle?): Boolean {
        val view: View = receiver as View
        var bundle: Bundle? = opts
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && (flags and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                inputContentInfo.requestPermission()
            } catch (exception: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", exception)
                return false
            }
            val data: Parcelable = inputContentInfo.unwrap() as Parcelable
            // opts is copied rather than modified, and the framework InputContentInfo is then
            // added to the copy under the extra key.
            bundle = if (bundle == null) Bundle() else Bundle(bundle)
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", data)
        }
        // The clip holds a single item, the content URI, described by the input method's
        // ClipDescription.
        val clip = ClipData(
            inputContentInfo.description,
            ClipData.Item(inputContentInfo.contentUri)
        )
        val builder = ContentInfoCompat.Builder(clip, ContentInfoCompat.SOURCE_INPUT_METHOD)
        builder.setLinkUri(inputContentInfo.linkUri)
        builder.setExtras(bundle)
        // True only when the view consumes the whole payload. The source passed to the builder is
        // always 2, the input method.
        return ViewCompat.performReceiveContent(view, builder.build()) == null
    }

    /**
     * Only logs the completion; nothing in this class waits on it.
     */
    override fun onInitializationComplete() {
        Log.d("qwe", "iron source sdk is initialized")
    }

    /**
     * Reports true to the controller's reward callback. If no callback is set, the reward is
     * dropped without notice.
     */
    override fun onUserEarnedReward(rewardItem: RewardItem) {
        val adMobController: AdMobController = receiver as AdMobController
        val rewardCallback = adMobController.rewardCallback
        rewardCallback?.invoke(true)
    }
}
