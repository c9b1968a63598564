package com.jalvitra.shimi.app

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jalvitra.shimi.apiserver.ApiServer
import java.io.File
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.jalvitra.shimi.testing.awaitRequests

/**
 * The start command (README): starts the API replacement, then runs the app on its host as the
 * manifest gives it, its Application and then its launcher activity, and each screen one of them
 * opens, without touching any. Each screen shown is saved as target/screens/<n>-<screen>.png and
 * its visible texts are printed.
 * Its name matches none of surefire's includes, so `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {
    @After
    fun finishRequests() = awaitRequests()

    @Test
    fun start() {
        ApiServer.start()
        val app = RuntimeEnvironment.getApplication()
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var n = 1
        while (intent != null) {
            val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            println("screen $n: ${type.name}" + if (activity.isFinishing) " (finished)" else "")
            if (!activity.isFinishing) {
                val root = activity.window.decorView
                save(root, File("target/screens/$n-${type.simpleName}.png"))
                visibleTexts(root).forEach { println("  | $it") }
            }
            intent = shadowOf(app).nextStartedActivity
            n++
        }
    }

    private fun save(view: View, file: File) {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile!!.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  saved ${file.absolutePath}")
    }

    private fun visibleTexts(view: View): List<String> = when {
        !view.isShown || !view.getGlobalVisibleRect(Rect()) -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
