/*
 * Runs the app's main screen: a drawer layout whose rows and buttons get listener objects,
 * switches that mirror three permission states, and a start/stop button that follows
 * FloatingWidgetService. onCreate may start the StartApp SDK, builds the billing client and calls
 * connectBillingClient, counts app opens, and then shows either the accessibility disclosure
 * dialog or, on even open counts, a promo dialog. connectBillingClient steps the client's state
 * field and, once connected, queries the "full_version_ra" in-app SKU. A non-zero connection
 * result goes to updateAdVisibility, which shows or hides ads depending on purchasedSkus.
 * onDestroy undoes the receiver registration and service binding that connectBillingClient makes.
 */
package com.brimezo.onlybackbutton.views

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.ServiceInfo
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil

import com.android.billingclient.api.SkuDetails
import com.brimezo.onlybackbutton.release.R
import com.brimezo.onlybackbutton.services.FloatingWidgetService
import com.bumptech.glide.Glide
import com.google.firebase.analytics.FirebaseAnalytics
import com.startapp.sdk.adsbase.StartAppAd
import com.startapp.sdk.adsbase.StartAppSDK

import app.billing.AcceptDisclosureListener
import app.billing.DeclineDisclosureListener
import app.billing.OverlayPermissionCallback
import app.billing.PromoClickListener
import app.billing.PromoDismissListener
import app.billing.PurchaseResultHandler
import app.billing.MainClickListener
import app.billing.StoreLinkClickListener
import app.billing.NavigationClickListener

import app.databinding.MainScreenBinding

import k1.k_2
import k1.p_2
import k1.q_2

import promo.PromoConfig
import promo.PromoItem

import utils.AppSettings
import utils.PermissionUtils

class MainActivity : AppCompatActivity() {

    companion object {
        const val defaultRequestCode = 0
    }

    lateinit var binding: MainScreenBinding
    lateinit var actionBarDrawerToggle: ActionBarDrawerToggle
    /**
     * Replaced with a new StartAppAd on each updateAdVisibility call that finds no full version;
     * otherwise it stays as it was, null at first.
     */
    @JvmField
    var startAppAd: StartAppAd? = null
    /**
     * Keeps StartAppSDK.init to one run per activity instance, whether onCreate or
     * updateAdVisibility reaches it first.
     */
    var sdkInitialized = false
    @JvmField
    var billingClient: com.android.billingclient.api.b_2? = null
    @JvmField
    val purchasedSkus = ArrayList<String>()
    @JvmField
    val skuDetailsMap = HashMap<String, SkuDetails>()
    /**
     * Registered during field initialization because registerForActivityResult must be called
     * before the activity reaches STARTED.
     */
    @JvmField
    val overlayPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        OverlayPermissionCallback(this)
    )
    /**
     * Its result goes to a PurchaseResultHandler, the same handler class the billing client is
     * built with in onCreate.
     */
    val accessibilityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        PurchaseResultHandler(this)
    )

    /**
     * Logs a "PromoView" analytics event carrying the promo title and the Google Play flag; a null
     * title is stored as a null string extra.
     */
    fun logPromoView(promoTitle: String?, isViewedInGooglePlay: Boolean) {
        val bundle = Bundle()
        bundle.putString("promoTitle", promoTitle)
        bundle.putBoolean("isViewedInGooglePlay", isViewedInGooglePlay)
        FirebaseAnalytics.getInstance(this).logEvent("PromoView", bundle)
    }

    /**
     * If the map has no "full_version_ra" entry yet, or billingClient is null, the !! throws
     * inside the try and the catch only prints the stack trace, so the user sees nothing happen.
     */
    fun purchaseFullVersion() {
        val s: SkuDetails? = skuDetailsMap["full_version_ra"]
        try {
            Log.e(
                "InAppPurchaseFlow",
                "purchase SKU Details :: " + s!!.b.optString("productId") + s.toString()
            )
            // The builder gets a one-element SkuDetails list, and the built parameters go to the
            // client together with this activity.
            val flowParamsBuilder = com.android.billingclient.api.c_2.a_2()
            val skuDetailsList = ArrayList<SkuDetails>()
            skuDetailsList.add(s)
            flowParamsBuilder.a = skuDetailsList
            billingClient!!.b(this@MainActivity, flowParamsBuilder.a())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Label and colour come only from whether FloatingWidgetService appears among running
     * services; onResume calls this so the button catches up with changes made while the activity
     * was hidden.
     */
    @SuppressLint("SetTextI18n")
    fun updateStartStopButton() {
        if (isServiceRunning(FloatingWidgetService::class.java)) {
            binding.startBackButton.setText(R.string.STOP_BACK_BTN)
            binding.startBackButton
                .setBackgroundColor(resources.getColor(R.color.md_red_700))
        } else {
            binding.startBackButton.setText(R.string.START_BACK_BTN)
            binding.startBackButton
                .setBackgroundColor(resources.getColor(R.color.md_blue_700))
        }
    }

    /**
     * Each switch is set from a live check at call time; the switches only display state and do
     * not grant anything themselves.
     */
    fun refreshToggleStates() {
        val displayOverOtherApps = Settings.canDrawOverlays(applicationContext)
        binding.switch1.isChecked = displayOverOtherApps
        val accessibility = PermissionUtils.isAccessibilityEnabled(applicationContext)
        binding.switch2.isChecked = accessibility
        val lockScreen = AppSettings.areRequiredPermissionsProvided(applicationContext)
        binding.switch3.isChecked = lockScreen
    }

    /**
     * Back closes an open drawer first and leaves the activity only when the drawer is already
     * closed.
     */
    override fun onBackPressed() {
        val drawerOpen: Boolean = binding.drawerLayout.isDrawerOpen(GravityCompat.START)
        if (drawerOpen) {
            closeDrawer()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The "fv" flag decides whether ads start before the layout exists; when it is set, StartApp
     * is initialized only later, if updateAdVisibility finds no purchase.
     */
    override fun onCreate(saveInstanceState: Bundle?) {
        Log.e("MainActivity", "onCreate")
        super.onCreate(saveInstanceState)
        // Mode 0 is MODE_PRIVATE, so this reads the same "MySettings" file as the later reads.
        if (!getSharedPreferences("MySettings", 0).getBoolean("fv", false)) {
            StartAppSDK.setUserConsent(
                this@MainActivity,
                "pas",
                System.currentTimeMillis(),
                false
            )
            StartAppSDK.init(this@MainActivity, "YOUR_STARTAPP_APP_ID", true)
            StartAppAd.disableSplash()
            sdkInitialized = true
        }
        // binding is lateinit, so it must be assigned here before any member touches binding or it
        // throws.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_main, null, false)
        setContentView(binding.getRoot())
        billingClient = com.android.billingclient.api.b_2(true, this, PurchaseResultHandler(this))
        connectBillingClient()

        val editor: SharedPreferences.Editor = getSharedPreferences("MySettings", MODE_PRIVATE).edit()
        // Read, add one, write back: a stored 3 becomes 4. apply updates the in-memory preferences
        // at once, so the later read sees the new count.
        val n: Int = getSharedPreferences("MySettings", MODE_PRIVATE).getInt(
            "AppOpenCount",
            0
        ) + 1
        editor.putInt("AppOpenCount", n)
        editor.apply()
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setTitle(getString(R.string.app_name))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)
        // syncState runs here and again in onPostCreate, so the drawer icon matches the drawer
        // after any state restore.
        actionBarDrawerToggle = ActionBarDrawerToggle(this, binding.drawerLayout, R.string.drawer_open, R.string.drawer_close)
        binding.drawerLayout.addDrawerListener(actionBarDrawerToggle)
        actionBarDrawerToggle.syncState()
        refreshToggleStates()
        // Each listener gets this activity and an integer; across this screen MainClickListener is
        // given 0 to 3, NavigationClickListener 0 to 2 and StoreLinkClickListener 0 to 3, plus 4
        // for the promo dialog's cancel button.
        binding.row1.setOnClickListener(
            MainClickListener(
                this,
                0
            )
        )
        binding.row2.setOnClickListener(
            NavigationClickListener(
                this,
                0
            )
        )
        binding.row3.setOnClickListener(
            MainClickListener(
                this,
                1
            )
        )
        binding.row4.setOnClickListener(
            StoreLinkClickListener(
                this,
                1
            )
        )
        binding.row5.setOnClickListener(
            NavigationClickListener(
                this,
                1
            )
        )
        binding.startBackButton.setOnClickListener(
            MainClickListener(
                this,
                2
            )
        )
        binding.ad1.setOnClickListener(
            StoreLinkClickListener(
                this,
                2
            )
        )
        binding.ad2.setOnClickListener(
            NavigationClickListener(
                this,
                2
            )
        )
        binding.removeAds.setOnClickListener(
            MainClickListener(
                this,
                3
            )
        )
        binding.moreApps.setOnClickListener(
            StoreLinkClickListener(
                this,
                3
            )
        )
        binding.rateMe.setOnClickListener(
            StoreLinkClickListener(
                this,
                0
            )
        )
        // The same extra is checked in onNewIntent, so the prompt opens whether the intent creates
        // this activity or is delivered to it later.
        val bundle = intent.extras
        if (bundle != null && bundle.getBoolean("openAccessibilityPermission")) {
            showAccessibilityPrompt()
        }
        // The disclosure dialog appears on every launch until it is accepted, and no promo is
        // shown on a launch that shows it.
        if (!getSharedPreferences("MySettings", MODE_PRIVATE).getBoolean(
                "AccessibilityDisclosureAccepted",
                false
            )
        ) {
            val accessibilityDialog = Dialog(this)
            // Not cancelable, so back and outside touches cannot dismiss it; only the continue and
            // cancel buttons are wired.
            accessibilityDialog.setCancelable(false)
            accessibilityDialog.setContentView(R.layout.dialog_accessibility)
            accessibilityDialog.findViewById<View>(R.id.continueBtn).setOnClickListener(
                AcceptDisclosureListener(
                    this,
                    accessibilityDialog
                )
            )
            accessibilityDialog.findViewById<View>(R.id.cancelBtn).setOnClickListener(
                DeclineDisclosureListener(
                    this,
                    accessibilityDialog
                )
            )
            // The width is set after setContentView and before show so the dialog spans the
            // screen.
            val window: Window = accessibilityDialog.window!!
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            accessibilityDialog.show()
        } else {
            // Promo only on even counts: with the count just written as 4 it shows; with 5 it does
            // not.
            if (getSharedPreferences("MySettings", MODE_PRIVATE).getInt(
                    "AppOpenCount",
                    0
                ) % 2 == 0
            ) {
                // Title, image URL and link are read from PromoConfig when the dialog is built, so
                // later changes to the config do not reach this dialog.
                val promoItem = PromoItem(
                    PromoConfig.title.value,
                    PromoConfig.imageUrl.value,
                    PromoConfig.link.value
                )
                val promoDialog = Dialog(this)
                // The feature must be requested before setContentView.
                promoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                promoDialog.setContentView(R.layout.app_ad_view)
                val previewImg: ImageView = promoDialog.findViewById(R.id.preview)
                val removeBtn: Button = promoDialog.findViewById(R.id.btnCancel)
                val getBtn: Button = promoDialog.findViewById(R.id.btnGet)
                val description: TextView = promoDialog.findViewById(R.id.title)
                description.text = promoItem.title
                Log.e("promoItem", promoItem.title)
                Log.e("promoItem", promoItem.imageUrl)
                Log.e("promoItem", promoItem.link)
                // Glide loads the image asynchronously, so the dialog can appear before the
                // picture arrives.
                Glide.with(this).load(promoItem.imageUrl).into(previewImg)
                removeBtn.setOnClickListener(StoreLinkClickListener(promoDialog, 4))
                getBtn.setOnClickListener(
                    PromoClickListener(
                        promoDialog,
                        this,
                        promoItem
                    )
                )
                // The dismiss listener runs for any dismissal, including the back key or an
                // outside touch, since this dialog stays cancelable.
                promoDialog.setOnDismissListener(PromoDismissListener(this, promoItem))
                val window: Window = promoDialog.window!!
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                promoDialog.show()
            }
        }
    }

    /**
     * Returning true makes the inflated menu visible.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        return true
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val bundle = intent.extras
        if (bundle != null && bundle.getBoolean("openAccessibilityPermission")) {
            showAccessibilityPrompt()
        }
    }

    /**
     * The home button only opens the drawer and then falls through to super, whose return value is
     * used.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            binding.drawerLayout.openDrawer(GravityCompat.START)
        } else {
            if (item.itemId == R.id.about) {
                // Started from the application context, which is why FLAG_ACTIVITY_NEW_TASK is
                // needed.
                val intent: Intent = Intent(applicationContext, About::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                applicationContext.startActivity(intent)
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    protected override fun onPostCreate(saveInstanceState: Bundle?) {
        super.onPostCreate(saveInstanceState)
        // Runs after any state restore so the toggle indicator matches the restored drawer.
        actionBarDrawerToggle.syncState()
    }

    override fun onResume() {
        super.onResume()
        Log.e("MainActivity", "onResume")
        // Refreshes only the start/stop button; the permission switches are set in onCreate.
        updateStartStopButton()
    }

    /**
     * Ends what connectBillingClient started: the receiver and the service binding both hold this
     * activity through their listeners, and the client is left closed (3).
     */
    override fun onDestroy() {
        val client = billingClient
        if (client != null) {
            // Unregisters only when the flag that connectBillingClient sets after registerReceiver
            // is true, since unregistering a receiver that is not registered throws.
            val receiverState = client.d.b
            if (receiverState.b) {
                client.d.a.unregisterReceiver(receiverState)
                receiverState.b = false
            }
            // Unbinds only in states 1 and 2; client.g is assigned in connectBillingClient before
            // bindService, so the !! holds on that path.
            if (client.a == 1 || client.a == 2) {
                client.e.unbindService(client.g!!)
            }
            client.a = 3
        }
        super.onDestroy()
    }

    /**
     * Example: purchasedSkus holding "full_version_ra" stores the full-version flag and hides
     * row5, removeAds and the banner; any other contents show them and load a banner ad.
     */
    fun updateAdVisibility() {
        if (purchasedSkus.contains("full_version_ra")) {
            AppSettings.setFullVersion(applicationContext, true)
            binding.row5.visibility = View.GONE
            binding.removeAds.visibility = View.GONE
            binding.startAppBanner.visibility = View.GONE
            binding.startAppBanner.hideBanner()
        } else {
            AppSettings.setFullVersion(applicationContext, false)
            binding.row5.visibility = View.VISIBLE
            binding.removeAds.visibility = View.VISIBLE
            binding.startAppBanner.visibility = View.VISIBLE
            binding.startAppBanner.showBanner()
            // Reached when onCreate skipped initialization because "fv" was set and the list now
            // shows no purchase.
            if (!sdkInitialized) {
                StartAppSDK.setUserConsent(
                    this@MainActivity,
                    "pas",
                    System.currentTimeMillis(),
                    false
                )
                StartAppSDK.init(this@MainActivity, "YOUR_STARTAPP_APP_ID", true)
                StartAppAd.disableSplash()
                sdkInitialized = true
            }
            binding.startAppBanner.loadAd()
            startAppAd = StartAppAd(this)
        }
    }

    fun closeDrawer() {
        binding.drawerLayout.closeDrawers()
    }

    /**
     * Steps the client's state field: the log text ties 1 to "in the process of connecting" and 3
     * to "already closed", and a failed setup puts it back to 0.
     */
    fun connectBillingClient() {
        val client = billingClient!!
        // a() receives each connection result; b() just calls connectBillingClient again, which
        // builds a new listener each time.
        val stateListener = object : k1.b_2 {
            @SuppressLint("TimberArgCount")
            override fun a(billingResult: k1.c_2) {
                // Code 0 starts the SKU query; any other code goes to updateAdVisibility with
                // whatever purchasedSkus holds then.
                if (billingResult.a == 0) {
                    val skuList = ArrayList<String>()
                    skuList.add("full_version_ra")
                    val skusToQuery = ArrayList(skuList)
                    val currentClient = this@MainActivity.billingClient
                    if (currentClient != null) {
                        val oc: OverlayPermissionCallback = OverlayPermissionCallback(this@MainActivity)
                        // When client.a() is false, oc is sent k1.h_2.k, the same value this
                        // method passes when the client is closed.
                        if (!currentClient.a()) {
                            oc.onSkuDetailsResponse(k1.h_2.k, null)
                        } else {
                            if (!TextUtils.isEmpty("inapp")) {
                                val newSkuList: MutableList<k1.j_2> = ArrayList()
                                // An empty SKU throws IllegalArgumentException out of a(); the
                                // single fixed "full_version_ra" entry never triggers it.
                                for (sku: String in skusToQuery) {
                                    if (TextUtils.isEmpty(sku)) {
                                        throw IllegalArgumentException("SKU must be set.")
                                    }
                                    newSkuList.add(k1.j_2(sku))
                                }
                                // oc is answered straight away with client.e() when f returns
                                // null; otherwise the answer comes through the objects handed to
                                // f.
                                if (currentClient.f(
                                        p_2(
                                            currentClient,
                                            "inapp",
                                            newSkuList,
                                            oc
                                        ),
                                        30000L,
                                        q_2(oc),
                                        currentClient.c()
                                    ) == null
                                ) {
                                    oc.onSkuDetailsResponse(currentClient.e(), null)
                                }
                            } else {
                                u3.i_2.f(
                                    "BillingClient",
                                    "Please fix the input params. SKU type can't be empty."
                                )
                                oc.onSkuDetailsResponse(k1.h_2.e, null)
                            }
                        }
                    }
                } else {
                    updateAdVisibility()
                }
            }

            override fun b() {
                connectBillingClient()
            }
        }
        // Only the last branch starts a connection; the other three hand the listener a fixed
        // result at once.
        if (client.a()) {
            u3.i_2.e("BillingClient", "Service connection is valid. No need to re-initialize.")
            stateListener.a(k1.h_2.j)
        } else if (client.a == 1) {
            u3.i_2.f("BillingClient", "Client is already in the process of connecting to billing service.")
            stateListener.a(k1.h_2.d)
        } else if (client.a == 3) {
            u3.i_2.f("BillingClient", "Client was already closed and can't be reused. Please create another instance.")
            stateListener.a(k1.h_2.k)
        } else {
            // State is set to 1 before binding, so a call arriving during setup takes the "already
            // connecting" branch instead of binding twice.
            client.a = 1
            val receiverHolder: androidx.appcompat.widget.l_2 = client.d
            val receiverState = receiverHolder.b as k_2
            val receiverContext = receiverHolder.a as Context
            val filter = IntentFilter("com.android.vending.billing.PURCHASES_UPDATED")
            // The flag keeps the purchases receiver registered at most once, however many times
            // this method runs.
            if (!receiverState.b) {
                receiverContext.registerReceiver(receiverState.c.b as k_2, filter)
                receiverState.b = true
            }
            u3.i_2.e("BillingClient", "Starting in-app billing setup.")
            // Assigned before bindService so onDestroy can unbind the same object later.
            client.g = k1.g_2(client, stateListener)
            val intent = Intent("com.android.vending.billing.InAppBillingService.BIND")
            intent.setPackage("com.android.vending")
            // The bind intent is limited to the Play Store package, and only the first match is
            // used; its package must equal "com.android.vending" and its name must be non-null.
            val services = client.e.packageManager.queryIntentServices(intent, 0)
            if (services != null && !services.isEmpty()) {
                val serviceInfo: ServiceInfo? = services[0].serviceInfo
                if (serviceInfo != null) {
                    val packageName = serviceInfo.packageName
                    val name = serviceInfo.name
                    if ("com.android.vending" == packageName && name != null) {
                        val componentName = ComponentName(packageName, name)
                        val bindIntent = Intent(intent)
                        bindIntent.component = componentName
                        bindIntent.putExtra("playBillingLibraryVersion", client.b)
                        // The play billing library version stored in client.b travels with the
                        // bind intent as an extra.
                        if (client.e.bindService(bindIntent, client.g, 1)) {
                            u3.i_2.e("BillingClient", "Service was bonded successfully.")
                            // On a successful bind the method returns with the state still at 1.
                            return
                        }
                        u3.i_2.f("BillingClient", "Connection to Billing service is blocked.")
                    } else {
                        u3.i_2.f("BillingClient", "The device doesn't have valid Play Store.")
                    }
                }
            }
            // Every failure above, from an empty service list to a refused bind, ends here: state
            // back to 0 and k1.h_2.c passed to the listener, while the receiver stays registered
            // until onDestroy.
            client.a = 0
            u3.i_2.e("BillingClient", "Billing service unavailable on device.")
            stateListener.a(k1.h_2.c)
        }
    }

    /**
     * Matches by class name only, so a running service with the same class name in any package
     * would also count.
     */
    fun isServiceRunning(serviceClass: Class<*>): Boolean {
        val manager: ActivityManager =
            getSystemService("activity") as ActivityManager
        for (service in manager.getRunningServices(Int.MAX_VALUE)) {
            if (serviceClass.name == service.service.className) {
                return true
            }
        }
        return false
    }

    fun showAccessibilityPrompt() {
        // A long toast, so the hint stays visible while the settings screen opens.
        Toast.makeText(
            applicationContext,
            "Please find Only back button and enable it.",
            Toast.LENGTH_LONG
        ).show()
        // Opens the system accessibility settings list; the result comes back to the handler
        // registered in accessibilityLauncher.
        accessibilityLauncher.launch(Intent("android.settings.ACCESSIBILITY_SETTINGS"))
    }
}
