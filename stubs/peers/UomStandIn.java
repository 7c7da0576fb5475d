// Stand-in for the UOM registration service, written for this project.
package peers;

import com.milazo.main.Sm4Util;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

/**
 * Args: keystore.p12 password registryFile [port]. Serves HTTPS on 127.0.0.1:port (default 443).
 * Requests are {"id": producerId, "body": SM4 hex}; the producer's key is its key id without
 * dashes. The registry file holds "producer id keyId" lines and "sn status name" lines (status 0
 * normal, 3 cancelled); it is read once and changes stay in memory.
 */
public class UomStandIn {
    private static final String BASE = "/api/uom-uavreg/eqgb/openapi/";

    /** Producer id to key id; the SM4 key is the key id without dashes. */
    private static final Map<String, String> producers = new HashMap<>();
    private static final Map<String, String> statuses = new HashMap<>();
    private static final Map<String, String> names = new HashMap<>();
    private static final Map<String, String> activeStates = new HashMap<>();
    private static final Map<String, String> tokens = new HashMap<>();

    public static void main(String[] args) throws Exception {
        int port = args.length > 3 ? Integer.parseInt(args[3]) : 443;
        start(port, args[0], args[1], args[2]);
        System.out.println("UOM listening on 127.0.0.1:" + port);
    }

    public static HttpsServer start(int port, String keystoreP12, String password, String registryFile)
            throws Exception {
        producers.clear();
        statuses.clear();
        names.clear();
        activeStates.clear();
        tokens.clear();
        for (String line : Files.readAllLines(Paths.get(registryFile), StandardCharsets.UTF_8)) {
            String[] parts = line.trim().split("\\s+", 3);
            if (parts[0].equals("producer")) {
                producers.put(parts[1], parts[2]);
            } else if (parts.length >= 2 && !parts[0].startsWith("#")) {
                statuses.put(parts[0], parts[1]);
                names.put(parts[0], parts.length > 2 ? parts[2] : "");
            }
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystoreP12)) {
            keyStore.load(in, password.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password.toCharArray());
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(kmf.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext));
        for (String endpoint : new String[] {"verifyRegisterFactory", "reportActiveStateFactory",
                "cancelRegisterFactory"}) {
            server.createContext(BASE + endpoint, exchange -> handle(endpoint, exchange));
        }
        server.start();
        return server;
    }

    private static synchronized void handle(String endpoint, HttpExchange exchange) throws IOException {
        String text;
        try {
            byte[] raw = exchange.getRequestBody().readAllBytes();
            text = reply(endpoint, new String(raw, StandardCharsets.UTF_8));
        } catch (Exception e) {
            text = "{\"code\":400,\"msg\":\"bad request\"}";
            System.out.println("UOM " + endpoint + " - -> code 400 (" + e + ")");
        }
        byte[] out = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static String reply(String endpoint, String raw) throws Exception {
        JSONObject envelope = new JSONObject(raw);
        String keyId = producers.get(envelope.optString("id"));
        if (keyId == null) {
            System.out.println("UOM " + endpoint + " - -> code 401");
            return "{\"code\":401,\"msg\":\"unknown producer\"}";
        }
        String key = keyId.replace("-", "");
        JSONObject request = new JSONObject(Sm4Util.decryptStreamNew(envelope.getString("body"), key));
        JSONObject body = new JSONObject();
        String subject;
        if (endpoint.equals("cancelRegisterFactory")) {
            subject = request.optString("TOKEN");
            String sn = tokens.get(subject);
            if (sn != null) {
                statuses.put(sn, "3");
                body.put("name", names.get(sn)).put("value", "3");
            } else {
                body.put("value", "99");
            }
        } else {
            subject = request.optString("UPIC_MSN");
            boolean known = statuses.containsKey(subject);
            if (endpoint.equals("verifyRegisterFactory")) {
                body.put("name", known ? names.get(subject) : "");
                body.put("value", known ? statuses.get(subject) : "99");
            } else if (known) {
                String token = UUID.randomUUID().toString().replace("-", "");
                activeStates.put(subject, request.optString("STATE"));
                tokens.put(token, subject);
                body.put("value", request.optString("STATE")).put("token", token);
            } else {
                body.put("value", "99");
            }
        }
        System.out.println("UOM " + endpoint + " " + subject + " -> value " + body.optString("value"));
        JSONObject answer = new JSONObject().put("code", 200).put("msg", "success");
        if (endpoint.equals("verifyRegisterFactory")) {
            return answer.put("body", Sm4Util.encryptStreamNew(body.toString(), key)).toString();
        }
        return answer.put("body", body).toString();
    }
}
