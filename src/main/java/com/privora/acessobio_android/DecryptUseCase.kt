/*
 * Adapts a StringTransformer to StringConverter, returning transform's possibly null result.
 */
package com.privora.acessobio_android

internal class DecryptUseCase(val repository: StringTransformer): StringConverter {

    override fun convert(param: String): String? = repository.transform(param)

}
