// Stand-in for the app's backend API and a VPN server's config endpoint (JDK HttpServer on loopback).
// Alone: java stubs/com/dalritec/backend/BackendServer.java [port] (default 8089, as api_url).
package com.dalritec.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.security.KeyPairGenerator;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {
    static final String[] PLACES = {"Frankfurt", "DE", "Amsterdam", "NL", "New York", "US"};
    public final Map<String, String> accounts = new HashMap<>(); // user id -> register answer
    public final Map<String, String> addresses = new HashMap<>(); // public key -> tunnel address
    public final List<String> reports = new ArrayList<>(); // error and stats bodies
    public volatile boolean available = true; // what status answers
    public final String publicKey;
    public final HttpServer http;

    BackendServer(int port) throws Exception {
        byte[] k = KeyPairGenerator.getInstance("X25519").generateKeyPair().getPublic().getEncoded();
        publicKey = Base64.getEncoder().encodeToString(Arrays.copyOfRange(k, k.length - 32, k.length));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    public static BackendServer start(int port) throws Exception {
        BackendServer s = new BackendServer(port);
        s.http.start();
        return s;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws Exception {
        System.out.println("backend on " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8089).http.getAddress());
    }

    synchronized void handle(HttpExchange x) throws IOException {
        String body = new String(x.getRequestBody().readAllBytes(), "UTF-8");
        String user = field(body, "user_id"), key = field(body, "public_key"), out = "{}";
        int code = 200, n = addresses.size() + 2;
        switch (x.getRequestURI().getPath()) {
            case "/register":
                out = user.isEmpty() ? null : accounts.computeIfAbsent(user,
                        u -> "{\"account_id\":\"" + (accounts.size() + 1) + "\",\"token\":\"" + UUID.randomUUID() + "\"}");
                break;
            case "/status":
                out = "{\"available\":" + available + "}";
                break;
            case "/servers":
                StringJoiner list = new StringJoiner(",", "[", "]");
                for (int i = 0; i < PLACES.length; i += 2) {
                    list.add(String.format("{\"name\":\"%s\",\"country\":\"%s\",\"host\":\"127.0.0.1:%d\",\"preferred\":%b}",
                            PLACES[i], PLACES[i + 1], http.getAddress().getPort(), i == 0));
                }
                out = list.toString();
                break;
            case "/check":
                out = "{\"valid\":" + accounts.containsKey(user) + "}";
                break;
            case "/error":
            case "/stats":
                reports.add(body);
                break;
            case "/config":
                out = key.isEmpty() ? null : String.format("{\"address\":\"%s\",\"endpoint\":\"127.0.0.1:51820\",\"public_key\":\"%s\"}",
                        addresses.computeIfAbsent(key, k -> "10.8." + n / 256 + "." + n % 256 + "/32"), publicKey);
                break;
            default:
                code = 404;
        }
        if (out == null) {
            code = 400;
            out = "{}";
        }
        byte[] b = out.getBytes("UTF-8");
        x.sendResponseHeaders(code, b.length);
        x.getResponseBody().write(b);
        x.close();
    }

    // A string field of a flat JSON object, with escapes such as org.json's \/ undone.
    static String field(String json, String key) {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        return m.find() ? m.group(1).replaceAll("\\\\(.)", "$1") : "";
    }
}
