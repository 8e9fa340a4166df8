package com.privora.acessobio_android

/**
 * A Converter2 from CameraSetUp to Unit; only its side effects matter.
 */
public interface ProcessCallback : Converter2<CameraSetUp, Unit>
