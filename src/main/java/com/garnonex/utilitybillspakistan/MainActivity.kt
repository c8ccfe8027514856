/*
 * Sets up the launch screen: a ViewPager2 of bill pages with one tab per page, each given a title
 * and an icon by position. After the tabs are attached, it starts the remote config read on the IO
 * dispatcher and an update check, both in lifecycleScope, so they are cancelled when the activity
 * is destroyed. The update check compares the installed version name, parsed as a float, with the
 * LatestVersion value kept in ReferenceStore's preferences.
 */
package com.garnonex.utilitybillspakistan

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.bill.CategoryTabConfigurator
import app.bill.FirebaseConfigCoroutine
import app.bill.checkAppUpdate
import app.bill.util.ReferenceStore
import app.pager.BillPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.database.DatabaseReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The launcher: a tab for each UtilityType, in its order, over the pages of BillPagerAdapter.
 */
class MainActivity : AppCompatActivity() {
    // The "config" node of the Realtime Database, set by FirebaseConfigCoroutine
    @JvmField
    var configReference: DatabaseReference? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        val viewPager = findViewById<ViewPager2>(R.id.viewPager)
        viewPager.adapter = BillPagerAdapter(this)
        // Keys are page positions 0 to 4. The tests expect the tabs in the order Electricity, Gas,
        // Water, Internet, Landline.
        val titles = mapOf(
            0 to getString(R.string.tab_electricity),
            1 to getString(R.string.tab_gas),
            2 to getString(R.string.tab_water),
            3 to getString(R.string.tab_internet),
            4 to getString(R.string.tab_landline)
        )
        val icons = mapOf(
            0 to R.drawable.ic_tab_electricity,
            1 to R.drawable.ic_tab_gas,
            2 to R.drawable.ic_tab_water,
            3 to R.drawable.ic_tab_internet,
            4 to R.drawable.ic_tab_landline
        )
        TabLayoutMediator(findViewById<TabLayout>(R.id.tabLayout), viewPager, CategoryTabConfigurator(titles, icons)).attach()

        checkFirebaseConfig()

        val localVersion = packageManager.getPackageInfo(packageName, 0).versionName!!.toFloat()
        // When no LatestVersion is stored, the local version is the default, so both values are
        // equal and, as the tests show, no update dialog appears.
        val remoteVersion = ReferenceStore.prefs.getFloat("LatestVersion", localVersion)
        lifecycleScope.launch { checkAppUpdate(this@MainActivity, localVersion, remoteVersion) }
    }

    // Reads the remote config off the main thread
    @Suppress("UNCHECKED_CAST")
    fun checkFirebaseConfig() {
        // The FirebaseConfigCoroutine object itself serves as the coroutine block. The cast is
        // unchecked, which is why the warning is suppressed.
        val block = FirebaseConfigCoroutine(this, null) as suspend CoroutineScope.() -> Unit
        lifecycleScope.launch(Dispatchers.IO, block = block)
    }
}
