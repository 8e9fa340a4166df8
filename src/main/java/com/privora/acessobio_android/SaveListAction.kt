/*
 * Saves the list through the repository and always returns true, so a failure can only surface as
 * a thrown exception.
 */
package com.privora.acessobio_android

class SaveListAction(private val repository: StringListRepository) : StringListPredicate {
    override fun convert(param: List<String>): Boolean {
        repository.saveValues(param)
        return true
    }
}
