/*
 * On process start, sets up Firebase Realtime Database with disk persistence and a 100 MiB cache.
 * The "isTest" flag in the "Setting" preferences picks which database instance gets these
 * settings.
 */
package tortador.toptoshirou.com.util

import android.app.Application
import android.content.Context
import com.google.firebase.database.FirebaseDatabase

class MyApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        initFirebase()
    }

    private fun initFirebase() {
        val prefs = getSharedPreferences("Setting", Context.MODE_PRIVATE)
        // Firebase accepts persistence settings only before an instance is first used, and
        // Application.onCreate runs before any activity.
        if (prefs.getBoolean("isTest", false)){
            val mFBDatabase = FirebaseDatabase.getInstance("https://sample-test-db.example/")
            mFBDatabase.setPersistenceEnabled(true)
            // 1048576 * 100 = 104,857,600 bytes, which fits in an Int before toLong.
            mFBDatabase.setPersistenceCacheSizeBytes((1048576 * 100).toLong())
        }else{
            val mFBDatabase = FirebaseDatabase.getInstance()
            mFBDatabase.setPersistenceEnabled(true)
            mFBDatabase.setPersistenceCacheSizeBytes((1048576 * 100).toLong())
        }

    }
}
