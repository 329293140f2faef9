/*
 * Stand-in for the app's server: a small in-memory HTTP server (JDK HttpServer + Gson) that
 * answers the app's calls under /Neptune/rtg_hhj/ (sign-up, sign-in, tasks, news, referral
 * group, wallet and its history). The real server can't be had; every reply is derived from
 * the settings file (stubs/server/server.properties) and the users created while it runs.
 * It binds to 127.0.0.1 only and keeps nothing on disk.
 */
package com.mellelix.vice.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;

public final class ViceServer {
    private static final String BASE = "/Neptune/rtg_hhj/";

    private static final class User {
        String name, mobile, password, device, code, referredBy, key;
        long balance;
        int viewsTotal, viewsLeft, clicksTotal, clicksLeft, installsTotal, installsLeft;
        final List<Map<String, Object>> records = new ArrayList<>();
    }

    private final Properties settings;
    private final Gson gson = new Gson();
    private final Object lock = new Object();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private int nextCode = 1001;

    private ViceServer(Properties settings) {
        this.settings = settings;
        codes.put(settings.getProperty("referral.first"), null);
    }

    public static ViceServer start(int port, Path settingsFile) throws IOException {
        Properties settings = new Properties();
        try (Reader reader = Files.newBufferedReader(settingsFile, StandardCharsets.UTF_8)) {
            settings.load(reader);
        }
        ViceServer vice = new ViceServer(settings);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(BASE, vice::handle);
        server.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "vice-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        return vice;
    }

    public static int portOf(String baseUrl) {
        return URI.create(baseUrl).getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String name = exchange.getRequestURI().getPath().substring(BASE.length());
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Object reply;
            synchronized (lock) {
                reply = reply(name, body, exchange.getRequestURI().getRawQuery());
            }
            if (reply == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] bytes = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
        }
    }

    private Object reply(String name, String body, String query) {
        switch (name) {
            case "Publishing_Code":
                return map("flag", "0", "adUnit", setting("ad.banner"),
                        "interstitial", setting("ad.interstitial"), "subscribe", setting("link.subscribe"),
                        "telegram", setting("link.telegram"), "privacy", setting("link.privacy"));
            case "Check_In": return checkIn(form(body));
            case "Re_Up": return signUp(form(body));
            case "Assignment_Rst": return tasks(form(body));
            case "News": return map("info", news());
            case "History": return history(caller(body));
            case "Group": return group(caller(body));
            case "Wallet": return wallet(caller(body));
            case "Wallet_Send": return send(caller(body), form(query).get("amount"));
            default: return null;
        }
    }

    private Object checkIn(Map<String, String> form) {
        if (!setting("token").equals(field(form, "token"))) return map("flag", "1", "info", "Invalid request");
        User user = users.get(field(form, "mobile"));
        if (user == null || !user.password.equals(field(form, "password"))) {
            return map("flag", "1", "info", "Wrong mobile or password");
        }
        user.key = field(form, "key");
        user.device = field(form, "device");
        return map("flag", "0", "info", "Welcome " + user.name, "mUsrReferal", user.code, "mUsr", user.name);
    }

    private Object signUp(Map<String, String> form) {
        if (!setting("token").equals(field(form, "token"))) return map("flag", "1", "info", "Invalid request");
        String referral = field(form, "referral");
        if (!codes.containsKey(referral)) return map("flag", "1", "info", "Invalid referral code");
        String mobile = field(form, "mobile");
        if (users.containsKey(mobile)) return map("flag", "1", "info", "Mobile already registered");
        User user = new User();
        user.name = field(form, "name");
        user.mobile = mobile;
        user.password = field(form, "password");
        user.device = field(form, "device");
        user.referredBy = referral;
        user.code = "VC" + nextCode++;
        user.balance = Long.parseLong(setting("balance"));
        user.viewsTotal = user.viewsLeft = Integer.parseInt(setting("task.views"));
        user.clicksTotal = user.clicksLeft = Integer.parseInt(setting("task.clicks"));
        user.installsTotal = user.installsLeft = Integer.parseInt(setting("task.installs"));
        users.put(mobile, user);
        codes.put(user.code, mobile);
        return map("flag", "0", "info", "Registered, your referral code is " + user.code);
    }

    private Object tasks(Map<String, String> form) {
        User user = users.get(field(form, "mobile"));
        String key = field(form, "key");
        if (user == null || user.key == null || !user.key.equals(key)
                || !(setting("token") + key).equals(field(form, "token"))) {
            return map("ex", "1");
        }
        return map("VwTot", String.valueOf(user.viewsTotal), "VwLeft", String.valueOf(user.viewsLeft),
                "ClikTot", String.valueOf(user.clicksTotal), "ClikLeft", String.valueOf(user.clicksLeft),
                "InstllTot", String.valueOf(user.installsTotal), "InstllLeft", String.valueOf(user.installsLeft),
                "appSize", setting("app.size"), "Next", setting("next"));
    }

    private List<Object> news() {
        List<Object> items = new ArrayList<>();
        for (int i = 1; settings.getProperty("news." + i) != null; i++) {
            String item = settings.getProperty("news." + i);
            int bar = item.indexOf('|');
            items.add(bar < 0 ? map("title", item, "text", "")
                    : map("title", item.substring(0, bar), "text", item.substring(bar + 1)));
        }
        return items;
    }

    private Object history(User caller) {
        return caller == null ? map("status", "01") : map("data", caller.records);
    }

    private Object group(User caller) {
        if (caller == null) return map("status", "01");
        List<Object> members = new ArrayList<>();
        for (User user : users.values()) {
            if (caller.code.equals(user.referredBy)) members.add(map("name", user.name, "mobile", user.mobile));
        }
        return map("data", members);
    }

    private Object wallet(User caller) {
        if (caller == null) return map("error", "01");
        Map<String, Object> pending = pending(caller);
        return map("balance", String.valueOf(caller.balance), "state", pending == null ? "0" : "1",
                "message", pending == null ? "" : "Your request of " + pending.get("amount") + " is pending",
                "extra", caller.mobile, "amount", pending == null ? "" : pending.get("amount"));
    }

    private Object send(User caller, String amountText) {
        if (caller == null) return map("data", List.of("Not signed in"));
        long amount;
        try {
            amount = Long.parseLong(amountText);
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0 || amount > caller.balance) return map("data", List.of("Invalid amount"));
        caller.records.add(map("amount", String.valueOf(amount), "status", "pending"));
        caller.balance -= amount;
        return map("data", List.of("Request of " + amount + " sent", "Balance: " + caller.balance));
    }

    private static Map<String, Object> pending(User user) {
        return user.records.stream().filter(r -> "pending".equals(r.get("status"))).findFirst().orElse(null);
    }

    /** The user whose mobile is "userId" and whose stored key equals "key" in the JSON body, or null. */
    private User caller(String body) {
        JsonObject json;
        try {
            json = gson.fromJson(body, JsonObject.class);
        } catch (JsonParseException e) {
            return null;
        }
        if (json == null) return null;
        User user = users.get(text(json.get("userId")));
        String key = text(json.get("key"));
        return user == null || user.key == null || !user.key.equals(key) ? null : user;
    }

    private static String text(JsonElement element) {
        return element == null || !element.isJsonPrimitive() ? null : element.getAsString();
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> fields = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) return fields;
        for (String pair : encoded.split("&")) {
            String[] parts = pair.split("=", 2);
            fields.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                    parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        return fields;
    }

    /** The posted value of the form field named by setting "field.<which>", or "" when absent. */
    private String field(Map<String, String> form, String which) {
        return form.getOrDefault(setting("field." + which), "");
    }

    private String setting(String name) {
        return settings.getProperty(name, "");
    }

    /** An ordered JSON object from name, value, name, value, ... */
    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> result = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) result.put((String) pairs[i], pairs[i + 1]);
        return result;
    }
}
