/*
 * Enumerates three host platforms: native Android, Flutter and React Native.
 */
package com.privora.acessobio_android.config.types;

public enum Platform {
    ANDROID,
    FLUTTER,
    REACT_NATIVE
}
