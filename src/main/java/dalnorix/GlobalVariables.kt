/*
 * Application subclass that, on creation, records itself as the shared instance, initializes
 * AdfurikunSdk and watches activity lifecycles. Each activity stop or resume is passed to
 * CCallJavaFunc.m_AdMoviePlayer when that player is set. It also fetches the Firebase messaging
 * token into tokenNotification.
 */
package dalnorix

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.google.firebase.messaging.FirebaseMessaging
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunSdk

class GlobalVariables : Application() {
    /**
     * Stays empty until a token fetch succeeds.
     */
    var tokenNotification: String = ""

    override fun onCreate() {
        super.onCreate()
        // Set first, so instance returns the running Application instead of building a new one.
        sharedInstance = this
        AdfurikunSdk.init(this);
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityPaused(activity: Activity) {
            }

            // These hooks run for every activity, so each activity's stop or resume reaches the
            // player.
            override fun onActivityStopped(activity: Activity) {
                if (null != CCallJavaFunc.m_AdMoviePlayer) {
                    CCallJavaFunc.m_AdMoviePlayer?.appActivityPause()
                }
            }

            override fun onActivityCreated(
                activity: Activity,
                savedInstanceState: Bundle?
            ) {
            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityResumed(activity: Activity) {
                if (null != CCallJavaFunc.m_AdMoviePlayer) {
                    CCallJavaFunc.m_AdMoviePlayer?.appActivityResume()
                }
            }

            override fun onActivitySaveInstanceState(
                activity: Activity,
                outState: Bundle
            ) {
            }

            override fun onActivityDestroyed(activity: Activity) {
            }

        })
    }

    /** define singleton  */
    companion object {
        private var sharedInstance: GlobalVariables? = null
        /**
         * The running Application once it is created; otherwise built on first access. Later
         * calls return the same object.
         */
        val instance: GlobalVariables
            get() {
                // The fallback object is built by a plain constructor rather than by the system,
                // so its onCreate never runs.
                if (sharedInstance == null) {
                    sharedInstance = GlobalVariables()
                }
                return sharedInstance!!
            }
    }

    /**
     * Notification
     */
    fun updateTokenNotification() {
        // The fetch runs asynchronously; a failed task leaves the token unchanged, a null result
        // is stored as an empty string, and the value is written through instance.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                instance.tokenNotification = task.result ?: ""
            }
        }
    }
}
