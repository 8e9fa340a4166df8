/*
 * Gives each failure kind a fixed numeric code and a message, read through the code and message
 * properties. Codes are grouped by hundreds: 730xx setup checks, 732xx configuration input, 733xx
 * authentication, 734xx camera start, 735xx session token, 737xx liveness, 738xx key building, and
 * 739xx image analysis and document capture. An enum's ordinal follows declaration order and is
 * separate from code, so reordering constants changes ordinals but not codes.
 */
package com.privora.acessobio_android

enum class ErrorCode(val code: Int, val message: String) {
    /**
     * Messages are fixed literals with no placeholders, so any runtime detail has to travel
     * alongside the constant rather than inside its message.
     */
    CONTEXT_NOT_FOUND(73001, "Context invalid"),
    CAMERA_PERMISSION(73002, "Did not grant permission to open camera"),
    ERROR_MINIMUM_API(73003, "The lest API is 21(LOLLIPOP"),
    ACESSO_BIO_SELFIE_IMPLEMENTED(73004, "Could not find implementation interface callback iAcessoBioSelfie"),
    ACESSO_BIO_DOCUMENT_IMPLEMENTED(73005, "Could not find implementation interface callback iAcessoBioDocument"),
    IS_EMULATOR(73006, "Unable to open camera on emulators"),

    /**
     * No constant uses 73201, so codes within this group are not consecutive.
     */
    JSON_NOT_FOUND(73200, "Please inform the config object or json file name"),
    JSON_INVALID(73202, "Unable to parse json file"),


    AUTHENTICATION_REQUEST_ERROR(73300, "Unable to get acme authentication object"),
    AUTHENTICATION_PARSE_ERROR(73301, "Unable to parse object"),
    AUTHENTICATION_TOKEN_NOT_FOUND(73302, "Could not find the acme token"),
    AUTHENTICATION_INVALID_HOST(73303, "Current host is not registered"),

    CAMERA_NOT_INITIALIZED(73400, "Could not initialize camera"),
    SESSION_REQUEST_ERROR(73500, "Unable to get session token, service response error"),
    SESSION_PARSE_ERROR(73501, "Unable to parce object"),
    SESSION_TOKEN_NOT_FOUND(73502, "Could not get session token"),
    /**
     * Liveness codes: 73701 to 73703 cover a missing library, production start-up and getting a
     * session. 73704 to 73719 are named after session statuses, and 73720 covers failing to open
     * its screen.
     */
    FACETEC_NOT_FOUND(73701, "Could not find active liveness import"),
    FACETEC_PRODUCTION_MODE_NOT_WORKING(73702, "Unable to initialize active liveness in production mode"),
    FACETEC_GET_SESSION_FAILED(73703, "Unable to get active liveness session"),
    /**
     * This line declares two constants; the second one, with code 73705, starts at the end of the
     * same line.
     */
    FACETEC_SESSION_STATUS_USER_CANCELLED(73704, "The user pressed the cancel button and did not complete the Session."), FACETEC_SESSION_STATUS_SESSION_UNSUCCESSFUL(
        73705,
        "The Session was not performed successfully and a FaceScan was not generated.  In general, other statuses will be sent to the developer for specific unsuccess reasons."
    ),
    FACETEC_SESSION_STATUS_CAMERA_PERMISSION_DENIED(
        73706,
        "The camera access is prevented because either the user has explicitly denied permission or the user's device is configured to not allow access by a device policy. For more information on restricted by policy case, please see the the Apple Developer documentation on AVAuthorizationStatus.restricted."
    ),
    FACETEC_SESSION_STATUS_CONTEXT_SWITCH(
        73707,
        "The Session was cancelled due to the app being terminated, put to sleep, an OS notification, or the app was placed in the background."
    ),
    FACETEC_SESSION_STATUS_LANDSCAPE_MODE_NOT_ALLOWED(
        73708,
        "The Session was cancelled because device is in landscape mode. The user experience of devices in these orientations is poor and thus portrait is required."
    ),
    FACETEC_SESSION_STATUS_REVERSE_PORTRAIT_NOT_ALLOWED(
        73709,
        "The Session was cancelled because device is in reverse portrait mode. The user experience of devices in these orientations is poor and thus portrait is required."
    ),
    FACETEC_SESSION_STATUS_TIMEOUT(
        73710,
        "The Session was cancelled because the user was unable to complete a Session in the default allotted time or the timeout set by the developer."
    ),
    FACETEC_SESSION_STATUS_LOW_MEMORY(73711, "The Session was cancelled due to memory pressure."),
    FACETEC_SESSION_STATUS_NON_PRODUCTION_MODE_NETWORKING_REQUIRED(
        73712,
        "The Session was cancelled because your App is not in production and requires a network connection."
    ),
    FACETEC_SESSION_STATUS_GRACE_PERIOD_EXCEDED(73713, "The Session was cancelled because your key needs to be validated again."),
    FACETEC_SESSION_STATUS_ENCRYPTION_KEY_INVALID(73714, "The Session was cancelled because the developer-configured encryption key was not valid."),
    FACETEC_SESSION_STATUS_MISSING_GUIDANCE_IMAGES(73715, "The Session was cancelled because not all guidance images were configured."),
    FACETEC_SESSION_STATUS_CAMERA_INITIALIZATION_ISSUE(73716, "The Session was cancelled because SDK was unable to start the camera on this device."),
    FACETEC_SESSION_STATUS_LOCKED_OUT(73717, "The Session was cancelled because the user was in a locked out state."),
    FACETEC_SESSION_UNKNOWN_INTERNAL_ERROR(
        73718, "The Session was cancelled because of an unknown and unexpected error. SDK leverages a variety of APIs including camera, storage, security, networking, and more. This return value is a catch-all for errors experienced during normal usage of these APIs."
    ),
    FACETEC_SESSION_USER_CANCELLED_VIA_CLICKABLE_READY_SCREEN_SUBTEXT(
        73719,
        "The Session cancelled because user pressed the Get Ready screen subtext message. Note: This functionality is not available by default, and must be requested from FaceTec in order to enable."
    ),
    /**
     * 73720 is the highest liveness code, and nothing uses 73721 to 73799.
     */
    FACETEC_UNABLE_TO_OPEN_ACTIVITY(73720, "Unable to initialize liveness"),

    JWT(73800, "Could not build encrypted key"),
    /**
     * Messages for 73900 to 73904 are in Portuguese, while all the other messages are in English.
     */
    ERROR_TO_SET_ANALYZER(73900, "Erro ao analisar imagem"),
    /**
     * Has the same message as ERROR_TO_SET_ANALYZER, so only the code or the constant name tells
     * the two apart.
     */
    ERROR_INTERFACE_NOT_IMPLEMENTED(73901, "Erro ao analisar imagem"),
    ERROR_MINIMUM_TIME_SESSION(73902, "É necessário insirir um valor maior que 40 segundos no método: setTimeoutSession."),
    INVALID_JSON_FIELD(73903, "Arquivo de configuração corrompido. Verifique o arquivo json e tente novamente."),
    /**
     * Reuses code 73903 from INVALID_JSON_FIELD, so a lookup or comparison by code alone cannot
     * tell these two apart, while their names and ordinals still differ.
     */
    ERROR_FACE_INFERENCE(73903, "É necessário insirir um valor em segundos maior que o tempo máximo para inferencia de face 13.0 segundos no método: setTimeoutSession."),
    ERROR_DONE_PROCESS(73904, "Erro ao finalizar processo"),
    /**
     * Document capture failures follow the analysis codes at 73905 and 73906.
     */
    ERROR_DOCUMENT_CAMERA(73905, "Unable to open document camera"),
    ERROR_DOCUMENT_TYPE(73906, "Document type uninformed")
}
