/*
 * Fetches geolocation, possibly null, and hands it to the geolocation setter.
 */
package com.privora.acessobio_android

internal suspend fun CaptureSessionController.commitOpenCamera() =
    setGetGeolocationUseCase.execute(getGeolocationUseCase.fetchData())
