/*
 * Exposes an AuthTokenSource token unchanged as a TotpProvider value.
 */
package com.privora.acessobio_android

class RepositoryProxy(private val repository: AuthTokenSource) : TotpProvider {
    override fun get(): String {
        return repository.getToken()
    }
}
