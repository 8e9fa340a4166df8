package com.privora.acessobio_android

 /**
  * Each value picks the package data SecurityDataAnalyser checks and the LogKey chosen in
  * ComponentAnalysisRunner.toLogKey.
  */
 enum class ComponentType {
     META_DATA,
     PROVIDER,
     ACTIVITY,
}
