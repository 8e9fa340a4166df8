package com.privora.acessobio_android

class SaveListAction(private val repository: StringListRepository) : StringListPredicate {
    override fun convert(param: List<String>): Boolean {
        // Element types are never checked.
        val data = param as List<String>
        repository.saveValues(data)
        return true
    }
}
