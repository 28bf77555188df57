/*
 * Opens a URL in a Custom Tab, with the toolbar tinted in the app's primary colour and a default
 * share menu item.
 */
package tortador.toptoshirou.com.util

import android.app.Activity
import android.net.Uri

import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat

import tortador.toptoshirou.com.R

class Browser(val activity: Activity) {

    fun openCustomTab(url: String) {
        val builder = CustomTabsIntent.Builder()
        builder.setToolbarColor(ContextCompat.getColor(activity, R.color.colorPrimary))
        builder.addDefaultShareMenuItem()
        val customTabsIntent = builder.build()
        // Uri.parse does no validation, so the string is passed to launchUrl as given.
        customTabsIntent.launchUrl(activity, Uri.parse(url))
    }
}
