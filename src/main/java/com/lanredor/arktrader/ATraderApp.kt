package com.lanredor.arktrader

import android.content.Context
import android.os.Build
import android.util.Log
import android.webkit.WebView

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
import com.mikepenz.iconics.Iconics
import com.mikepenz.materialdrawer.util.DrawerImageLoader

import java.util.concurrent.TimeUnit

import unnamed.ActivityHolder
import unnamed.AppComponents
import unnamed.AppContextSetup
import unnamed.AppIconLoader
import unnamed.BaseApplication
import unnamed.CompatDelegate
import unnamed.LazyFactory
import unnamed.LocaleListCalls
import unnamed.LocaleManagerCalls
import unnamed.LocaleTagList
import unnamed.NamedDispatcher
import unnamed.NumberParser
import unnamed.Preconditions
import unnamed.RealmClassSupport
import unnamed.RealmConfigHolder
import unnamed.RealmMigrationSettings
import unnamed.ServerRepository

class ATraderApp : BaseApplication() {
    /**
     * Set in the constructor, so instance is already non-null before attachBaseContext and
     * onCreate run.
     */
    init {
        instance = this
    }

    val activityLifecycleCallbacks = ActivityHolder()

    companion object {
        var instance: ATraderApp? = null
        var appContext: ATraderApp? = null
        var mainActivity: MainActivity? = null
        var isReady: Boolean = false
        var realmConfiguration: RealmConfigHolder? = null
        val lazyHolder = lazy(LazyFactory(0))
        var isConnected = false
        var isSyncing = false
    }

    override fun attachBaseContext(base: Context) {
        AppContextSetup.attach(this)
        super.attachBaseContext(base)
    }

    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
        appContext = this
        Iconics.init(applicationContext)
        
        // Apply saved language to the app
        val savedLanguage = AppComponents.getPrefs().pull("LANGUAGE_CODE", "en")
        val localeList = LocaleTagList.forLanguageTags(savedLanguage)
        // API 33 and later store app locales through the platform LocaleManager; older versions
        // keep them in the compat delegate.
        if (Build.VERSION.SDK_INT >= 33) {
            val localeManager = CompatDelegate.localeManager()
            if (localeManager != null) {
                LocaleManagerCalls.setApplicationLocales(localeManager, LocaleListCalls.forLanguageTags(localeList.toLanguageTags()))
            }
        } else if (localeList != CompatDelegate.requestedLocales) {
            // The lock keeps the stored list and its application to activities from interleaving
            // with other locale updates.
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
            // An unprocessed model class stops startup here, before any Realm is opened.
            if (RealmClassSupport.companionOrNull(realmClass) == null) {
                throw IllegalArgumentException("Only subclasses of RealmObject and EmbeddedRealmObject are allowed in the schema. Found: "
                        + realmClass.qualifiedName + ". If " + realmClass.qualifiedName
                        + " is a valid subclass: This class has not been modified by the Realm Compiler Plugin. Has the Realm Gradle Plugin been applied to the project with this model class?")
            }
        }
        val defaultPath = Preconditions.defaultPath()
        val migrator = RealmMigrationSettings(null, 0)
        val notifierDispatcher = NamedDispatcher("notifier-" + "default.realm", 0)
        val writerDispatcher = NamedDispatcher("writer-" + "default.realm", 0)
        val newRealmConfig = RealmConfigHolder(
            defaultPath,
            realmObjClasses,
            notifierDispatcher,
            writerDispatcher,
            migrator)
        realmConfiguration = newRealmConfig

        val appIconLoaderImpl = AppIconLoader()
        DrawerImageLoader.init(appIconLoaderImpl)
        // Create a WebView once at startup; a failure is logged and reported.
        try {
            // A WebView failure is not fatal, so startup continues without it.
            WebView(applicationContext)
        } catch (e: Exception) {
            Log.e("ATraderApp", "WebView init failed", e)
            NumberParser.recordException(e)
        }

        AppComponents.initServerSettings()

        // A theme the user chose explicitly overrides the server's setting; 2 is dark and 1 is
        // light.
        if (AppComponents.getPrefs().pull("user_theme_preference_set", false)) {
            val isNightMode = AppComponents.getPrefs().pull("is_night_mode", false)
            if (isNightMode) {
                CompatDelegate.setNightMode(2)
            } else {
                CompatDelegate.setNightMode(1)
            }
        } else {
            val enableDarkMode = ServerRepository.currentServer.getEnableDarkMode()
            if (enableDarkMode != null) {
                if (enableDarkMode) {
                    CompatDelegate.setNightMode(2)  // Force dark mode
                } else {
                    CompatDelegate.setNightMode(1)  // Force light mode
                }
            } else {
                // A null server setting means no preference, so the system theme decides.
                CompatDelegate.setNightMode(-1)  // Follow system theme
            }
        }

        // Only a network connection is required; battery, charging, idle and storage checks are
        // turned off.
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .setRequiresBatteryNotLow(false)
            .setRequiresCharging(false)
            .setRequiresDeviceIdle(false)
            .setRequiresStorageNotLow(false)
            .build()

        // The list syncs every 3 days, and failed runs retry after 30 s, then about 60 s, 120 s,
        // and so on.
        val request = PeriodicWorkRequestBuilder<ServersListWorker>(3, TimeUnit.DAYS)
            .setConstraints(constraints)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
            .build()

        // KEEP leaves an already scheduled sync in place, so relaunching does not restart the
        // 3-day period or apply changes to this request.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork("servers_list_sync", ExistingPeriodicWorkPolicy.KEEP, request)
    }
}
