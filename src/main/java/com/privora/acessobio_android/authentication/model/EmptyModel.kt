package com.privora.acessobio_android.authentication.model

/**
 *  Class that represents an empty body that is returned in AuthenticationResponse model class.
 */
class EmptyModel
