/*
 * Stand-in for the establishment's backend, which is not part of this code: a small HTTP server for
 * the app's on-site payments. It takes POST /setPaymentPhysical with the form fields
 * establishmentId, userId, membershipId and price, refuses a request with a missing field or a
 * price that is not a number, records each accepted one under an id of its own (printing it), and
 * answers in JSON with a status and a message.
 *
 * Start it with its port, the one in the app's url_base string: java stubs/PaymentBackend.java 8765
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class PaymentBackend {

    private static final String[] FIELDS = {"establishmentId", "userId", "membershipId", "price"};

    private static int lastPaymentId;

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/setPaymentPhysical", PaymentBackend::setPaymentPhysical);
        server.start();
        System.out.println("PaymentBackend listening on port " + port);
    }

    private static synchronized void setPaymentPhysical(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] nameAndValue = pair.split("=", 2);
            if (nameAndValue.length == 2) {
                fields.put(URLDecoder.decode(nameAndValue[0], StandardCharsets.UTF_8), URLDecoder.decode(nameAndValue[1], StandardCharsets.UTF_8));
            }
        }

        String refusal = null;
        for (String field : FIELDS) {
            if (fields.getOrDefault(field, "").isEmpty()) {
                refusal = "Falta el dato " + field;
            }
        }
        if (refusal == null && !isNumber(fields.get("price"))) {
            refusal = "El precio no es un número";
        }

        String answer;
        if (refusal != null) {
            answer = "{\"status\":\"error\",\"message\":\"" + refusal + "\"}";
        } else {
            int paymentId = ++lastPaymentId;
            System.out.println("payment " + paymentId + ": establishmentId=" + fields.get("establishmentId") + " userId=" + fields.get("userId")
                    + " membershipId=" + fields.get("membershipId") + " price=" + fields.get("price"));
            answer = "{\"status\":\"ok\",\"id\":" + paymentId + ",\"message\":\"Pago registrado con el número " + paymentId + "\"}";
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(refusal == null ? 200 : 400, body.length);
        try (OutputStream outputStream = exchange.getResponseBody()) {
            outputStream.write(body);
        }
    }

    private static boolean isNumber(String text) {
        try {
            Double.parseDouble(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
