package com.privora.acessobio_android.facetec

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.privora.acessobio_android.AcessoBioSession
import com.privora.acessobio_android.AnalyticsLogger
import com.privora.acessobio_android.CallbackEvent
import com.privora.acessobio_android.ErrorCode
import com.privora.acessobio_android.FaceScanProcessor
import com.privora.acessobio_android.FaceTecResultHandler
import com.privora.acessobio_android.Layouts
import com.privora.acessobio_android.Result
import com.privora.acessobio_android.ErrorCodeCallback

class FaceTecActivity : AppCompatActivity(), ErrorCodeCallback {

    companion object {
        /**
         * Must be assigned before this activity starts, or reading it throws
         * UninitializedPropertyAccessException.
         */
        internal lateinit var unicoCheck: AcessoBioSession
    }

    /**
     * The incoming ErrorCode is not forwarded: Result.Error(8) is reported, then the screen
     * closes.
     */
    override fun onResult(exception: ErrorCode) {
        unicoCheck.handleLivenessResult(Result.Error(8))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(Layouts.layoutDocument)

        // A missing or empty sessionToken extra reports Result.Error(8), finishes the activity and
        // returns, so that failure is reported once.
        val token = if (!intent.extras?.getString("sessionToken").isNullOrEmpty()) {
            intent.extras?.getString("sessionToken")
        } else {
            unicoCheck.handleLivenessResult(Result.Error(8))
            finish()
            return
        }

        // The face scan processor starts only with a non-empty token, which the check above
        // ensures; the elvis branch stays for a token that still reads null.
        token?.let {
            FaceScanProcessor(
                it,
                this@FaceTecActivity,
                FaceTecResultHandler(this@FaceTecActivity)
            )
        } ?: run {
            unicoCheck.handleLivenessResult(Result.Error(10))
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Logged however the activity closes, including after an error path called finish().
        AnalyticsLogger.recordEvent(CallbackEvent.ON_DESTROY)
    }

}
