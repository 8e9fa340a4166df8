/*
 * Sets the log platform, origin and version, and reports whether setup succeeded. The platform is
 * always ANDROID, and its result is ignored. A null framework becomes NATIVE. The result is true
 * only when both the origin and version setters return true; null counts as failure.
 */
package com.privora.acessobio_android

import app.security.telemetry.ClientKind
import app.security.telemetry.Framework
import app.event.setter.OriginSetter
import app.event.setter.PlatformSetter
import app.event.setter.VersionSetter

class LogConfigurator(
    private val setLogOriginUseCase: OriginSetter,
    private val setLogVersionUseCase: VersionSetter,
    private val setLogPlataformUseCase: PlatformSetter,
) : ParamValidator {
    override fun validate(framework: Framework?, version: String?): Boolean {
        setLogPlataformUseCase.execute(from = ClientKind.ANDROID)

        // && short-circuits, so a failed origin leaves the version unset.
        return (setOrigin(framework) == true && setVersion(version) == true)
    }

    /**
     * A null or empty version becomes 4.2.9.
     */
    private fun setVersion(version: String?): Boolean? = setLogVersionUseCase.execute(
        from = version
            ?.takeIf { it.isNotEmpty() }
            ?: "4.2.9"
    )

    private fun setOrigin(framework: Framework?): Boolean? =
        if (framework != null) setLogOriginUseCase.execute(from = framework) else setLogOriginUseCase.execute(
            from = Framework.NATIVE
        )
}
