/*
 * Log keys with short string values. For component findings, ComponentAnalysisRunner reports the
 * enum name to AnalyticsLogger rather than this value, for example ANALISE_PROVIDER, not "apr".
 */
package com.privora.acessobio_android

enum class LogKey(val value: String) {
    I_INFO("i_info"),
    I_INFO_STATUS("status"),
    ANALISE_META_TAG("amt"),
    ANALISE_PROVIDER("apr"),
    ANALISE_ACTIVITY("aac"),
    ANALISE_NOT_RUN("anr"),
    PLATFORM("platform"),
    RELEASE("versionRelease"),
    TOTAL_TIME("tt"),
    TIME_OPEN_CAMERA("ta"),
    TIME_TYPE_CHANGED_CAMERA("ti"),
    CAMERA_BACK("CameraTraseira"),
    CAMERA_SMART("CameraSmart"),
    CAMERA_NORMAL("CameraNormal"),
    CAMERA_LIVENESS("CameraLiveness"),
    CAMERA_CHANGE_NORMAL("CameraChangeNormal")
}
