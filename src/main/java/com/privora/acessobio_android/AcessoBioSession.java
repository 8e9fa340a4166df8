/*
 * Runs one capture session for the camera SDK. It prepares the camera by requesting a session
 * token. It then opens a back-camera, liveness, selfie or document screen and turns each screen's
 * outcome into a callback. Captured images go through buildEncryptedPayload, which packs the
 * image, authToken and device info into an HS256-signed JWT. Success, error, close, timeout and
 * camera-change outcomes all pass through notifyEvent, which updates the analytics session, sends
 * its log in the background and returns the session id. The static configJson and sessionConfig
 * are shared by every instance.
 */
package com.privora.acessobio_android;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.privora.acessobio_android.activities.SelfieXActivity;
import com.privora.acessobio_android.config.ResultSource;
import com.privora.acessobio_android.config.types.Platform;
import com.privora.acessobio_android.document.DocumentXActivity;
import com.privora.acessobio_android.error.model.ErrorBio;
import com.privora.acessobio_android.error.model.ResultCamera;
import com.privora.acessobio_android.facetec.FaceTecActivity;
import com.privora.acessobio_android.prepare.data.PrepareCameraServiceResponse;
import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.JWSObject;
import com.nimbusds.jose.Payload;
import com.nimbusds.jose.crypto.MACSigner;

import app.net.client.ApiClient;
import app.security.telemetry.AccelerometerDeviceBehavior;
import app.security.telemetry.ErrorSDK;
import app.storage.LogQueries;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class AcessoBioSession implements LifecycleOwner, ErrorCodeCallback, SdkCallbacks, ScreenCallback, AskPermission.PermissionCallback {
    /**
     * Static, so every instance sees the same value. startCamera parses it with HostInfoReader
     * only when sessionConfig is null.
     */
    public static String configJson = "";
    /**
     * Set by initialize. When non-null, startCamera builds HostInfo from its primary and secondary
     * values instead of parsing configJson.
     */
    public static ResultSource sessionConfig;
    /**
     * Capture-screen timeout in seconds, 40 by default. It is passed to the selfie, document and
     * back-camera screens.
     */
    public double sessionTimeoutSeconds;
    /**
     * autoCaptureEnabled and smartFrameEnabled must both be true for startSelfieCapture to log
     * CAMERA_SMART. If either is false it logs CAMERA_NORMAL.
     */
    public boolean autoCaptureEnabled;
    public boolean smartFrameEnabled;
    public boolean logoEnabled;
    /**
     * startCapture opens the liveness screen only when backCameraEnabled is false, because the
     * back camera is checked first.
     */
    public boolean livenessEnabled;
    public boolean backCameraEnabled;
    public boolean processingEnabled = false;
    public final CameraCallback listener;
    public final Context context;
    /**
     * Set by startSelfieCapture. showError and onSelfieCaptured call it with no null check, so it
     * must be set before any selfie result or selfie error arrives.
     */
    public SelfieData selfieCallback;
    /**
     * Set by openDocumentCamera, even to null. onDocumentCaptured then calls it unconditionally.
     */
    public DocumentData documentCallback;
    /**
     * Sent to the liveness screen as the "sessionToken" extra.
     */
    public String sessionToken;
    /**
     * Used twice in buildEncryptedPayload: as the "auth" claim and as the HMAC secret that signs
     * the token.
     */
    public String authToken;
    public final TokenRequestSender cameraLauncher;
    public final ResultCallback themeManager;
    public final StringConverter configDecryptor;
    public final LogPredicate eventLogger;
    public final InfoMapSupplier infoProvider;
    public final StringListPredicate storage;
    public final BooleanFlow validator;
    public final ProcessCallback backCameraLauncher;
    public final RepositoryProvider infoCollectorSupplier;
    public final ViewModelInjector sessionCleaner;
    /**
     * Moved to STARTED in the constructor, so observers bound to this owner are active for the
     * session's whole life.
     */
    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    public AcessoBioColors themeColors;
    /**
     * Logged as RELEASE in the constructor and sent to the selfie screen as "versionRelease".
     */
    public String sdkVersion = "4.2.9";
    /**
     * Set by startSelfieCapture. buildEncryptedPayload subtracts it from the current time to get
     * the total session time.
     */
    public long startTime;
    public PrepareCameraCallback prepareCallback;
    /**
     * Created only so its class can name the Intent target.
     */
    public SelfieXActivity selfieActivity;
    public DocumentXActivity documentActivity;

    /**
     * The step handed to the token sender as a Marker: SessionTokenCallback stores the session
     * token on owner and reports to prepareCamera; errors go through onError.
     */
    public abstract static class TokenStep implements Marker {
        public final AcessoBioSession owner;
        public final PrepareCameraCallback prepareCamera;

        public TokenStep(AcessoBioSession owner, PrepareCameraCallback prepareCamera) {
            this.owner = owner;
            this.prepareCamera = prepareCamera;
        }

        /**
         * The anonymous subclass in startCamera forwards the error's message to the prepare
         * callback as a CameraError.
         */
        public abstract void onError(ErrorCode error);
    }
    
    /**
     * Needs documentActivity to be set, which openDocumentCamera does first. This session is
     * stored in the static CameraActivity.resultHandler before launch so the document screen can
     * report back. The Intent carries the type, description, document colors and the timeout.
     */
    private void startDocumentActivity(int documentType, String description) {
        CameraActivity.resultHandler = this;
        Intent intent = new Intent(context, documentActivity.getClass());
        intent.putExtra("DOCUMENT_TYPE", documentType);
        intent.putExtra("description", description);
        intent.putExtra("colorBackground", themeColors.colorBackground);
        intent.putExtra("colorBackgroundTakePictureButton", themeColors.colorBackgroundTakePictureButton);
        intent.putExtra("colorIconTakePictureButton", themeColors.colorIconTakePictureButton);
        intent.putExtra("colorBackgroundBottomDocument", themeColors.colorBackgroundBottomDocument);
        intent.putExtra("colorTextBottomDocument", themeColors.colorTextBottomDocument);
        intent.putExtra("secondsTimeoutSession", sessionTimeoutSeconds);
        context.startActivity(intent);
    }
    
    /**
     * The specific parse error is ignored. It always reports code 73202 through showError, so
     * selfieCallback must already be set.
     */
    private void reportJsonError(ErrorCode error) {
        showError(new ErrorBio(73202, "Unable to parse json file"));
    }
    
    @Override
    public final void onSelfieCaptured(Base64Value selfieResult) {
        try {
            validator.get();
            // notifyEvent runs first so the session uuid it returns can go into the signed info
            // map as "uuid-logger".
            String signedPayload = buildEncryptedPayload(selfieResult, notifyEvent(CallbackEvent.ON_SUCCESS_SELFIE, null));
            // The byte length of the serialized token is stored as the JWT size. If signing
            // failed, the payload is null, getBytes throws, and the catch reports 73800.
            int length = signedPayload.getBytes().length;
            CaptureSessionController session = AnalyticsLogger.INSTANCE.getAnalyticsSession();
            if (session != null) {
                session.getCaptureWorker().setJwtSize(length);
            }
            selfieCallback.onSuccess(new ResultCamera(selfieResult.getBase64(), signedPayload));
        } catch (Exception e) {
            showError(new ErrorBio(73800, "Could not build encrypted key"));
        }
    }
    
    /**
     * This is the user-closed-camera path. It informs the listener through onPause and then sends
     * the log. handleLivenessResult routes codes 40, 41, 42 and 70 here.
     */
    @Override
    public final void onResume() {
        validator.get();
        listener.onPause();
        notifyEvent(CallbackEvent.ON_USER_CLOSED_CAMERA_MANUALLY, null);
    }
    
    @Override
    public final void onInferenceTimeout() {
        validator.get();
        eventLogger.convert(new Log(LogKey.CAMERA_CHANGE_NORMAL, Boolean.TRUE));
        listener.onStop();
        // The camera change is marked on the capture worker before notifyEvent stops that worker
        // and sends the log.
        CaptureSessionController session = AnalyticsLogger.INSTANCE.getAnalyticsSession();
        if (session != null) {
            session.getCaptureWorker().markCameraTypeChanged();
        }
        notifyEvent(CallbackEvent.ON_SYSTEM_CHANGED_TYPE_CAMERA_TIME_OUT_FACE_INFERENCE, null);
    }
    
    /**
     * Requires documentCallback to have been set by openDocumentCamera. The document screen has
     * already finished itself. As in onSelfieCaptured, any exception is reported as error 73800.
     */
    @Override
    public final void onDocumentCaptured(Base64Value documentResult) {
        validator.get();
        try {
            // This first token has an empty uuid and is built only to record the JWT size before
            // notifyEvent stops the worker. The second call rebuilds the token with the session
            // uuid.
            String signedPayload = buildEncryptedPayload(documentResult, "");
            int length = signedPayload.getBytes().length;
            CaptureSessionController session = AnalyticsLogger.INSTANCE.getAnalyticsSession();
            if (session != null) {
                session.getCaptureWorker().setJwtSize(length);
            }
            signedPayload = buildEncryptedPayload(documentResult, notifyEvent(CallbackEvent.ON_SUCCESS_DOCUMENT, null));
            documentCallback.onSuccess(new ResultCamera(documentResult.getBase64(), signedPayload));
        } catch (Exception e) {
            // Document failures go to the document callback, not to showError as selfie failures
            // do.
            documentCallback.onError(new ErrorBio(73800, "Could not build encrypted key"));
        }
    }
    
    /**
     * Claims are "image", "auth" and "info"; FaceTec results add "faceScan" and
     * "lowQualityAuditTrailImage". An "exp" claim is set ten minutes ahead, in epoch seconds. Each
     * call logs TOTAL_TIME and releases the info collector. If building or signing throws, it
     * returns null.
     */
    public final String buildEncryptedPayload(Base64Value selfieResult, String uuidLog) {
        String key = authToken;
        // Example: a startTime of 1,000 ms and a current time of 4,500 ms give a total of 3,500
        // ms, which is logged and set on the capture worker.
        long totalTime = System.currentTimeMillis() - startTime;
        eventLogger.convert(new Log(LogKey.TOTAL_TIME, totalTime));
        CaptureSessionController session = AnalyticsLogger.INSTANCE.getAnalyticsSession();
        if (session != null) {
            session.getCaptureWorker().setTotalTime(totalTime);
        }
        Map<String, Object> claims;
        Map<String, String> infoMap = (Map<String, String>) infoProvider.get();
        // The map returned by infoProvider must allow put. For the first pass of a document,
        // "uuid-logger" is the empty string.
        infoMap.put("uuid-logger", uuidLog);
        boolean isFaceTec = selfieResult instanceof ResultFaceTec;
        if (isFaceTec) {
            ResultFaceTec faceTecResult = (ResultFaceTec) selfieResult;
            claims = MapsKt.mapOf(TuplesKt.to("faceScan", faceTecResult.getFaceScan()), TuplesKt.to("lowQualityAuditTrailImage", faceTecResult.getLowQualityAuditTrailImage()), TuplesKt.to("auth", key), TuplesKt.to("image", faceTecResult.getBase64()), TuplesKt.to("info", infoMap));
        } else {
            claims = MapsKt.mapOf(TuplesKt.to("image", selfieResult.getBase64()), TuplesKt.to("auth", key), TuplesKt.to("info", infoMap));
        }
        this.infoCollectorSupplier.get().release();
        // The claims are signed as a token that expires in ten minutes
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, 10);
        Map<String, Object> claimsMap = MapsKt.toMutableMap(claims);
        // JWT "exp" is in seconds, so the millisecond time is divided by 1000; for example,
        // 12,345,678 ms becomes 12,345.
        claimsMap.put("exp", calendar.getTimeInMillis() / 1000);
        String builder = null;
        try {
            JWSObject jwsObject = new JWSObject(new JWSHeader(JWSAlgorithm.HS256), new Payload(claimsMap));
            // Nimbus MACSigner rejects secrets shorter than 256 bits. For HS256, authToken must
            // therefore be at least 32 bytes, or the catch leaves the result null.
            jwsObject.sign(new MACSigner(key));
            builder = jwsObject.serialize();
        } catch (Exception e) {
        }
        return builder;
    }
    
    /**
     * Records the event, copies the latest accelerometer and rotation readings onto the capture
     * worker, and logs an SDK error when errorBio is non-null. It stops the worker, reads the
     * first stored log row, serializes it, and sends it on the IO dispatcher. It returns the row's
     * uuid as the session id. It throws if there is no analytics session or no log row, and it
     * calls sessionCleaner.clear() before returning.
     */
    public final String notifyEvent(CallbackEvent event, ErrorBio errorBio) {
        AnalyticsLogger.INSTANCE.recordEvent(event);
        CaptureSessionController motionSession = AnalyticsLogger.INSTANCE.getAnalyticsSession();
        if (motionSession != null) {
            SensorEventResult values = motionSession.getAccelerometerSensorsUseCase().getSensorData();
            motionSession.getCaptureWorker().setAccelerometer(new AccelerometerDeviceBehavior(values.getX(), values.getY(), values.getZ()));
        }
        CaptureSessionController rotationSession = AnalyticsLogger.INSTANCE.getAnalyticsSession();
        if (rotationSession != null) {
            rotationSession.getCaptureWorker().setRotation(rotationSession.getRotationSensorsUseCase().getSensorData());
        }
        String uuid = null;
        if (errorBio != null) {
            int code = errorBio.getCode();
            String description = errorBio.getDescription();
            CaptureSessionController errorSession = AnalyticsLogger.INSTANCE.getAnalyticsSession();
            if (errorSession != null) {
                errorSession.getSetLogErrorSdkUseCase().execute(new ErrorSDK(code, null, description));
            }
        }
        // locked is false only for ON_SUCCESS_SELFIE and ON_SUCCESS_DOCUMENT. Those events first
        // send the stored attempts through sendAttempts.
        boolean locked = true;
        if (event == CallbackEvent.ON_SUCCESS_SELFIE || event == CallbackEvent.ON_SUCCESS_DOCUMENT) {
            locked = false;
        }
        CaptureSessionController logSession = AnalyticsLogger.INSTANCE.getAnalyticsSession();
        if (logSession != null) {
            if (!locked) {
                logSession.getAttemptsWorker().sendAttempts();
            }
            logSession.getCaptureWorker().stop();
            List list = (List) LogQueries.selectAll(logSession.getGetLogUseCase(), null);
            Map map;
            if (list == null) {
                map = null;
            } else {
                map = (Map) list.get(0);
            }
            Objects.requireNonNull(map);
            // String.valueOf turns a missing uuid into the text "null" instead of failing.
            logSession.setSessionId(String.valueOf(map.get("uuid")));
            String json = logSession.getMapToJsonUseCase().execute(map);
            // A null JSON result becomes an empty string, so the send job never receives null.
            if (json == null) {
                json = "";
            }
            // Logs of unsuccessful sessions are kept until they are sent
            if (locked) {
                logSession.getAttemptsWorker().storeAttempt(logSession.getSessionId());
            }
            // The job is launched on GlobalScope and is not awaited, so notifyEvent returns before
            // the upload finishes.
            BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, new SendLogJob(logSession, json, null));
            uuid = logSession.getSessionId();
        }
        Objects.requireNonNull(uuid);
        sessionCleaner.clear();
        return uuid;
    }
    
    @Override
    public final Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }
    
    /**
     * A null callback reports 73005 through handleError. A non-null callback opens the screen only
     * if checkCameraPermission passes. Any exception, including one raised inside handleError, is
     * rethrown as SdkException.
     */
    public final void openDocumentCamera(int type, String description, DocumentData callback) {
        documentCallback = callback;
        try {
            if (callback == null) {
                handleError(new ErrorBio(73005, "Could not find implementation interface callback iAcessoBioDocument"));
            }
            if (callback != null && checkCameraPermission()) {
                // This instance only supplies the activity class for the Intent.
                documentActivity = new DocumentXActivity();
                documentActivity.runOnUiThread(() -> startDocumentActivity(type, description));
            }
        } catch (Exception e) {
            throw new SdkException("Unable to open document camera");
        }
    }
    
    /**
     * This uses host info from sessionConfig when initialize set it; otherwise it parses
     * configJson, and parse errors go to reportJsonError. With host info, cameraLauncher requests
     * the session token and the TokenStep takes the result. Without it, code 73202 goes through
     * showError.
     */
    public final void startCamera(PrepareCameraCallback callback, PrepareCameraServiceResponse service) {
        HostInfo hostInfo;
        if (sessionConfig != null) {
            hostInfo = new HostInfo(sessionConfig.getPrimary(), sessionConfig.getSecondary());
        } else {
            HostInfoReader hostInfoReader = new HostInfoReader(error -> reportJsonError(error));
            hostInfo = hostInfoReader.readHostInfo(context, configJson);
        }
        if (hostInfo != null) {
            cameraLauncher.sendTokenRequest(context, service, authToken, hostInfo, new TokenStep(this, callback) {
                public final void onError(ErrorCode error) {
                    callback.onPrepareError(new CameraError(error.getMessage()));
                }
            });
        } else {
            showError(new ErrorBio(73202, "Unable to parse json file"));
        }
    }
    
    /**
     * Success codes go through onSelfieCaptured. Result codes map to outcomes as follows: codes 8 to 21 go
     * to the selfie callback, and codes 30 to 38 go to the general listener. Codes 40, 41, 42 and
     * 70 count as the user closing the camera. Code 50 is a camera type change, and 61 is a
     * session timeout. All other codes are ignored.
     */
    public final void handleLivenessResult(Result result) {
        if (result instanceof Result.Success) {
            // ResultFaceTec is a Base64Value, so buildEncryptedPayload adds the faceScan and
            // audit-trail claims for it.
            ResultFaceTec faceResult = ((Result.Success) result).data;
            onSelfieCaptured(faceResult);
        } else {
            int code = ((Result.Error) result).code;
            switch (code) {
                case 8:
                    showError(new ErrorBio(73202, "Unable to parse json file"));
                    break;
                case 9:
                    showError(new ErrorBio(73302, "Could not find the unico token"));
                    break;
                case 10:
                    showError(new ErrorBio(73703, "Unable to get active liveness session"));
                    break;
                case 11:
                    showError(new ErrorBio(73701, "Could not find active liveness import"));
                    break;
                case 20:
                    showError(new ErrorBio(73705, "The Session was not performed successfully and a FaceScan was not generated.  In general, other statuses will be sent to the developer for specific unsuccess reasons."));
                    break;
                case 21:
                    showError(new ErrorBio(73716, "The Session was cancelled because SDK was unable to start the camera on this device."));
                    break;
                case 30:
                    handleError(new ErrorBio(73717, "The Session was cancelled because the user was in a locked out state."));
                    break;
                case 31:
                    handleError(new ErrorBio(73709, "The Session was cancelled because device is in reverse portrait mode. The user experience of devices in these orientations is poor and thus portrait is required."));
                    break;
                case 32:
                    handleError(new ErrorBio(73712, "The Session was cancelled because your App is not in production and requires a network connection."));
                    break;
                case 33:
                    handleError(new ErrorBio(73702, "Unable to initialize active liveness in production mode"));
                    break;
                case 34:
                    handleError(new ErrorBio(73708, "The Session was cancelled because device is in landscape mode. The user experience of devices in these orientations is poor and thus portrait is required."));
                    break;
                case 35:
                    handleError(new ErrorBio(73714, "The Session was cancelled because the developer-configured encryption key was not valid."));
                    break;
                case 36:
                    handleError(new ErrorBio(73706, "The camera access is prevented because either the user has explicitly denied permission or the user's device is configured to not allow access by a device policy. For more information on restricted by policy case, please see the the Apple Developer documentation on AVAuthorizationStatus.restricted."));
                    break;
                case 37:
                    handleError(new ErrorBio(73718, "The Session was cancelled because of an unknown and unexpected error. SDK leverages a variety of APIs including camera, storage, security, networking, and more. This return value is a catch-all for errors experienced during normal usage of these APIs."));
                    break;
                case 38:
                    handleError(new ErrorBio(73715, "The Session was cancelled because not all guidance images were configured."));
                    break;
                case 40:
                    onResume();
                    break;
                case 41:
                    onResume();
                    break;
                case 42:
                    onResume();
                    break;
                case 50:
                    onInferenceTimeout();
                    break;
                case 61:
                    onSessionTimeout();
                    break;
                case 70:
                    onResume();
                    break;
            }
        }
    }
    
    /**
     * Besides the defaults, it logs the platform and SDK version. It then moves the lifecycle from
     * INITIALIZED to STARTED.
     */
    public AcessoBioSession(Context context, CameraCallback listener, TokenRequestSender cameraLauncher, ResultCallback themeManager, StringConverter configDecryptor, LogPredicate eventLogger, InfoMapSupplier infoProvider, StringListPredicate storage, BooleanFlow validator, ProcessCallback backCameraLauncher, RepositoryProvider infoCollectorSupplier, ViewModelInjector sessionCleaner) {
        this.sessionTimeoutSeconds = 40d;
        this.autoCaptureEnabled = true;
        this.smartFrameEnabled = true;
        this.logoEnabled = false;
        this.livenessEnabled = false;
        this.backCameraEnabled = false;
        this.themeColors = new AcessoBioColors();
        this.listener = listener;
        this.context = context;
        this.cameraLauncher = cameraLauncher;
        this.themeManager = themeManager;
        this.configDecryptor = configDecryptor;
        this.eventLogger = eventLogger;
        this.infoProvider = infoProvider;
        this.storage = storage;
        this.validator = validator;
        this.backCameraLauncher = backCameraLauncher;
        this.infoCollectorSupplier = infoCollectorSupplier;
        this.sessionCleaner = sessionCleaner;
        eventLogger.convert(new Log(LogKey.PLATFORM, Platform.ANDROID.name()));
        eventLogger.convert(new Log(LogKey.RELEASE, sdkVersion));
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }
    
    /**
     * Storing config in the static sessionConfig affects every instance's startCamera. Unboxing
     * processingEnabled throws NullPointerException if it is null. The TokenRequester is built
     * with this session as its HostInfoReader handler and final callback, and is not kept.
     */
    public final void initialize(ResultSource config, PrepareCameraCallback callback, Boolean processingEnabled) {
        sessionConfig = config;
        prepareCallback = callback;
        this.processingEnabled = processingEnabled;
        new TokenRequester("", config, context, new HostInfoReader(this), new com.privora.acessobio_android.prepare.PrepareCameraCallback(this), configDecryptor, new ApiClient(), this);
    }
    
    /**
     * A null selfie reports 73004 and returns false. Otherwise the result is the camera permission
     * check, which reports its own errors.
     */
    public final boolean canStartSelfie(SelfieData selfie) {
        if (selfie == null) {
            handleError(new ErrorBio(73004, "Could not find implementation interface callback iAcessoBioSelfie"));
        }
        return selfie != null && checkCameraPermission();
    }
    
    /**
     * Starts the clock that buildEncryptedPayload measures. The permission screen is opened with
     * this session stored in the static AskPermission.callback.
     */
    public final void startSelfieCapture(SelfieData selfie) {
        selfieCallback = selfie;
        startTime = System.currentTimeMillis();
        if (autoCaptureEnabled && smartFrameEnabled) {
            eventLogger.convert(new Log(LogKey.CAMERA_SMART, Boolean.TRUE));
        } else {
            eventLogger.convert(new Log(LogKey.CAMERA_NORMAL, Boolean.TRUE));
        }
        AskPermission.callback = this;
        context.startActivity(new Intent(context, AskPermission.class));
    }
    
    /**
     * General-listener error path: listener.onResult runs first, then the log is sent with the
     * error recorded as an SDK error.
     */
    public final void handleError(ErrorBio errorBio) {
        validator.get();
        listener.onResult(errorBio);
        notifyEvent(CallbackEvent.ON_ERROR_ACESSO_BIO, errorBio);
    }
    
    public final void startCapture() {
        // Example: with livenessEnabled false and smartFrameEnabled true, the capture type is
        // "smart". With liveness on, it is "smartlive" whatever smartFrame is.
        String captureType = livenessEnabled ? "smartlive" : smartFrameEnabled ? "smart" : "normal";
        String cameraType = backCameraEnabled ? "back" : "selfie";
        // The back camera takes priority over liveness, and liveness over the plain selfie screen.
        // Each branch opens its screen only if canStartSelfie passes.
        if (backCameraEnabled) {
            eventLogger.convert(new Log(LogKey.CAMERA_BACK, true));
            if (canStartSelfie(selfieCallback)) {
                backCameraLauncher.convert(new CameraSetUp(context,
                        new LayoutConfig(logoEnabled),
                        new Timers(sessionTimeoutSeconds),
                        new CaptureType(autoCaptureEnabled, smartFrameEnabled),
                        themeColors,
                        new CameraEventHandler(this)));
            }
        } else if (livenessEnabled) {
            eventLogger.convert(new Log(LogKey.CAMERA_LIVENESS, true));
            if (canStartSelfie(selfieCallback)) {
                try {
                    // The session is passed to the liveness screen through the static unicoCheck
                    // field, set before the Intent is sent.
                    FaceTecActivity.unicoCheck = this;
                    Intent intent = new Intent(context, FaceTecActivity.class);
                    intent.putExtra("sessionToken", sessionToken);
                    context.startActivity(intent);
                } catch (Exception e) {
                    throw new SdkException("Unable to initialize liveness");
                }
            }
        } else {
            if (canStartSelfie(selfieCallback)) {
                selfieActivity = new SelfieXActivity();
                // As in startDocumentActivity, the session is registered in the static
                // resultHandler before launch.
                CameraActivity.resultHandler = this;
                Intent intent = new Intent(context, selfieActivity.getClass());
                intent.putExtra("enableAutomaticCapture", autoCaptureEnabled);
                intent.putExtra("enableSmartFrame", smartFrameEnabled);
                intent.putExtra("colorBackground", themeColors.colorBackground);
                intent.putExtra("colorSilhoutteSuccess", themeColors.colorSilhouetteSuccess);
                intent.putExtra("colorSilhoutteError", themeColors.colorSilhouetteError);
                intent.putExtra("colorSilhouetteNeutral", themeColors.colorSilhouetteNeutral);
                intent.putExtra("colorBoxMessage", themeColors.colorBoxMessage);
                intent.putExtra("colorTextMessage", themeColors.colorTextMessage);
                intent.putExtra("colorBackgroundTakePictureButton", themeColors.colorBackgroundTakePictureButton);
                intent.putExtra("colorIconTakePictureButton", themeColors.colorIconTakePictureButton);
                intent.putExtra("versionRelease", sdkVersion);
                intent.putExtra("secondsTimeoutSession", sessionTimeoutSeconds);
                intent.putExtra("secondsTimeoutToFaceInference", 13d);
                intent.putExtra("enableValhalla", true);
                intent.putExtra("enableLogo", logoEnabled);
                context.startActivity(intent);
            }
        }
        // The sensors and the open-camera log start after every branch, even when canStartSelfie
        // returned false and no screen opened.
        CaptureSessionController motionSession = AnalyticsLogger.INSTANCE.getAnalyticsSession();
        if (motionSession != null) {
            motionSession.getAccelerometerSensorsUseCase().convert(new SensorRequest(1));
        }
        CaptureSessionController rotationSession = AnalyticsLogger.INSTANCE.getAnalyticsSession();
        if (rotationSession != null) {
            rotationSession.getRotationSensorsUseCase().convert(new SensorRequest(11));
        }
        CaptureSessionController logSession = AnalyticsLogger.INSTANCE.getAnalyticsSession();
        if (logSession != null) {
            logSession.getCaptureWorker().setCaptureType(captureType);
            logSession.getCaptureWorker().setCameraType(cameraType);
            // The Deferred is not awaited. The open-camera log is written on the IO dispatcher in
            // the background.
            BuildersKt.async(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, new OpenCameraLogJob(logSession, null));
        }
    }
    
    /**
     * Returns true only when the context is non-null, isSupportedApi and isRealDevice pass, and
     * CAMERA is granted. A null context reports 73001 and a denied permission reports 73002. A
     * failed device check returns false without reporting anything here.
     */
    public final boolean checkCameraPermission() {
        if (context == null) {
            handleError(new ErrorBio(73001, "Context invalid"));
        }
        if (context != null && DeviceChecksKt.isSupportedApi(this) && DeviceChecksKt.isRealDevice(this)) {
            if (ContextCompat.checkSelfPermission(this.context, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
            handleError(new ErrorBio(73002, "Did not grant permission to open camera"));
        }
        return false;
    }
    
    @Override
    public final void onResult(ErrorCode errorCode) {
        // Errors from token preparation do not become callbacks. They surface as an SdkException
        // carrying the message.
        throw new SdkException(errorCode.getMessage());
    }
    
    /**
     * Selfie error path. It needs selfieCallback to be set, then sends the log as ON_ERROR_SELFIE.
     */
    @Override
    public final void showError(ErrorBio errorBio) {
        validator.get();
        selfieCallback.onError(errorBio);
        notifyEvent(CallbackEvent.ON_ERROR_SELFIE, errorBio);
    }
    
    @Override
    public final void onSessionTimeout() {
        // handleLivenessResult routes code 61 here. The listener is told through onStart before
        // the log is sent.
        validator.get();
        AnalyticsLogger.INSTANCE.recordEvent(CallbackEvent.ON_SYSTEM_CLOSED_CAMERA_TIMEOUT_SESSION);
        listener.onStart();
        notifyEvent(CallbackEvent.ON_SYSTEM_CLOSED_CAMERA_TIMEOUT_SESSION, null);
    }
}
