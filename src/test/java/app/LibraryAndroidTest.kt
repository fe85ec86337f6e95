/*
 * Robolectric checks of smaller pieces: worker coroutines completing futures, swipe-to-dismiss
 * drag handling, fragment navigation commands and activity actions, event dispatch, and fragment
 * creation by class id. The file-wide suppression lets these tests reach internal members of
 * WorkManager and the app. Tests that need AppActivity use one that is only created, so no
 * navigation or loading has run.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app

import android.app.Activity
import android.app.Notification
import android.content.pm.ApplicationInfo
import android.os.Looper
import android.view.*
import android.widget.FrameLayout
import androidx.customview.widget.ViewDragHelper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.work.*
import androidx.work.impl.utils.taskexecutor.SerialExecutor
import androidx.work.impl.utils.taskexecutor.TaskExecutor
import app.content.*
import app.download.model.StaticItem
import app.fragment.action.FragmentActions.wrap
import app.fragment.action.FragmentNavigator
import app.functional.Unit as NoResult
import app.home.list.SocialItem
import app.tutorial.ScreenArgsInitializer
import app.ui.ActivityAction
import app.ui.tutorials.ScreenListener
import com.google.android.material.behavior.SwipeDismissBehavior
import dravalio.draw.tutorials.udrawy.AppActivity
import dravalio.draw.tutorials.udrawy.R
import java.time.Duration
import java.util.concurrent.*
import kotlinx.coroutines.runBlocking
import navigation.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import ui.swipe.SwipeDismissDragCallback
import work.*
import work.DirectExecutor

/** For the worker's parameters that these coroutines never read. */
@Suppress("UNCHECKED_CAST")
private fun <T> unused() = null as T

@RunWith(RobolectricTestRunner::class)
class LibraryAndroidTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Created only: navHost empty, no load started. */
    private fun activity() = Robolectric.buildActivity(AppActivity::class.java).create().get()

    /**
     * A CoroutineWorker whose doWork returns work(). Its parameters carry only a task executor;
     * the other parameters are null, empty or zero.
     */
    private class TestWorker(val work: () -> ListenableWorker.Result) : CoroutineWorker(
        RuntimeEnvironment.getApplication(),
        WorkerParameters(unused(), unused(), emptyList(), unused(), 0, 0, unused(), object : TaskExecutor {
            // Both task executors are DirectExecutor.INSTANCE, and the serial one reports no
            // pending tasks.
            override fun getMainThreadExecutor() = DirectExecutor.INSTANCE
            override fun getSerialTaskExecutor() = object : SerialExecutor, Executor by DirectExecutor.INSTANCE {
                override fun hasPendingTasks() = false
            }
        }, unused(), unused(), unused())
    ) {
        override suspend fun doWork() = work()
        // Notification id 7 is what setForegroundCoroutine must place into the holder's future.
        override suspend fun getForegroundInfo() = ForegroundInfo(7, Notification())
    }

    /** doWorkCoroutine sets the worker's future to result or exception; setForegroundCoroutine sets the info. */
    @Test
    fun workerCoroutinesCompleteTheFutures() {
        val ok = TestWorker { ListenableWorker.Result.success() }
        val e = IllegalStateException()
        // The same exception instance is later checked as the cause, not just its type.
        val failing = TestWorker { throw e }
        val holder = ForegroundHolder()
        runBlocking {
            doWorkCoroutine(ok)
            doWorkCoroutine(failing)
            setForegroundCoroutine(holder, ok)
        }
        assertEquals(ListenableWorker.Result.success(), ok.future.get())
        // The future wraps the thrown exception in ExecutionException.
        assertSame(e, assertThrows(ExecutionException::class.java) { failing.future.get() }.cause)
        assertEquals(7, holder.future.get().notificationId)
    }

    /** SwipeDismissDragCallback captures one pointer, clamps per swipe/layout direction, fades by distance. */
    @Test
    fun swipeCaptureClampFade() {
        // RTL support must be flagged on the application for layoutDirection 1 to take effect on
        // the view.
        app.applicationInfo.flags = app.applicationInfo.flags or ApplicationInfo.FLAG_SUPPORTS_RTL
        var swipeable = true
        // canSwipeDismissView reads swipeable, so the test can switch capture off.
        val behavior = object : SwipeDismissBehavior<View>() {
            override fun canSwipeDismissView(view: View) = swipeable
        }
        val callback = SwipeDismissDragCallback(behavior)
        // Left 50 and width 200: the clamp ranges below are built from these.
        val view = View(app).apply { layout(50, 0, 250, 100) }
        // Once pointer 3 is captured, only that pointer may capture again.
        callback.onViewCaptured(view, 3)
        assertTrue(callback.tryCaptureView(view, 3))
        assertFalse(callback.tryCaptureView(view, 4))
        swipeable = false
        assertFalse(callback.tryCaptureView(view, 3))
        // direction, RTL, -400 and 400 clamped (left 50, width 200)
        for ((dir, rtl, min, max) in listOf(
            listOf(0, 0, 50, 250), listOf(1, 0, -150, 50), listOf(2, 0, -150, 250), listOf(0, 1, -150, 50), listOf(1, 1, 50, 250)
        )) {
            // Direction 0 in LTR allows left 50 to 250 (left to left plus width), direction 1
            // allows -150 to 50, and direction 2 allows both; RTL swaps 0 and 1.
            behavior.setSwipeDirection(dir)
            view.layoutDirection = rtl
            assertEquals(min, callback.clampViewPositionHorizontal(view, -400, 0))
            assertEquals(max, callback.clampViewPositionHorizontal(view, 400, 0))
        }
        behavior.setStartAlphaSwipeDistance(0.1f)
        behavior.setEndAlphaSwipeDistance(0.6f)
        // Fade is measured from the captured left 50 over width 200, so 0.1 and 0.6 give 20 and
        // 120 px. Left 120 is 70 px away, and (70-20)/(120-20) leaves alpha 0.5; -20 is the same.
        // 70 sits at the start (alpha 1) and 170 at the end (alpha 0).
        for ((left, alpha) in listOf(120 to 0.5f, -20 to 0.5f, 70 to 1f, 170 to 0f)) {
            callback.onViewPositionChanged(view, left, 0, 0, 0)
            assertEquals(alpha, view.alpha, 1e-4f)
        }
    }

    /** SwipeDismissDragCallback's release settles via the behavior's ViewDragHelper: dismiss or snap back. */
    @Test
    fun swipeReleaseDismissesOrSnapsBack() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val parent = FrameLayout(activity)
        val view = View(activity)
        parent.addView(view, 300, 100)
        activity.setContentView(parent)
        val behavior = SwipeDismissBehavior<View>()
        val helper = ViewDragHelper.create(parent, SwipeDismissDragCallback(behavior))
        // The behavior's non-public viewDragHelper is set by reflection, so releases settle
        // through this helper and callback.
        SwipeDismissBehavior::class.java.getDeclaredField("viewDragHelper").apply { isAccessible = true }.set(behavior, helper)
        var dismissed = 0
        behavior.listener = object : SwipeDismissBehavior.OnDismissListener {
            override fun onDismiss(view: View) { dismissed++ }
            override fun onDragStateChanged(state: Int) {}
        }
        val looper = shadowOf(Looper.getMainLooper())
        // drag by dx in 10 ms, rest till upAt (late: no fling), lift; the settled left
        fun swipe(dx: Float, upAt: Long): Int {
            looper.idle()
            // Puts the view back at left 0 before each swipe.
            view.offsetLeftAndRight(-view.left)
            for ((action, time) in listOf(0 to 0L, 2 to 10L, 2 to upAt, 1 to upAt)) {
                // Actions 0, 2 and 1 are down, move and up. The finger goes down at x 10, moves by
                // dx at 10 ms, holds until upAt, then lifts.
                helper.processTouchEvent(MotionEvent.obtain(0, time, action, if (action == 0) 10f else 10 + dx, 50f, 0))
            }
            // Lets the settle animation run to its end.
            looper.idleFor(Duration.ofSeconds(2))
            return view.left
        }
        behavior.setSwipeDirection(0)
        // Direction 0 on width 300: a slow 100 px drag snaps back to 0, and a quick 50 px flick or
        // a slow 160 px drag dismisses to 300. The results place the distance limit between 100
        // and 160 px.
        assertEquals(0, swipe(100f, 1000))
        assertEquals(300, swipe(50f, 20))
        assertEquals(300, swipe(160f, 1000))
        assertEquals(2, dismissed)
        // Direction 1 dismisses only leftward: a quick rightward flick snaps back, and a leftward
        // one ends at -300.
        behavior.setSwipeDirection(1)
        assertEquals(0, swipe(50f, 20))
        assertEquals(-300, swipe(-50f, 20))
        assertEquals(3, dismissed)
    }

    /** FragmentNavigator's commands, ScreenArgsInitializer's args, ActivityAction's prefs. */
    @Test
    fun fragmentNavigatorAndActivityActions() {
        val activity = activity()
        // Action 0 returns the activity's FragmentNavigator.
        val navigator = ActivityAction(activity, 0).invoke() as FragmentNavigator
        val manager = activity.supportFragmentManager
        // Runs the commands, commits them and returns what navHost holds.
        fun run(vararg commands: Command): Fragment? {
            navigator.runCommands(commands)
            manager.executePendingTransactions()
            return manager.findFragmentById(R.id.navHost)
        }
        val f = List(4) { Fragment() }
        val screens = f.map { fragment -> wrap { fragment } }
        assertSame(f[0], run(Forward(screens[0])))
        assertSame(f[1], run(Forward(screens[1])))
        assertSame(f[2], run(Replace(screens[2])))
        // Two entries after these three commands, and one pop shows f[0], so Replace took f[1]'s
        // place rather than stacking on it.
        assertEquals(2, manager.backStackEntryCount)
        manager.popBackStackImmediate()
        assertSame(f[0], manager.findFragmentById(R.id.navHost))
        // Reset clears the back stack and leaves navHost empty, even after a Forward in the same
        // batch.
        assertNull(run(Forward(screens[1]), Reset))
        assertEquals(0, manager.backStackEntryCount)
        // Replace into an empty host adds no back-stack entry.
        assertSame(f[3], run(Replace(screens[3])))
        assertEquals(0, manager.backStackEntryCount)
        val list = TutorialsFragment()
        // ScreenArgsInitializer hands back the given fragment with its type and topic id set.
        assertSame(list, run(Forward(wrap(ScreenArgsInitializer(list, "type", "pkg")))))
        assertEquals("type", list.fragmentType)
        assertEquals("pkg", list.topicId)

        val prefs = activity.prefs.prefs
        // Written with commit so it is stored before the actions run. Action 1 must keep it, and
        // action 2 must reset it to 0.
        prefs.edit().putInt("state", 5).commit()
        // Action 1 returns the library's Unit and marks the visibility dialog as shown.
        assertSame(NoResult, ActivityAction(activity, 1).invoke())
        assertTrue(prefs.getBoolean("visibility_dialog_shown", false))
        assertEquals(5, prefs.getInt("state", -1))
        ActivityAction(activity, 2).invoke()
        assertEquals(0, prefs.getInt("state", -1))
    }

    /** DispatchEventAction sends code 3 with a Tutorial, else 4 with a list item; a wrong payload throws. */
    @Test
    fun dispatchEventAction() {
        val activity = activity()
        // Kind 0 with this Tutorial logs code 3, and kind 1 with a list item logs code 4.
        val tutorial = StaticItem("p", 1, "t", 1, false, emptyMap())
        val item = SocialItem()
        DispatchEventAction(activity, tutorial, 0)()
        DispatchEventAction(activity, item, 1)()
        assertEquals(listOf("AppActivity: 3 $tutorial", "AppActivity: 4 $item"), ShadowLog.getLogsForTag("event").map { it.msg })
        // Kind 0 with a non-tutorial payload fails the cast.
        assertThrows(ClassCastException::class.java) { DispatchEventAction(activity, item, 0)() }
    }

    /** ScreenListener.create hands back the receiver per classId; a wrong receiver throws. */
    @Test
    fun screenListenerCreate() {
        // The factory is only passed through, since create is expected to return the receiver.
        val factory = FragmentFactory()
        // Each class id from 3 to 6 must return the very fragment passed in; a plain Fragment with
        // the same id fails the cast.
        for ((id, screen) in listOf(3 to DownloadProgressFragment(), 4 to TutorialsFragment(), 5 to SettingsFragment(), 6 to TopicsFragment())) {
            assertSame(screen, ScreenListener(screen, id).create(factory))
            assertThrows(ClassCastException::class.java) { ScreenListener(Fragment(), id).create(factory) }
        }
    }
}
