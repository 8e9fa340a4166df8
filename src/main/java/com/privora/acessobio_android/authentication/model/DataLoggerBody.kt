package com.privora.acessobio_android.authentication.model

/**
 *  Class that represents the body object of a DataLoggerResponse.
 */
class DataLoggerBody
