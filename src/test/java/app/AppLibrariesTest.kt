package app

import app.di.registry.ProviderRegistryImpl
import app.event.setter.impl.JsonSerializerImpl
import app.event.setter.impl.OriginSetterImpl
import app.event.setter.impl.PayloadBuilderImpl
import app.event.setter.impl.PlatformSetterImpl
import app.event.setter.impl.VersionSetterImpl
import app.net.client.ApiClient
import app.net.error.ApiException
import app.net.factory.ApiRequestBuilder
import app.net.factory.CallFactory
import app.otp.EncodedBytes
import app.sdk.core.totp.HashAlgorithm
import app.sdk.core.totp.Totp
import app.security.telemetry.Framework
import com.privora.acessobio_android.LogConfigurator
import com.privora.acessobio_android.MemoryLogProvider
import com.privora.acessobio_android.authentication.model.DataLoggerResponse
import com.privora.backend.BackendStandIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test

/** Issue 7, job 4 and the rules the payload rests on. */
class AppLibrariesTest {

    @Test
    fun totpGivesTheRfc6238Sha1Values() {
        val totp = Totp.Builder(EncodedBytes("12345678901234567890".toByteArray()))
            .digits(8).algorithm(HashAlgorithm.SHA1).period(30).build()
        assertEquals("94287082", totp.generate(59_000L))
        assertEquals("07081804", totp.generate(1_111_111_109_000L))
        assertEquals("65353130", totp.generate(20_000_000_000_000L))
    }

    @Test
    fun apiClientSendsTheBodyAndTurnsHttpErrorsIntoApiException() = runBlocking {
        val standIn = BackendStandIn(emptyMap())
        try {
            val builder = ApiRequestBuilder(ApiClient(), CallFactory()).instanceUrl(standIn.baseUrl() + "/sdk/")
            val answer = builder.url("data-collect/submit").header(mapOf("Token" to "t"))
                .stringBody("{\"a\":1}").execute(DataLoggerResponse::class.java) as DataLoggerResponse
            assertTrue(answer.isSuccess())
            assertEquals("t", standIn.submissions[0].token)
            assertEquals("{\"a\":1}", standIn.submissions[0].json)
            try {
                builder.url("unknown").execute(DataLoggerResponse::class.java)
                fail()
            } catch (expected: ApiException) {
            }
        } finally {
            standIn.stop()
        }
    }

    @Test
    fun serializerEscapesNestsAndNullsWhatItCannotWrite() {
        val json = JsonSerializerImpl().execute(
            linkedMapOf("s" to "a\"b\\c", "n" to 1, "m" to mapOf("l" to listOf(true, null)), "e" to Framework.FLUTTER, "o" to Any())
        )
        assertEquals("{\"s\":\"a\\\"b\\\\c\",\"n\":1,\"m\":{\"l\":[true,null]},\"e\":\"FLUTTER\",\"o\":null}", json)
        assertNull(JsonSerializerImpl().execute(null))
    }

    @Test
    fun configuratorFallbacksReachTheLibAndAbsentListsAreEmpty() {
        val events = ProviderRegistryImpl(LinkedHashMap()).apply { insert(MemoryLogProvider()) }
        LogConfigurator(OriginSetterImpl(events), VersionSetterImpl(events), PlatformSetterImpl(events)).validate(null, "")
        val payload = PayloadBuilderImpl(events).execute(null)[0]
        assertEquals(mapOf("version" to "4.2.9", "platform" to "android-native"), payload["lib"])
        assertEquals(emptyList<Any>(), payload["attempts"])
        assertNull(payload["errorSdk"])
    }
}
