/*
 * Checks several library pieces end to end. TotpGenerator is tested against an HMAC-SHA1 HOTP
 * computed here, and ApiRequestBuilder against a local backend. The JSON serializer is checked for
 * its escaping and null rules, and LogConfigurator for the fallbacks it leaves in the payload.
 * Each test builds its own objects, so none depends on another test's state.
 */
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
import app.sdk.core.totp.Totp
import app.security.telemetry.Framework
import com.privora.acessobio_android.LogConfigurator
import com.privora.acessobio_android.MemoryLogProvider
import com.privora.acessobio_android.TotpGenerator
import com.privora.acessobio_android.authentication.model.DataLoggerResponse
import com.privora.backend.BackendStandIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import java.nio.ByteBuffer
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/** Issue 7, job 4 and the rules the payload rests on. */
class AppLibrariesTest {

    /** RFC 4226's HOTP value for the counter, cut to six digits, with HMAC-SHA1 as RFC 6238's default. */
    private fun hotp(secret: ByteArray, counter: Long): String {
        val hash = Mac.getInstance("HmacSHA1").apply { init(SecretKeySpec(secret, "HmacSHA1")) }
            .doFinal(ByteBuffer.allocate(8).putLong(counter).array())
        // The low four bits of the last of the 20 hash bytes pick an offset from 0 to 15. Four
        // bytes from that offset are read big-endian and the sign bit is cleared. For example, a
        // last byte of 0x5a gives offset 10.
        val binary = ByteBuffer.wrap(hash, hash[19].toInt() and 0x0f, 4).int and 0x7fffffff
        // For example, 1284755224 modulo 1,000,000 is 755224; a smaller remainder such as 42 is
        // padded to 000042.
        return "%06d".format(binary % 1_000_000)
    }

    @Test
    fun totpGeneratorGivesTheSixDigitSha1CodeOfTheCurrent30SecondPeriod() {
        val secret = "12345678901234567890".toByteArray()
        // Taking counters both before and after generation covers a code made just as a 30-second
        // period ends, so the code of either period passes.
        val before = System.currentTimeMillis() / 30_000
        val code = TotpGenerator(Totp.Builder(EncodedBytes(secret))).getToken()
        val after = System.currentTimeMillis() / 30_000
        assertTrue(code, (before..after).any { hotp(secret, it) == code })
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
                // An unknown path must throw ApiException. fail() throws AssertionError, which
                // this catch does not take, so a missing exception fails the test.
                builder.url("unknown").execute(DataLoggerResponse::class.java)
                fail()
            } catch (expected: ApiException) {
            }
        } finally {
            // Runs even when an assertion throws, so the backend does not outlive the test.
            standIn.stop()
        }
    }

    @Test
    fun serializerEscapesNestsAndNullsWhatItCannotWrite() {
        // linkedMapOf keeps insertion order, so the expected string can rely on the key order. The
        // newline must come out as a unicode escape, the enum as its name and the plain Any as
        // null.
        val json = JsonSerializerImpl().execute(
            linkedMapOf("s" to "a\"b\\c\n", "n" to 1, "m" to mapOf("l" to listOf(true, null)), "e" to Framework.FLUTTER, "o" to Any())
        )
        assertEquals("{\"s\":\"a\\\"b\\\\c\\u000a\",\"n\":1,\"m\":{\"l\":[true,null]},\"e\":\"FLUTTER\",\"o\":null}", json)
        assertNull(JsonSerializerImpl().execute(null))
    }

    @Test
    fun configuratorFallbacksReachTheLibAndAbsentListsAreEmpty() {
        // Every setter and the payload builder receive this one registry, so what validate writes
        // is what execute reads.
        val events = ProviderRegistryImpl(LinkedHashMap()).apply { insert(MemoryLogProvider()) }
        // A null and an empty argument leave the setters nothing to use, so the lib map can come
        // only from their fallbacks.
        LogConfigurator(OriginSetterImpl(events), VersionSetterImpl(events), PlatformSetterImpl(events)).validate(null, "")
        val payload = PayloadBuilderImpl(events).execute(null)[0]
        assertEquals(mapOf("version" to "4.2.9", "platform" to "android-native"), payload["lib"])
        // With no attempts recorded, the list is empty rather than absent, while errorSdk is
        // absent or null.
        assertEquals(emptyList<Any>(), payload["attempts"])
        assertNull(payload["errorSdk"])
    }
}
