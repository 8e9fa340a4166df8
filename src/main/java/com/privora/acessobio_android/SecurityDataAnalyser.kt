/*
 * Checks this app's own package, read through PackageManager, for names that are first passed
 * through the StringConverter. Depending on the input type, it then searches meta-data keys or
 * declared provider or activity class names. The first name found gives an SMD result with a built
 * stack trace, and no match gives MD with a null trace.
 */
package com.privora.acessobio_android

import android.content.pm.PackageInfo
import android.content.pm.PackageManager

class SecurityDataAnalyser(
    private val decryptRijndaelUseCase: StringConverter,
    private val packageManager: PackageManager,
    private val packageName: String
) : ResultMapper {

    /**
     * Replaced on every mapResult call, so analyseComponents only ever sees the names from the
     * latest call.
     */
    private var matchingNames: ArrayList<String>? = null

    override fun mapResult(securityDataAnalise: SecurityDataInput): SecurityDataResult {
        // Names that cannot be decrypted are skipped
        matchingNames = securityDataAnalise.names
            .mapNotNull { decryptRijndaelUseCase.convert(it) }
            .let { ArrayList(it) }

        return when (securityDataAnalise.type) {
            ComponentType.META_DATA -> {
                // Package info is fetched again for each name tested. For example, 3 names with no
                // match call fetchPackageInfo 3 times.
                matchingNames?.let {
                    it.firstOrNull { name ->
                        // An app that declares no meta-data has a null bundle, so nothing matches.
                        fetchPackageInfo(PackageManager.GET_META_DATA)
                            .applicationInfo!!.metaData?.containsKey(name) == true
                    }?.let { result ->
                        SecurityDataResult(
                            ComponentType.META_DATA,
                            AuthMode.SMD,
                            StackTraceBuilder.build(result)
                        )
                    }
                } ?: SecurityDataResult(ComponentType.META_DATA, AuthMode.MD, null)
            }
            ComponentType.PROVIDER -> analyseComponents(securityDataAnalise.type)
            ComponentType.ACTIVITY -> analyseComponents(securityDataAnalise.type)
        }
    }

    /**
     * An unknown packageName makes getPackageInfo throw NameNotFoundException, which is not caught
     * here.
     */
    fun fetchPackageInfo(packageInfoFlags: Int): PackageInfo {
            return packageManager
                .getPackageInfo(packageName, packageInfoFlags)
    }

    fun analyseComponents(m: ComponentType): SecurityDataResult {
        val components = when (m) {
            // The !! expects the package to declare at least one activity or provider, because
            // PackageManager leaves these arrays null when there are none.
            ComponentType.ACTIVITY -> fetchPackageInfo(PackageManager.GET_ACTIVITIES).activities!!.asIterable()
            else -> fetchPackageInfo(PackageManager.GET_PROVIDERS).providers!!.asIterable()
        }
        // The earliest name in matchingNames that is declared wins, whatever the order of the
        // components; for example, names [A, B] with only B declared gives B.
        val activity = matchingNames
            ?.map { metaTag ->
                components
                    .firstOrNull { activity -> activity.name == metaTag }?.let { activity ->
                        activity.name
                    }
            }
            ?.firstOrNull { activity -> activity != null }
        // A blank matched name gives MD, the same as no match.
        return activity?.let {
            if (it.isNotBlank()) {
                SecurityDataResult(m, AuthMode.SMD, StackTraceBuilder.build(it))
            } else {
                SecurityDataResult(m, AuthMode.MD, null)
            }
        } ?: SecurityDataResult(m, AuthMode.MD, null)
    }
}
