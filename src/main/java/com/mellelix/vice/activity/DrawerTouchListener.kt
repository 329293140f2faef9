/*
 * Routes taps on navigation drawer rows to screen changes, external links, a share sheet or a
 * logout prompt. As a RecyclerView.OnItemTouchListener, only onInterceptTouchEvent does any work.
 * It hit-tests the event, asks the supplied GestureDetector whether this event completes a gesture
 * it accepts, closes the drawer, then branches on the row's adapter position. Each fragment branch
 * writes DrawerActivity.currentFragment before passing that same field to replaceFragment, so the
 * activity's field always names the fragment just shown.
 */
package com.mellelix.vice.activity

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.Toast

import com.mellelix.vice.R
import com.mellelix.vice.fragment.HistoryFragment
import com.mellelix.vice.fragment.GroupFragment
import com.mellelix.vice.fragment.TransferFragment
import com.mellelix.vice.fragment.TaskFragment
import com.mellelix.vice.helper.AppHelper
import es.dmoral.toasty.Toasty
import com.shashank.sony.fancydialoglib.Animation
import com.shashank.sony.fancydialoglib.FancyAlertDialog
import com.shashank.sony.fancydialoglib.Icon

/**
 * Turns taps on drawer rows into actions by adapter position. Positions 0–9 have branches, and any
 * other tapped row is still consumed after drawer.closeDrawers().
 */
class DrawerTouchListener( private val drawerActivity: DrawerActivity,private val gestureDetector: GestureDetector):RecyclerView.OnItemTouchListener {
    /**
     * Left empty: a child asking the list not to intercept has no effect on this listener.
     */
    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }

    /**
     * Empty, so events that RecyclerView routes here after an interception are ignored.
     */
    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, motionEvent: MotionEvent): Boolean {

        // This reads the static DrawerActivity.mRecyclerView, not the rv argument, so hits are
        // tested against that list.
        val child = DrawerActivity.mRecyclerView.findChildViewUnder(motionEvent.x, motionEvent.y)

        // Both conditions must hold: the touch lands on a row, and the detector reports a gesture
        // for this event. Because && short-circuits, the detector is never fed events that miss
        // every row. Which MotionEvents count as a tap depends on how the detector passed in was
        // built.
        if (child != null && gestureDetector.onTouchEvent(motionEvent)) {


            // The !! throws if the activity's drawerLayout is still null, before any branch runs.
            val drawer = drawerActivity.drawerLayout!!
            // Closed first, so every branch, including those that leave the app, starts with the
            // drawer shut.
            drawer.closeDrawers()
            // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) when the child has no
            // bound position, for example during a layout change. -1 matches no branch, so such a
            // tap only closes the drawer and is consumed.
            val recyclerViewPosition = DrawerActivity.mRecyclerView.getChildAdapterPosition(child)

            // Positions 0–3 each set a title, store a new fragment in currentFragment and replace
            // with it.
            if (recyclerViewPosition == 0) {

                // An interstitial ad request comes before the fragment swap in positions 0–3 only;
                // positions 4–9 make none.
                AppHelper.showInterstitialAd(drawerActivity, AppHelper.interstitialAdUnitId)
                drawerActivity.supportActionBar!!.setTitle("My Task")
                drawerActivity.currentFragment = TaskFragment()
                drawerActivity.replaceFragment(drawerActivity.currentFragment)
            }
            // These are separate ifs, not else-ifs, but a position equals only one constant, so at
            // most one branch runs.
            if (recyclerViewPosition == 1) {

                AppHelper.showInterstitialAd(drawerActivity, AppHelper.interstitialAdUnitId)
                drawerActivity.supportActionBar!!.setTitle("Wallet")
                drawerActivity.currentFragment = TransferFragment()
                drawerActivity.replaceFragment(drawerActivity.currentFragment)
            }
            if (recyclerViewPosition == 2) {

                AppHelper.showInterstitialAd(drawerActivity, AppHelper.interstitialAdUnitId)
                drawerActivity.supportActionBar!!.setTitle("Wallet History")
                drawerActivity.currentFragment=HistoryFragment()
                drawerActivity.replaceFragment(drawerActivity.currentFragment)
            }
            if (recyclerViewPosition == 3) {

                AppHelper.showInterstitialAd(drawerActivity, AppHelper.interstitialAdUnitId)
                drawerActivity.supportActionBar!!.setTitle("Group")
                drawerActivity.currentFragment=GroupFragment()
                drawerActivity.replaceFragment(drawerActivity.currentFragment)
            }
            if (recyclerViewPosition == 4) {

                // The title is set before the network check, so offline the bar shows this title
                // while the previous fragment stays on screen.
                drawerActivity.supportActionBar!!.setTitle("SubScribe & Earn")

                // Offline, no intent is sent and an error toast appears instead; positions 5 and 8
                // use the same guard.
                if(AppHelper.isNetworkAvailable(drawerActivity)){
                    val myWebLink = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(AppHelper.subscribeUrl)
                    )
                    // The link opens in whichever app handles ACTION_VIEW for the URL, outside
                    // this activity.
                    drawerActivity.startActivity(myWebLink)

                }
                else {

                    Toasty.error(drawerActivity,
                        "No internet connection",
                        Toast.LENGTH_SHORT,
                        true).show()

                }


            }
            if (recyclerViewPosition == 5) {

                drawerActivity.supportActionBar!!.setTitle("Join Telegram & Earn")

                if(AppHelper.isNetworkAvailable(drawerActivity)){
                    val myWebLink = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(AppHelper.telegramUrl)
                    )
                    drawerActivity.startActivity(myWebLink)

                }
                else {

                    Toasty.error(drawerActivity,
                        "No internet connection",
                        Toast.LENGTH_SHORT,
                        true).show()

                }


            }
            if (recyclerViewPosition == 6) {

                // Position 6 has no network check and sets no title. The store URL is built from
                // this app's package name: a package "a.b" gives "...details?id=a.b".
                val packageName = drawerActivity.getPackageName();
                val myWebLink = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                )
                drawerActivity.startActivity(myWebLink)

            }

            if (recyclerViewPosition == 7) {

                val referenceCode = "Here is my referral code is:  " + drawerActivity.session!!.referralCode + " " + ".You should try it here:"
                val shareBody = "Let me introduce " + " " + drawerActivity.getString(R.string.app_name) + "  " + referenceCode
                val sharingIntent = Intent(Intent.ACTION_SEND)
                sharingIntent.type = "text/plain"
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody + "https://play.google.com/store/apps/details?id=" + drawerActivity.getPackageName())
                // createChooser makes the system show its picker each time instead of using a
                // default sharing app.
                drawerActivity.startActivity(Intent.createChooser(sharingIntent, "Share link!"))

            }

            if (recyclerViewPosition == 8) {

                drawerActivity.supportActionBar!!.setTitle("Privacy Policy")

                if(AppHelper.isNetworkAvailable(drawerActivity)){
                    val myWebLink = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(AppHelper.privacyPolicyUrl)
                    )
                    drawerActivity.startActivity(myWebLink)

                }
                else {

                    Toasty.error(drawerActivity,
                        "No internet connection",
                        Toast.LENGTH_SHORT,
                        true).show()

                }

            }
            if (recyclerViewPosition == 9) {


                // This branch only builds the logout prompt and calls builder.build(). Whatever
                // follows is left to the two listeners.
                val builder = FancyAlertDialog.Builder(drawerActivity)
                builder.setTitle("Logout")
                // The header and the Ok button read the same colour resource; Cancel uses a fixed
                // hex colour.
                builder.setBackgroundColor(drawerActivity.resources.getColor(R.color.colorPrimary))
                builder.setMessage("Do you really want to Logout ?")
                builder.setNegativeBtnText("Cancel")
                builder.setPositiveBtnBackground(drawerActivity.resources.getColor(R.color.colorPrimary))
                builder.setPositiveBtnText("Ok")
                builder.setNegativeBtnBackground(Color.parseColor("#e67943"))
                builder.setAnimation(Animation.POP)
                builder.isCancellable(true)
                builder.setIcon(R.drawable.ic_exit, Icon.Visible)
                // The Ok listener receives this touch listener rather than the activity.
                builder.OnPositiveClicked(LogoutConfirmListener(this))
                builder.OnNegativeClicked(NoOpAction())

                builder.build()

            }


            // Any row hit the detector accepts returns true, whatever the position, so
            // RecyclerView treats the event as intercepted.
            return true
        }
        // Misses and non-gesture events return false, leaving them to the list's normal scrolling
        // and child handling.
        return false
    }

    companion object {
        // LogoutConfirmListener reaches the activity through this.
        @JvmStatic fun getDrawerActivity(listener: DrawerTouchListener) = listener.drawerActivity
    }
}
