/*
 * Shows a full-width dialog that displays a profile's username and keeps it open until the typed
 * password equals the profile's stored password. show and showAndCheck build the same layout and
 * run the same check. show only closes the dialog on a match. showAndCheck also reports every
 * attempt to a Listener: onSuccess after dismissing, onFailure before revealing the alert text.
 */
package tortador.toptoshirou.com.util

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import tortador.toptoshirou.com.ModelFB.mProfile
import tortador.toptoshirou.com.R

class DialogAuthentication(val activity: Activity) {
    fun show(m: mProfile) {
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_authentication)
        // A MATCH_PARENT width with a WRAP_CONTENT height spans the screen while sizing to the
        // layout, and the transparent window background lets the layout's own background show.
        dialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

        // These lookups search the dialog's content, so they must follow setContentView.
        val usernameTV = dialog.findViewById<TextView>(R.id.usernameTV)
        val passwordEdt = dialog.findViewById<EditText>(R.id.passwordEdt)
        val alertNameTV = dialog.findViewById<TextView>(R.id.alertNameTV)
        val loginBtn = dialog.findViewById<Button>(R.id.loginBtn)

        usernameTV.text = m.username
        // The alert starts hidden and is only ever made visible, never hidden again by a later
        // attempt.
        alertNameTV.visibility = View.GONE

        loginBtn.setOnClickListener {
            val password = passwordEdt.text.toString()
            // Exact, case-sensitive String equality, so a null stored password never matches the
            // typed text.
            if (password == m.password) {
                dialog.dismiss()
            } else {
                alertNameTV.visibility = View.VISIBLE
            }
        }

        // With cancel disabled, back presses and outside touches cannot close it, leaving a
        // matching password as the only exit.
        dialog.setCancelable(false)
        dialog.show()
    }

    fun showAndCheck(m: mProfile, listener: Listener) {
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_authentication)
        dialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

        val usernameTV = dialog.findViewById<TextView>(R.id.usernameTV)
        val passwordEdt = dialog.findViewById<EditText>(R.id.passwordEdt)
        val alertNameTV = dialog.findViewById<TextView>(R.id.alertNameTV)
        val loginBtn = dialog.findViewById<Button>(R.id.loginBtn)

        usernameTV.text = m.username
        alertNameTV.visibility = View.GONE

        loginBtn.setOnClickListener {
            val password = passwordEdt.text.toString()
            if (password == m.password) {
                // Dismissing before onSuccess means the listener runs with the dialog already
                // closed, while onFailure fires on each wrong attempt with the dialog still open.
                dialog.dismiss()
                listener.onSuccess()
            } else {
                listener.onFailure()
                alertNameTV.visibility = View.VISIBLE
            }
        }

        dialog.setCancelable(false)
        dialog.show()
    }

    interface Listener {
        fun onSuccess()
        fun onFailure()
    }
}
