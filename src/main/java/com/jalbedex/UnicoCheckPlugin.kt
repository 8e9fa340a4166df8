/*
 * Bridges a Flutter method channel named unico_channel to two native camera screens. Attaching to
 * the engine creates the channel and registers this instance as its handler. Attaching to an
 * activity supplies the Activity that starts the screens. Each incoming call has its Result and
 * MethodCall saved in companion fields first, then is routed by method name to an Intent that
 * carries the call's arguments as extras. The two camera methods do not answer the Result here.
 */
package com.jalbedex

import android.app.Activity
import android.content.Intent
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

class UnicoCheckPlugin: FlutterPlugin,
    MethodCallHandler,
    ActivityAware {

    /**
     * Set in onAttachedToActivity and again on reattachment after a configuration change, so a
     * camera call that arrives before the first attachment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activity: Activity

    /**
     * Both flags are nullable, so an argument the caller left out is put into the intent as a null
     * extra rather than false.
     */
    private fun openCameraSelfie(autoCapture: Boolean?, smartFrame: Boolean?) {
        val intent = Intent(activity, SelfieCameraActivity::class.java)
        intent.putExtra("set_auto_capture", autoCapture)
        intent.putExtra("set_smart_frame", smartFrame)
        activity.startActivity(intent)
    }

    /**
     * The document type goes in as a string extra, and it is null when the caller left it out.
     */
    private fun openCameraDocument(documentType: String?) {
        val intent = Intent(activity, DocumentCameraActivity::class.java)
        intent.putExtra("document_type", documentType)
        activity.startActivity(intent)
    }

    private fun handleMethodCall(call: MethodCall) {
        // Any name other than the two camera methods gets notImplemented through the companion
        // result, which onMethodCall has just set.
        when (call.method) {
            "open_camera_selfie" -> {
                val autoCapture = call.argument<Boolean>("set_auto_capture")
                val smartFrame = call.argument<Boolean>("set_smart_frame")

                openCameraSelfie(autoCapture, smartFrame)
            }

            "open_camera_document" -> {
                val documentType = call.argument<String>("document_type")
                openCameraDocument(documentType)
            }

            else -> result.notImplemented()
        }
    }

    /**
     * These fields are shared by every instance, and each lateinit field throws if it is read
     * before it is first assigned.
     */
    companion object {
        lateinit var result: Result
        lateinit var methodCall: MethodCall
        lateinit var channel: MethodChannel
    }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "unico_channel")
        channel.setMethodCallHandler(this)
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activity = binding.activity
    }

    override fun onDetachedFromEngine(binding: FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        // Stored before handling. A newer call replaces this, so only the latest result stays
        // reachable.
        Companion.result = result
        Companion.methodCall = call
        // This runs only after both fields are set, because the fallback branch reads
        // Companion.result.
        handleMethodCall(call)
    }

    override fun onDetachedFromActivity() {}

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        // The host activity was recreated: later calls start the screens from the new one.
        activity = binding.activity
    }

    override fun onDetachedFromActivityForConfigChanges() {}
}
