/*
 * Starts ViceServer on the port in the vice.server property and builds the app's launcher activity
 * in Robolectric. It then idles the main looper until that activity starts another one, and prints
 * both names.
 */
package com.mellelix.vice

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.mellelix.vice.server.ViceServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The start: the server stand-in, then the launcher activity in Robolectric (the app's host
 * here), run until it opens its next screen, which it prints. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        ViceServer.start(ViceServer.portOf(System.getProperty("vice.server")), File("stubs/server/server.properties").toPath())
        val app = RuntimeEnvironment.getApplication()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(Class.forName(launcher.component!!.className).asSubclass(Activity::class.java), launcher).setup().get()
        println("Started " + activity.javaClass.simpleName)
        var next: Intent? = null
        // Each turn sleeps 10 ms, which gives work on other threads, such as ViceServer's request
        // threads, time to finish.
        while (next == null) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
            next = shadowOf(app).nextStartedActivity
        }
        // shortClassName may keep part of the package, as in .activity.NewsActivity, so only the
        // text after the last dot is printed.
        println("Reached " + next.component!!.shortClassName.substringAfterLast('.'))
    }
}
