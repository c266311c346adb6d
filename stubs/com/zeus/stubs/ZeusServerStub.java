/*
 * Stand-in for the SDK server: a small HTTP server on the JDK's com.sun.net.httpserver that keeps
 * cash-out orders and ES event batches in memory. Tests and the example start it at the port of
 * serverUrl in zeus_config.
 */
package com.zeus.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ZeusServerStub {
    public static final int PORT = 18777;

    private static HttpServer server;

    private ZeusServerStub() {
    }

    /** Starts the server once; later calls keep the running one and what it holds. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        // cash-out endpoints
        for (String path : new String[] {"/cashout/request", "/cashout/query", "/cashout/history"}) {
            server.createContext(path, ZeusServerStub::cashOut);
        }
        // ES analytics endpoint
        server.createContext("/es/events", ZeusServerStub::takeEsEvents);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    static String readBody(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Answers {"code":code,"msg":msg} plus "data" when data is not null. */
    static void reply(HttpExchange exchange, int code, String msg, Object data) throws IOException {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("msg", msg);
            if (data != null) {
                json.put("data", data);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream os = exchange.getResponseBody();
        os.write(bytes);
        os.close();
    }

    // cash-out: the orders taken, by cpBizNo, oldest first
    private static final Map<String, JSONObject> CASH_ORDERS = new LinkedHashMap<>();

    /** request: keeps a new cpBizNo's order; query: the order of a cpBizNo; history: appKey + androidId's. */
    private static void cashOut(HttpExchange exchange) throws IOException {
        try {
            JSONObject req = new JSONObject(readBody(exchange));
            String id = req.optString("cpBizNo");
            String path = exchange.getHttpContext().getPath();
            synchronized (CASH_ORDERS) {
                JSONObject order = CASH_ORDERS.get(id);
                if (path.equals("/cashout/history")) {
                    JSONArray list = new JSONArray();
                    for (JSONObject o : CASH_ORDERS.values()) {
                        if (o.optString("appKey").equals(req.optString("appKey"))
                                && o.optString("androidId").equals(req.optString("androidId"))) {
                            list.put(o);
                        }
                    }
                    reply(exchange, 0, "ok", list);
                } else if (path.equals("/cashout/query")) {
                    reply(exchange, order == null ? 1 : 0, order == null ? "order " + id + " not found" : "ok", order);
                } else if (order != null) {
                    reply(exchange, 1, "order " + id + " already exists", null);
                } else {
                    order = new JSONObject();
                    for (String key : new String[] {"cpBizNo", "payeeAccount", "payeeName", "amount", "desc",
                            "appKey", "androidId"}) {
                        order.putOpt(key, req.opt(key));
                    }
                    order.put("createTime", System.currentTimeMillis());
                    CASH_ORDERS.put(id, order);
                    reply(exchange, 0, "ok", order);
                }
            }
        } catch (JSONException e) {
            reply(exchange, 1, "bad request: " + e.getMessage(), null);
        }
    }

    // ES analytics: the events of the batches taken, oldest first, and the last batch's common part
    private static final List<JSONObject> ES_EVENTS = new ArrayList<>();
    private static JSONObject esCommon;

    /** Takes {"common":{..},"events":[..]} when the common part names an app key; data = count taken. */
    private static void takeEsEvents(HttpExchange exchange) throws IOException {
        try {
            JSONObject batch = new JSONObject(readBody(exchange));
            JSONObject common = batch.getJSONObject("common");
            JSONArray events = batch.getJSONArray("events");
            if (common.optString("app_k").isEmpty()) {
                reply(exchange, 1, "app key missing", null);
                return;
            }
            synchronized (ZeusServerStub.class) {
                esCommon = common;
                for (int i = 0; i < events.length(); i++) {
                    ES_EVENTS.add(events.getJSONObject(i));
                }
            }
            reply(exchange, 0, "ok", events.length());
        } catch (JSONException e) {
            reply(exchange, 1, "bad batch: " + e.getMessage(), null);
        }
    }

    public static synchronized List<JSONObject> esEvents() {
        return new ArrayList<>(ES_EVENTS);
    }

    public static synchronized JSONObject esCommon() {
        return esCommon;
    }

    public static synchronized void clearEsEvents() {
        ES_EVENTS.clear();
        esCommon = null;
    }
}
