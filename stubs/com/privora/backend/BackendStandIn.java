// Stand-in for the capture SDK's backend (a server, not served here), written from the SDK's own
// callers: TokenRequester, SessionTokenFetcher, SdkBackEndDefaultRepository.
package com.privora.backend;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An HTTP server on 127.0.0.1 at a port chosen at start, with a registry of API keys given at
 * start. It hands out no liveness licence material (no SdkPk, Dk, Ec), so the SDK never takes
 * the liveness path.
 * <ul>
 * <li>.../token/sdk: a registered APIKEY header with its package name in the JSON body gets a
 * fresh random token (32 bytes, base64url) and the account's CameraType, EnableLogo and
 * MetaTags; anything else gets 401.</li>
 * <li>.../token/sdk/session: an Authorization header holding a token issued above gets a fresh
 * session token; anything else gets 401.</li>
 * <li>.../data-collect/submit: the JSON body is stored with its Token header; answers success.</li>
 * </ul>
 */
public final class BackendStandIn {

    /** What the backend knows of one API key. */
    public static final class Account {
        public final String packageName;
        public final int cameraType;
        public final boolean enableLogo;
        public final List<String> metaTags;

        public Account(String packageName, int cameraType, boolean enableLogo, List<String> metaTags) {
            this.packageName = packageName;
            this.cameraType = cameraType;
            this.enableLogo = enableLogo;
            this.metaTags = metaTags;
        }
    }

    /** One body received on .../data-collect/submit with its Token header. */
    public static final class Submission {
        public final String token;
        public final String json;

        Submission(String token, String json) {
            this.token = token;
            this.json = json;
        }
    }

    public final List<String> issuedTokens = new CopyOnWriteArrayList<>();
    public final List<Submission> submissions = new CopyOnWriteArrayList<>();

    private final Map<String, Account> accounts;
    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();

    public BackendStandIn(Map<String, Account> accounts) throws IOException {
        this.accounts = new LinkedHashMap<>(accounts);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        System.out.println("BackendStandIn listening on " + baseUrl());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The host to put in the SDK's host config, e.g. http://127.0.0.1:41234 */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        try {
            if (path.endsWith("/token/sdk")) {
                Account account = accounts.get(exchange.getRequestHeaders().getFirst("APIKEY"));
                if (account == null || !account.packageName.equals(packageName(body))) {
                    reply(exchange, 401, Collections.singletonMap("Message", "Unauthorized"));
                    return;
                }
                String token = newToken();
                issuedTokens.add(token);
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("Token", token);
                answer.put("CameraType", account.cameraType);
                answer.put("EnableLogo", account.enableLogo);
                answer.put("MetaTags", account.metaTags);
                reply(exchange, 200, answer);
            } else if (path.endsWith("/token/sdk/session")) {
                if (!issuedTokens.contains(exchange.getRequestHeaders().getFirst("Authorization"))) {
                    reply(exchange, 401, Collections.singletonMap("Message", "Unauthorized"));
                    return;
                }
                reply(exchange, 200, Collections.singletonMap("Token", newToken()));
            } else if (path.endsWith("/data-collect/submit")) {
                submissions.add(new Submission(exchange.getRequestHeaders().getFirst("Token"), body));
                reply(exchange, 200, Collections.singletonMap("success", true));
            } else {
                reply(exchange, 404, Collections.singletonMap("Message", "Not found"));
            }
        } finally {
            exchange.close();
        }
    }

    private String packageName(String body) {
        try {
            return JsonParser.parseString(body).getAsJsonObject().get("packageName").getAsString();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private String newToken() {
        byte[] bytes = new byte[32];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private void reply(HttpExchange exchange, int code, Object answer) throws IOException {
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
