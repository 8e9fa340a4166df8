package com.jalbedex.camera

import android.Manifest
import android.annotation.SuppressLint
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity

abstract class CameraPermissionActivity : AppCompatActivity() {

    private val requestCode = 10

    private val permissionList = arrayOf(
        Manifest.permission.CAMERA
    )

    fun hasCameraPermission(): Boolean {
        return permissionList.all {
            // 0 equals PackageManager.PERMISSION_GRANTED. Every listed permission must be granted.
            androidx.core.content.ContextCompat.checkSelfPermission(this, it) == 0
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // The toast is shown only when this screen's own request was denied.
        if (requestCode == this.requestCode && grantResults.any { it != 0 }) {
            Toast.makeText(this, "Permissão acesso camera negada", Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    override fun onResume() {
        super.onResume()

        // Checked on every resume.
        if (!hasCameraPermission()) {
            requestPermissions(permissionList, requestCode)
            // Finishes right after asking, so the screen must be opened again once the permission
            // is granted.
            finish()
        }
    }
}
