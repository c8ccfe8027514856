/*
 * Stores the running Application in a lateinit static once onCreate runs, then initializes the
 * default FirebaseApp; reading instance earlier throws.
 */
package com.garnonex.utilitybillspakistan.Utils

import android.app.Application
import com.google.firebase.FirebaseApp

/**
 * The application: keeps itself where ReferenceStore finds it, and sets up the default FirebaseApp.
 */
class ApplicationContext : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
        FirebaseApp.initializeApp(this)
    }

    companion object {
        lateinit var instance: ApplicationContext
    }
}
