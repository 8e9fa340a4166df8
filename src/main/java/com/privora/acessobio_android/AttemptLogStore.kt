package com.privora.acessobio_android

import android.content.SharedPreferences
import app.security.telemetry.Attempts
import app.event.setter.AttemptsSetter

class AttemptLogStore(
    private val sharedPreferences: SharedPreferences,
    private val setLogAttemptsUseCase: AttemptsSetter
) : MessageCallback {

    // Attempts are stored as one comma-separated string under "attempts"
    override fun storeAttempt(uuid: String) {
        sharedPreferences.edit().also {
            // For example, stored "a,b," splits into a, b and an empty entry. After adding c and
            // removing the empty entry, it is saved as "a,b,c,".
            val attempts = sharedPreferences.getString("attempts", "")?.split(",")?.toMutableList()
            if (attempts != null) {
                attempts.add(uuid)
                attempts.remove("")
                var list = ""
                attempts.forEach { item ->
                    list = "$list$item,"
                }
                it.putString("attempts", list)
                it.apply()
            }
        }
    }

    override fun sendAttempts() {
        val list = ArrayList<Attempts>()
        // Empty entries, such as the one after the trailing comma, are skipped, so "a,b," sends
        // two entries. The clear then wipes every key in these preferences and commits
        // synchronously.
        sharedPreferences.getString("attempts", "")?.let { attempts ->
            attempts.split(",").filter { it.isNotEmpty() }.forEach { attempt ->
                list.add(Attempts(attempt))
            }
            setLogAttemptsUseCase.execute(list)
            sharedPreferences.edit().clear().commit()
        }
    }
}
