/*
 * Shows two strings from AppHelper's shared fields, read once in onCreate, so later changes to
 * them don't reach this screen until it is created again, and empty values show blank text.
 */
package com.mellelix.vice.activity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.TextView
import com.mellelix.vice.R
import com.mellelix.vice.helper.AppHelper

/**
 * The task screen that Start on My Task opens: the next task and the app size from the last
 * Assignment_Rst reply.
 */
class ActivityFluent : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fluent)
        findViewById<TextView>(R.id.tv_next).text = AppHelper.next
        findViewById<TextView>(R.id.tv_app_size).text = AppHelper.appSize
    }
}
