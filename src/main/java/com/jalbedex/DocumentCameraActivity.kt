/*
 * Drives one document capture per activity. After the camera check it loads the config, resolves
 * the document type, builds the session and starts the SDK flow. The flow's result listener passes
 * on the type chosen here. Every outcome, from a config error to the capture result, goes through
 * one FlowReply, whose first answer finishes the activity.
 */
package com.jalbedex

import android.os.Bundle
import com.jalbedex.camera.CameraPermissionActivity
import com.jalbedex.result.ResultMaps
import com.jalbedex.session.FlowReply
import com.privora.acessobio_android.DocumentData
import com.privora.acessobio_android.ErrorCode
import com.privora.acessobio_android.config.callback.DocumentResultListener
import com.privora.acessobio_android.config.callback.document.DocumentCallback
import com.privora.acessobio_android.config.types.DocumentType
import com.privora.acessobio_android.error.model.ErrorBio
import com.privora.acessobio_android.error.model.ResultCamera

/**
 * Started by UnicoCheckPlugin for "open_camera_document": runs the SDK's document flow for the
 * DocumentType named by the document_type extra (NONE when absent; any other name is answered with
 * ERROR_DOCUMENT_TYPE) and answers the call through FlowReply.
 */
class DocumentCameraActivity : CameraPermissionActivity() {

    /**
     * Created with the activity, so the config reader, the builder and all SDK callbacks share one
     * answered flag, and a second outcome is dropped.
     */
    private val reply = FlowReply(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without CAMERA, CameraPermissionActivity asks for it and finishes on resume.
        if (!hasCameraPermission()) return
        // On null the reader has already answered and finished the activity, so returning just
        // stops setup.
        val config = reply.readConfig() ?: return
        val name = intent.getStringExtra("document_type")
        // The match is on the exact enum name, so a name that differs only in case finds nothing
        // and is answered as an error.
        val documentType = if (name == null) DocumentType.NONE else DocumentType.values().find { it.name == name }
            ?: return reply.onResult(ErrorBio(ErrorCode.ERROR_DOCUMENT_TYPE.code, ErrorCode.ERROR_DOCUMENT_TYPE.message))
        // The type is resolved first, so an unknown name is answered before any session builder is
        // created.
        val builder = reply.builder() ?: return
        builder.getListener().startDocumentFlow(config, object : DocumentCallback {
            // The SDK hands the prepare error's message here.
            override fun onDocumentImage(docImage: String) =
                reply.answer(ResultMaps.methodErrorResponse(docImage))

            // documentType is captured from onCreate, so the SDK receives the type resolved above
            // whenever it asks for the result.
            override fun setResultListener(docResultListener: DocumentResultListener) =
                docResultListener.onDocumentResult(documentType, object : DocumentData {
                    // Success and error both end in FlowReply, so whichever arrives first is the
                    // only reply.
                    override fun onSuccess(result: ResultCamera) = reply.success(result)
                    override fun onError(error: ErrorBio) = reply.onResult(error)
                })
        })
    }
}
