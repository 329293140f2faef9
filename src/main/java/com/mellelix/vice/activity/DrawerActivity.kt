/*
 * Hosts the main screen: a navigation drawer tied to the toolbar, a menu list built from two
 * parallel arrays, and a content frame that starts on TaskFragment. onCreate wires things in
 * order: layout, toolbar, session, drawer toggle, menu list, header text and first fragment.
 * replaceFragment swaps whatever fragment fills the content frame. The menu RecyclerView lives in
 * the companion object, and the companion's initializer loads native-lib when the class is first
 * initialized. Back closes the drawer, or else leaves for NewsActivity.
 */
package com.mellelix.vice.activity

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.ActionBarDrawerToggle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.GestureDetector
import android.widget.TextView
import com.mellelix.vice.R
import com.mellelix.vice.fragment.TaskFragment
import com.mellelix.vice.helper.SessionHelper
import futr.twnt.adapter.MenuAdapter

class DrawerActivity : AppCompatActivity() {

    internal lateinit var drawerLayout: DrawerLayout
    /**
     * Only onCreate assigns this; replaceFragment does not update it when other fragments are
     * shown later.
     */
    internal lateinit var currentFragment: Fragment
    internal lateinit var session: SessionHelper

    /**
     * Passed with menuTitles to MenuAdapter, and the two arrays line up by index (ten entries
     * each): index 1 pairs recharge with "Wallet". Adding or removing an item needs both arrays
     * changed together.
     */
    private val menuIcons = intArrayOf(
        R.drawable.home,
        R.drawable.recharge,
        R.drawable.ic_history,
        R.drawable.groupicon,
        R.drawable.subscrib,
        R.drawable.telegram,
        R.drawable.ic_star_black_24dp,
        R.drawable.share,
        R.drawable.ic_security_black_24dp,
        R.drawable.ic_exit
    )

    private val menuTitles = arrayOf(
        "My Task",
        "Wallet",
        "History",
        "Group",
        "Subscribe",
        "Telegram",
        "Rate",
        "share",
        "Privacy Policy",
        "Logout"
    )

    /**
     * replace removes any fragment in flContent and adds the given one. commit only schedules the
     * transaction, so the new view is not there when this returns, and committing after state is
     * saved throws IllegalStateException.
     */
    fun replaceFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.flContent, fragment)
            .commit()
    }

    override fun onBackPressed() {
        val drawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout)
        when {
            // Back closes an open start drawer first; otherwise it opens
            // NewsActivity and finishes this activity.
            drawerLayout.isDrawerOpen(GravityCompat.START) -> drawerLayout.closeDrawer(GravityCompat.START)
            else -> {
                startActivity(Intent(this, NewsActivity::class.java))
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_drawer)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        // Must be set before the header text below reads the referral code and user id.
        session = SessionHelper(this)

        drawerLayout = findViewById(R.id.drawer_layout)

        // Ties the drawer to the toolbar's navigation icon. The two string resources are the
        // accessibility descriptions for the open and closed states.
        val actionBarDrawerToggle = ActionBarDrawerToggle(
            this,
            drawerLayout,
            toolbar,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )

        drawerLayout.addDrawerListener(actionBarDrawerToggle)
        // Makes the icon match the drawer's current open or closed state, which matters after
        // recreation.
        actionBarDrawerToggle.syncState()

        // This is a companion field, so it is shared by every instance, and the latest onCreate
        // overwrites it.
        mRecyclerView = findViewById(R.id.drawerRecyclerView)

        val itemsAdapter = MenuAdapter(menuIcons, menuTitles)
        // This detector goes to DrawerTouchListener below, which receives the touches on menu
        // rows.
        val gestureDetector = GestureDetector(this, DrawerGestureListener())

        val tvName = findViewById<TextView>(R.id.tv_name)
        // Renders two lines, "Ref: " plus the referral code, then "Mo: " plus the user id.
        tvName.setText("Ref: " + session.getReferralCode() + "\n" + "Mo: " + session.getUserId())

        // Runs on every onCreate, including recreation, so the content frame always restarts on
        // TaskFragment.
        currentFragment = TaskFragment()
        replaceFragment(currentFragment)

        // Span count 1 with vertical orientation gives a single-column list.
        val gridLayoutManager = GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false)
        mRecyclerView.setLayoutManager(gridLayoutManager)
        mRecyclerView.setAdapter(itemsAdapter)
        mRecyclerView.addOnItemTouchListener(DrawerTouchListener(this, gestureDetector))
    }

    companion object {
        init {
            // Runs once when the class is initialized, before any native call. If the library is
            // missing, UnsatisfiedLinkError is thrown here.
            System.loadLibrary("native-lib")
        }

        lateinit var mRecyclerView: RecyclerView
    }
}
