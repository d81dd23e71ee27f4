/*
 * Sets up process-wide state when the app process starts. The Application subclass publishes
 * itself through companion fields. Then onCreate applies the saved language, validates the schema
 * classes and builds the database configuration, installs the drawer image loader, creates a
 * throwaway WebView, picks the night mode and schedules a periodic server-list job. The order
 * matters: server settings are initialised before the theme code reads the current server, and
 * realmConfiguration stays null until every schema class has passed the check. Other code reaches
 * the app, the main activity and shared flags through the companion's static fields.
 */
package com.lanredor.arktrader

import android.content.Context
import android.os.Build
import android.os.LocaleList
import android.util.Log
import android.webkit.WebView

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager

import com.lanredor.arktrader.data.model.realm.BalanceServerRealm
import com.lanredor.arktrader.data.model.realm.ProxyServerRealm
import com.lanredor.arktrader.data.model.realm.ServerRealm
import com.lanredor.arktrader.data.model.realm.SymbolRealm
import com.lanredor.arktrader.data.model.realm.UnPwRealm
import com.lanredor.arktrader.data.workmanager.ServersListWorker
import com.lanredor.arktrader.view.MainActivity
import com.cioccarellia.ksprefs.KsPrefs
import com.mikepenz.iconics.Iconics
import com.mikepenz.materialdrawer.util.DrawerImageLoader

import java.util.concurrent.TimeUnit

import unnamed.ActivityHolder
import unnamed.AppIconLoader
import unnamed.AppUtils
import unnamed.CompatDelegate
import unnamed.LazyFactory
import unnamed.NamedDispatcher
import unnamed.NumberParser
import unnamed.Preconditions
import unnamed.RealmClassSupport
import unnamed.RealmConfigHolder
import unnamed.RealmMigrationSettings
import unnamed.ServerRepository

/**
 * Application entry point; extending MultiDexApplication lets the app load classes from more than
 * one dex file.
 */
class ATraderApp : MultiDexApplication() {
    /**
     * Runs during construction, before attachBaseContext and onCreate, so instance is set before
     * any lifecycle callback.
     */
    init {
        instance = this
    }

    /**
     * Registered at the start of onCreate, so it receives lifecycle events for every activity
     * created afterwards.
     */
    val activityLifecycleCallbacks = ActivityHolder()

    /** The saved accounts, as the main screen's drawer lists them (its profiles). */
    val accountRealms: List<UnPwRealm>
        get() = mainActivity.profiles

    /** The position in accountRealms of the account picked in the drawer. */
    val selectedAccountIndex: Long
        get() = mainActivity.selectedProfileId

    companion object {
        @JvmStatic lateinit var instance: ATraderApp
        /**
         * The same object as instance, but assigned only in onCreate; reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        @JvmStatic lateinit var appContext: ATraderApp
        /**
         * Never assigned in this class; accountRealms and selectedAccountIndex read it and throw
         * until something sets it.
         */
        @JvmStatic lateinit var mainActivity: MainActivity
        /** The activity the user sees now, for what shows a window (a dialog can't show on appContext). */
        @JvmStatic fun activityContext(): Context = AppUtils.getCurrentActivity()!!
        var isReady: Boolean = false
        /**
         * Null until onCreate validates the schema classes and stores the built configuration.
         */
        var realmConfiguration: RealmConfigHolder? = null
        /**
         * Kotlin's default lazy builds the value once, under a lock, on first access.
         */
        val lazyHolder = lazy(LazyFactory<KsPrefs>(0))
        var isConnected = false
        var isSyncing = false
        var isForeground = false
    }

    override fun attachBaseContext(base: Context) {
        MultiDex.install(this)
        super.attachBaseContext(base)
    }

    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
        appContext = this
        Iconics.init(applicationContext)
        
        // Apply saved language to the app
        val savedLanguage = AppUtils.getPrefs().pull("selectedLanguage", "en")
        // With no saved choice the tag defaults to en, giving a one-locale list; a comma-separated
        // value would yield several locales.
        val localeList = LocaleListCompat.forLanguageTags(savedLanguage)
        // API 33 added the platform per-app locale service, so on those versions the choice goes
        // straight to it.
        if (Build.VERSION.SDK_INT >= 33) {
            val localeManager = CompatDelegate.localeManager()
            if (localeManager != null) {
                // Converts through the tag string because the platform setter takes a LocaleList,
                // not the compat wrapper.
                localeManager.applicationLocales = LocaleList.forLanguageTags(localeList.toLanguageTags())
            }
        } else if (localeList != CompatDelegate.requestedLocales) {
            // Storing the request and applying it happen under one lock, so concurrent requests
            // can't interleave.
            synchronized(CompatDelegate.localesLock) {
                CompatDelegate.requestedLocales = localeList
                CompatDelegate.applyLocalesToActivities()
            }
        }

        // Define the Realm configuration
        val realmObjClasses = arrayOf(
            ServerRealm::class,
            SymbolRealm::class,
            UnPwRealm::class,
            ProxyServerRealm::class,
            BalanceServerRealm::class
        ).toSet()
        // Every schema class must have been processed by the Realm compiler plugin
        for (realmClass in realmObjClasses) {
            if (RealmClassSupport.companionOrNull(realmClass) == null) {
                // Throwing here escapes onCreate, so startup fails and realmConfiguration is never
                // set.
                throw IllegalArgumentException("Only subclasses of RealmObject and EmbeddedRealmObject are allowed in the schema. Found: "
                        + realmClass.qualifiedName + ". If " + realmClass.qualifiedName
                        + " is a valid subclass: This class has not been modified by the Realm Compiler Plugin. Has the Realm Gradle Plugin been applied to the project with this model class?")
            }
        }
        val defaultPath = Preconditions.defaultPath()
        val migrator = RealmMigrationSettings(null, 0)
        val notifierDispatcher = NamedDispatcher("notifier-" + "default.realm", 0)
        val writerDispatcher = NamedDispatcher("writer-" + "default.realm", 0)
        // The notifier and writer dispatchers are named after the default.realm file; the holder
        // bundles the path, the schema set, both dispatchers and the migration settings.
        val newRealmConfig = RealmConfigHolder(
            defaultPath,
            realmObjClasses,
            notifierDispatcher,
            writerDispatcher,
            migrator)
        realmConfiguration = newRealmConfig

        val appIconLoaderImpl = AppIconLoader()
        // MaterialDrawer uses this loader for drawer images.
        DrawerImageLoader.init(appIconLoaderImpl)
        // Create a WebView once at startup; a failure is logged and reported.
        try {
            // The instance isn't kept; catching Exception lets the rest of onCreate still run if
            // construction fails.
            WebView(applicationContext)
        } catch (e: Exception) {
            Log.e("ATraderApp", "WebView init failed", e)
            NumberParser.recordException(e)
        }

        // Runs before the theme block below, which reads ServerRepository.currentServer.
        AppUtils.initServerSettings()

        // An explicit user choice overrides the server default; without the flag, the server's
        // enableDarkMode decides, and null falls back to the system theme.
        if (AppUtils.getPrefs().pull("user_theme_preference_set", false)) {
            val isNightMode = AppUtils.getPrefs().pull("is_night_mode", false)
            if (isNightMode) {
                // 2 is AppCompatDelegate.MODE_NIGHT_YES, and 1 below is MODE_NIGHT_NO.
                AppCompatDelegate.setDefaultNightMode(2)
            } else {
                AppCompatDelegate.setDefaultNightMode(1)
            }
        } else {
            val enableDarkMode = ServerRepository.currentServer.enableDarkMode
            if (enableDarkMode != null) {
                if (enableDarkMode) {
                    AppCompatDelegate.setDefaultNightMode(2)  // Force dark mode
                } else {
                    AppCompatDelegate.setDefaultNightMode(1)  // Force light mode
                }
            } else {
                AppCompatDelegate.setDefaultNightMode(-1)  // Follow system theme
            }
        }

        // Only a connected network is required; the other constraints are set to false explicitly.
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .setRequiresBatteryNotLow(false)
            .setRequiresCharging(false)
            .setRequiresDeviceIdle(false)
            .setRequiresStorageNotLow(false)
            .build()

        // Repeats every three days; a retry backs off exponentially from 30 seconds, for example
        // 30 s, then 60 s, then 120 s.
        val request = PeriodicWorkRequestBuilder<ServersListWorker>(3, TimeUnit.DAYS)
            .setConstraints(constraints)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
            .build()

        // KEEP leaves an already queued servers_list_sync job in place, so each app start doesn't
        // reset its three-day period.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork("servers_list_sync", ExistingPeriodicWorkPolicy.KEEP, request)
    }
}
