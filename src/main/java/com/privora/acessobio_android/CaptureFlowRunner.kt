/*
 * Starts a document or selfie capture on an AsyncTask background thread. Each start wraps the
 * listener in a prepare adapter and stores it in callback. The queued task then hands that adapter
 * to AcessoBioSession.initialize. The document path passes false as the last argument and the
 * selfie path passes true.
 */
package com.privora.acessobio_android

import android.os.AsyncTask
import com.privora.acessobio_android.config.ResultSource
import com.privora.acessobio_android.config.callback.CaptureListener
import com.privora.acessobio_android.config.callback.document.DocumentCallback
import com.privora.acessobio_android.config.callback.selfie.SelfieCallback

class CaptureFlowRunner(val unicoCheck: AcessoBioSession): CaptureListener {

    /**
     * Set before the task is queued and read when it runs. A second start before the first task
     * runs replaces it, so both tasks then receive the newer adapter.
     */
    private var callback: PrepareCameraCallback? = null
    override fun startDocumentFlow(config: ResultSource, listener: DocumentCallback) {
        callback = DocumentPrepareAdapter(listener,this)
        AsyncTask.execute {
            runCheck(config)
        }
    }

    override fun startSelfieFlow(config: ResultSource, listener: SelfieCallback) {
        callback = SelfiePrepareAdapter(listener, this)
        AsyncTask.execute {
            runCheckFlagged(config)
        }
    }
    private fun runCheck(config: ResultSource){
        unicoCheck.initialize(config, callback!!, false)
    }

    private fun runCheckFlagged(config: ResultSource) {
        unicoCheck.initialize(config,  callback!!, true)
    }
}
