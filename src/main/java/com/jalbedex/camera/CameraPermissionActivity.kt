/*
 * Serves as the base for camera screens and closes the screen unless camera permission is held.
 * Each resume checks the permission again. When it is missing, the screen requests it with this
 * class's request code and then finishes. A denial reported back under that code shows a toast and
 * calls finish.
 */
package com.jalbedex.camera

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity

abstract class CameraPermissionActivity : AppCompatActivity() {

    /**
     * Tags this class's permission request, so results that come back under any other code do not
     * trigger the denial toast.
     */
    private val requestCode = 10

    private val permissionList = arrayOf(
        Manifest.permission.CAMERA
    )

    fun hasCameraPermission(): Boolean {
        return permissionList.all {
            // Every listed permission must be granted.
            androidx.core.content.ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // The toast is shown only when this screen's own request was denied.
        if (requestCode == this.requestCode && grantResults.any { it != PackageManager.PERMISSION_GRANTED }) {
            Toast.makeText(this, "Permissão acesso camera negada", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    override fun onResume() {
        super.onResume()

        if (!hasCameraPermission()) {
            requestPermissions(permissionList, requestCode)
            finish()
        }
    }
}
