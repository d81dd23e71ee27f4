/*
 * Keeps the saved login accounts read from Realm and each account's list of selected symbol ids. A
 * Realm opened when the object is first used stays open and backs unPwRealmResults, a live query
 * over every UnPwRealm. refreshAccounts derives the name lists from it and posts the results to
 * accountObservable, and setUsernamePwChangeListener reruns it on each change. Each write opens a
 * short-lived Realm and closes it in finally. The current login is matched to an account by the
 * lowercased user name followed by the server's company name, falling back to the preference copy
 * when no account matches.
 */
package com.lanredor.arktrader.data.repository

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.lanredor.arktrader.data.model.User
import com.lanredor.arktrader.data.model.realm.UnPwRealm
import io.realm.kotlin.Realm
import io.realm.kotlin.query.RealmResults
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import unnamed.AppUtils
import unnamed.SaveAccountBlock
import unnamed.ServerRepository
import unnamed.SetSymbolIdsBlock
import unnamed.UnPwSaveAction
import unnamed.UpdateUserBlock

object UnPwRepository {
    var userNames: ArrayList<String> = arrayListOf()
    var userNamesWithServer: ArrayList<String> = arrayListOf()
    val accountList = arrayListOf<UnPwRealm>()
    val accountObservable = MutableLiveData<List<UnPwRealm>>(arrayListOf())
    var cachedText = ""

    /**
     * Opened once in init and not closed here. unPwRealmResults and the re-query in setAccountToDb
     * both depend on it staying open.
     */
    lateinit var realm: Realm
    lateinit var unPwRealmResults: RealmResults<UnPwRealm>

    init {
        val config = AppUtils.getRealmConfig()
        realm = Realm.open(config)
        unPwRealmResults = realm.query(
            UnPwRealm::class,
            "TRUEPREDICATE"
        ).find()
        refreshAccounts()
    }

    @JvmStatic
    fun findAccountByUserName(userName: String): UnPwRealm? {
        // findLast returns the last listed match when several accounts share a name.
        return getUnPwRealmList().findLast { it.name == userName }
    }

    fun findAccountById(Id: String): UnPwRealm? {
        return getUnPwRealmList().findLast { it.id == Id }
    }

    @JvmStatic
    fun readSymbolIds(): String {
        val fxPrefs = AppUtils.getPrefs()
        val userName = fxPrefs.pull("username", "")
        // The current server's company name is used first. The stored selectedServerName is used
        // only when that name is empty.
        var selectedServerName = ServerRepository.currentServer.companyName
        if (selectedServerName.isEmpty()) {
            selectedServerName = AppUtils.getPrefs().pull("selectedServerName", "")
        }
        // For example, username "Ab" on server "Cd" gives the key "abcd", which must equal the
        // account's id.
        val id = (userName + selectedServerName).lowercase()
        Log.e("Realm message", "Read Realm")
        val unpws = getUnPwRealmList().toList()
        val selectedUnpw = unpws.find { it.id == id }
        selectedUnpw?.symbolIds?.let { Log.e("Realm message", it) }
        // An account whose symbolIds is null yields an empty string, not the preference value.
        return if (selectedUnpw != null) {
            selectedUnpw.symbolIds ?: ""
        } else {
            val fxprefs = AppUtils.getPrefs()
            fxprefs.pull("SYMBOL_IDS", "")
        }
    }

    fun getUnPwRealmList(): RealmResults<UnPwRealm> {
        return unPwRealmResults
    }

    fun refreshAccounts() {
        accountList.clear()
        accountList.addAll(getUnPwRealmList())

        val names = arrayListOf<String>()
        getUnPwRealmList().forEach {
            names.add(it.name)
        }
        userNames = names

        val namesWithServer = arrayListOf<String>()
        getUnPwRealmList().forEach {
            // Each entry has the form "name @ server".
            namesWithServer.add(it.name + " @ " + it.server)
        }

        userNamesWithServer = namesWithServer

        val results = getUnPwRealmList()
        // postValue can be called off the main thread. Observers receive the results on the main
        // thread.
        accountObservable.postValue(results)
    }

    fun removeSymbolId(symbolId: String) {
        val ids = readSymbolIds().split("|").toMutableList()
        // Removes only the first occurrence of the id. The save happens later on the IO
        // dispatcher.
        ids.remove(symbolId)
        CoroutineScope(Dispatchers.IO).launch {
            saveSymbolIds(ids.joinToString("|"))
        }
    }

    suspend fun saveAccount(unPwRealm: UnPwRealm, userNumber: Long, liveAccount: Boolean) {
        val config = AppUtils.getRealmConfig()
        val realm = Realm.open(config)
        try {
            realm.write(SaveAccountBlock(unPwRealm, userNumber, liveAccount))
        } finally {
            realm.close()
        }
    }

    fun saveSymbolIds(symbolIds: String) {
        val fxPrefs = AppUtils.getPrefs()
        val userName = fxPrefs.pull("username", "")
        var companyName = ServerRepository.currentServer.companyName
        if (companyName.isEmpty()) {
            companyName = AppUtils.getPrefs().pull("selectedServerName", "")
        }
        // Preferences are written before the Realm write, so they hold the new value even if the
        // write throws.
        AppUtils.getPrefs().push("SYMBOL_IDS", symbolIds)
        val config = AppUtils.getRealmConfig()
        val realm = Realm.open(config)
        val server = Ref.ObjectRef<String?>()
        server.element = companyName
        try {
            // writeBlocking holds the calling thread until the transaction ends.
            realm.writeBlocking(SetSymbolIdsBlock(userName, server, symbolIds))
        } finally {
            realm.close()
        }

    }

    fun setUsernamePwChangeListener() {
        CoroutineScope(Dispatchers.Main).launch {
            // collect does not return while the results keep emitting, so this coroutine lives as
            // long as its scope. Each call starts another collector.
            getUnPwRealmList().asFlow().collect { refreshAccounts() }
        }
    }

    suspend fun updateUser(realm: UnPwRealm, user: User?) {
        val config = AppUtils.getRealmConfig()
        val db = Realm.open(config)
        try {
            db.write(UpdateUserBlock(2, realm, user))
        } finally {
            db.close()
        }
    }

    suspend fun setAccountToDb(
        userName: String, password: String, userNumber: String,
        server: String, port: String, user: User?,
        callback: (suspend () -> Unit)?
    ) {
        val config = AppUtils.getRealmConfig()
        val realm = Realm.open(config)

        try {
            realm.write(UnPwSaveAction(userName, userNumber, password, user, server, port))
        } finally {
            realm.close()
        }

        // Re-queries through the long-lived Realm so the results include the account just written,
        // then rebuilds the derived lists before the callback runs.
        val results = this.realm.query(
            UnPwRealm::class,
            "TRUEPREDICATE"
        ).find()
        unPwRealmResults = results

        refreshAccounts()

        callback?.invoke()
    }
}
