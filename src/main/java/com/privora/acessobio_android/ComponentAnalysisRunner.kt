/*
 * Runs three component checks (meta-data, provider and activity) through the Converter on the same
 * tag list and logs each result. get returns false without running any check when metaTags yields
 * null. Otherwise it returns true after all three checks, whatever they found. report writes to
 * the LogPredicate and to AnalyticsLogger: an SMD result sets status true and logs the finding
 * under its component key, an MD result is logged under ANALISE_NOT_RUN, and any other status is
 * ignored.
 */
package com.privora.acessobio_android

import app.security.telemetry.InfoValue

class ComponentAnalysisRunner(
    private val repository: Converter,
    private val metaTags: StringListRepository,
    private val setLogUseCase: LogPredicate
) : BooleanFlow {

    override fun get(): Boolean? {

        (metaTags.getValues())
            ?.let { metaTags ->
                repository.convert(
                    SecurityDataInput(
                        ComponentType.META_DATA,
                        metaTags
                    )
                )
                    .also { result -> report(result) }

                repository.convert(
                    SecurityDataInput(
                        ComponentType.PROVIDER,
                        metaTags
                    ))
                .also { result -> report(result) }

                repository.convert(
                    SecurityDataInput(
                        ComponentType.ACTIVITY,
                        metaTags
                    ))
                    .also { result -> report(result) }
                return true
            }

        return false
    }

    fun report(result: SecurityDataResult) {
        when (result.status) {
            AuthMode.SMD -> {
                true.also { status ->
                    setLogUseCase.convert(
                        Log(LogKey.I_INFO_STATUS, status)
                    )
                    setLogUseCase.convert(
                        Log(toLogKey(result.type), describe(result))
                    )
                    // Passing true makes the session's finished flag true from here on, while the
                    // MD branch passes null and leaves it unchanged.
                    AnalyticsLogger.recordInfo(
                        status, InfoValue(
                            toLogKey(result.type).name,
                            describe(result)
                        )
                    )
                }
            }
            AuthMode.MD -> {
                setLogUseCase.convert(Log(LogKey.ANALISE_NOT_RUN, describe(result)))
                AnalyticsLogger.recordInfo(null, InfoValue(
                    toLogKey(result.type).name,
                    describe(result)
                ))
            }
            else -> {
            }
        }
    }

    /**
     * For example, type PROVIDER with a null stackTrace gives "PROVIDER - null".
     */
    fun describe(result: SecurityDataResult) = "${result.type} - ${result.stackTrace}"

    fun toLogKey(m: ComponentType): LogKey {
        return when (m) {
            ComponentType.META_DATA -> LogKey.ANALISE_META_TAG
            ComponentType.PROVIDER -> LogKey.ANALISE_PROVIDER
            ComponentType.ACTIVITY -> LogKey.ANALISE_ACTIVITY
        }
    }
}
