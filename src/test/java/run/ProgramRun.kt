package run

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Starts the program under Robolectric as a device would on a first start and prints each screen
 * it passes: the activity and the texts it shows. Not part of the test run; start it with
 * `mvn -q test -Dtest=ProgramRun` (see README).
 */
@RunWith(RobolectricTestRunner::class)
class ProgramRun {

    @Test
    fun firstStart() {
        val app = RuntimeEnvironment.getApplication()
        println("Application: ${app.javaClass.name}")
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var screen = open(launch)
        // the splash counts down, then moves on by itself
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        // Each entry is the button tapped on the screen opened in that round; null opens the third
        // screen and taps nothing.
        for (button in listOf("mbAccept", "btnStartApp", null)) {
            // Stops early when the current screen started nothing.
            val next = shadowOf(screen).nextStartedActivity ?: break
            screen = open(next)
            val id = button?.let { app.resources.getIdentifier(it, "id", app.packageName) } ?: break
            println("   [tap ${button}]")
            screen.findViewById<View>(id).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun open(intent: Intent): Activity {
        // The class comes from the intent's component and must extend Activity, or asSubclass
        // throws.
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        println("== ${cls.name}")
        texts(activity.window.decorView).forEach { println("   $it") }
        return activity
    }

    private fun texts(view: View): List<String> = when {
        // Hidden views are skipped together with their children.
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        // Blank texts are left out.
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
