// Stand-in for the app's backend (API + game/chat socket), which is not to be had. One port (default 8800 on
// 127.0.0.1): POST/GET /api/?service=<Prefix>.<method> (form fields merged with the query) answered by Api from the
// state in memory; a WebSocket at /ws (game ticks, rooms); pages /h5/<name> and solid PNGs /img/<name>.png it serves
// itself. Seed: stubs/server/seed.json (working dir) or seed.json on the classpath. Reply envelope:
// {"ret":200,"msg":"","data":{"code":0,"msg":"","info":[{...}]}}; unknown session -> code 700. Settle rule: Lottery.java.
package com.zalmenix.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import java.io.*;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.*;
import okio.Buffer;

import static com.zalmenix.stub.Api.o;

public class StubServer {
  /** The seed; tests may tweak it (e.g. config.gameSwitch, config.tanchuang, menu) - answers read it on each call. */
  public final JSONObject seed = loadSeed();
  private final MockWebServer web = new MockWebServer();
  private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
    Thread t = new Thread(r, "stub-periods"); t.setDaemon(true); return t; });
  private final Set<Conn> conns = ConcurrentHashMap.newKeySet();
  private final Api api = new Api(this, seed);
  private String host = "http://127.0.0.1:8800";

  public StubServer start(int port) throws IOException {
    web.setDispatcher(new Dispatcher() {
      @Override public MockResponse dispatch(RecordedRequest r) { return answer(r); }
    });
    web.start(InetAddress.getByName("127.0.0.1"), port);
    host = "http://127.0.0.1:" + web.getPort();
    timer.scheduleAtFixedRate(this::tick, 1, 1, TimeUnit.SECONDS);
    return this;
  }

  public void stop() throws IOException {
    timer.shutdownNow();
    conns.forEach(c -> c.ws.close(1001, "server stopping"));
    web.shutdown();
  }

  public static void main(String[] args) throws Exception {
    StubServer s = new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8800);
    Runtime.getRuntime().addShutdownHook(new Thread(() -> { try { s.stop(); } catch (IOException ignored) { } }));
    System.out.println("server stand-in on " + s.host() + "/api/?service=...  socket " + s.host().replace("http", "ws") + "/ws  (Ctrl-C stops)");
    Thread.currentThread().join();
  }

  // ---- state for tests (all in-process; uid = a user's id)
  public String host() { return host; }
  /** A fresh tourist session, as Common.login makes: {uid, token}. */
  public synchronized JSONObject newTourist() { Api.User u = api.login(); return o("uid", u.id, "token", u.token); }
  /** A copy of the user as getBaseInfo returns it (coin, mobile, isdaili, vip...), or null. */
  public synchronized JSONObject user(String uid) { return api.users.containsKey(uid) ? copy(api.bean(api.users.get(uid))) : null; }
  public synchronized long coin(String uid) { return api.users.get(uid).coin; }
  public synchronized void setCoin(String uid, long coin) { api.users.get(uid).coin = coin; }
  /** A third-party game wallet's balance (seed "platforms" biaoshi); wallets start at 0. */
  public synchronized long wallet(String uid, String biaoshi) { return api.users.get(uid).wallets.get(biaoshi); }
  public synchronized void setWallet(String uid, String biaoshi, long amount) { api.users.get(uid).wallets.put(biaoshi, amount); }
  /** The only way anyone becomes VIP: a test's own in-process call. */
  public synchronized void setVip(String uid, boolean vip) { api.users.get(uid).vip = vip; }
  /** Binds a phone at once, as getCode + bindPhone do over HTTP (the welcome gifts come with it). */
  public synchronized void setMobile(String uid, String phone) { api.bind(api.users.get(uid), phone); }
  public synchronized void follow(String uid, String touid, boolean on) {
    if (on) api.users.get(uid).follows.add(touid); else api.users.get(uid).follows.remove(touid);
  }
  public synchronized JSONObject bets(String uid) { return copy(o("list", api.users.get(uid).bets)); }
  public synchronized JSONObject orders(String uid) { return copy(o("list", api.users.get(uid).orders)); }
  /** Cash accounts {id, type, account, name, bank}; the agent state ("0" none, "2" in review, "1" agent). */
  public synchronized JSONObject accounts(String uid) { return copy(o("list", api.users.get(uid).accounts)); }
  public synchronized void setIsdaili(String uid, String isdaili) { api.users.get(uid).isdaili = isdaili; }
  /** The current (open) period number of a lottery game, and the seconds left in it. */
  public synchronized String period(String biaoshi) { Lottery.Game g = api.lottery.game(biaoshi); return Lottery.expect(g, g.seq); }
  public synchronized int countdown(String biaoshi) { return api.lottery.game(biaoshi).left; }
  /** Sets the seconds left in the current period (e.g. 8 closes betting). */
  public synchronized void setCountdown(String biaoshi, int seconds) { Lottery.Game g = api.lottery.game(biaoshi); g.left = Math.max(1, Math.min(g.zhouqi, seconds)); }
  /** Draws the current period now, settles its bets, starts the next period; returns the draw {expect, opencode}. */
  public synchronized JSONObject drawNow(String biaoshi) {
    Lottery.Game g = api.lottery.game(biaoshi);
    JSONObject d = g.left > 0 ? api.lottery.drawNow(g) : g.draws.getFirst();
    g.seq++; g.left = g.zhouqi;
    return copy(d);
  }
  /** The games each open socket gets ticks of: one sorted list per connection. */
  public List<List<String>> subscriptions() { List<List<String>> l = new ArrayList<>(); for (Conn c : conns) l.add(new ArrayList<>(new TreeSet<>(c.games))); return l; }
  static JSONObject copy(JSONObject x) { return JSON.parseObject(x.toJSONString()); }

  // ---- HTTP
  MockResponse answer(RecordedRequest r) {
    HttpUrl url = r.getRequestUrl();
    String path = url.encodedPath();
    try {
      if (path.equals("/ws")) return new MockResponse().withWebSocketUpgrade(new Conn(url.queryParameter("caipiao")));
      if (path.startsWith("/img/")) return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png(path)));
      if (path.startsWith("/video/")) return new MockResponse().setHeader("Content-Type", "video/mp4").setBody("");
      if (path.startsWith("/h5/")) return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(html(path.substring(4), url));
      if (!path.equals("/api/") && !path.equals("/api")) return new MockResponse().setResponseCode(404);
      Map<String, String> p = new HashMap<>();
      for (String n : url.queryParameterNames()) p.put(n, url.queryParameter(n));
      for (String kv : r.getBody().readUtf8().split("&")) {
        int i = kv.indexOf('=');
        if (!kv.isEmpty()) p.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
      }
      String text;
      synchronized (this) { text = o("ret", 200, "msg", "", "data", api.call(p.getOrDefault("service", ""), p)).toJSONString(); }
      return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(text);
    } catch (Exception e) {
      e.printStackTrace();
      return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
    }
  }

  static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }
  static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); }

  /** pay?orderno= (the order, never paid), game?uid=&biaoshi=&code= (a third-party game's wallet), else seed "pages". */
  synchronized String html(String name, HttpUrl url) {
    String title, text;
    if (name.equals("pay")) {
      JSONObject od = null;
      for (Api.User u : api.users.values()) for (JSONObject x : u.orders) if (x.getString("orderno").equals(url.queryParameter("orderno"))) od = x;
      title = "充值订单";
      text = od == null ? "订单不存在" : "订单号 " + od.getString("orderno") + "，金额 " + od.getString("money") + "，状态："
        + ("1".equals(od.getString("status")) ? "已到账" : "等待支付") + "。本环境不接入任何支付，订单不会被支付。";
    } else if (name.equals("game")) {
      Api.User u = api.users.get(String.valueOf(url.queryParameter("uid")));
      title = "游戏 " + url.queryParameter("code");
      text = u == null ? "请先登录" : "游戏钱包余额 " + u.wallets.get(url.queryParameter("biaoshi")) + "。游戏本身由第三方提供，本环境不运行。";
    } else {
      String pg = seed.getJSONObject("pages").getString(name);
      String[] tt = (pg == null ? name + "|页面 " + name : pg).split("\\|", 2);
      title = tt[0]; text = tt[1];
    }
    return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
      + esc(title) + "</title></head><body><h2>" + esc(title) + "</h2><p>" + esc(text) + "</p></body></html>";
  }

  /** A solid-colour 48x48 PNG, its colour from the name. */
  static byte[] png(String name) throws IOException {
    int w = 48, c = name.hashCode();
    byte[] raw = new byte[w * (1 + w * 3)];
    for (int i = 0; i < raw.length; i++) {
      int x = i % (1 + w * 3);
      if (x > 0) raw[i] = (byte) (96 + (c >> (8 * ((x - 1) % 3)) & 0x7f));
    }
    ByteArrayOutputStream z = new ByteArrayOutputStream(), out = new ByteArrayOutputStream();
    try (DeflaterOutputStream d = new DeflaterOutputStream(z)) { d.write(raw); }
    out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
    chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) w, 8, 2, 0, 0, 0});
    chunk(out, "IDAT", z.toByteArray());
    chunk(out, "IEND", new byte[0]);
    return out.toByteArray();
  }

  static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
    DataOutputStream d = new DataOutputStream(out);
    byte[] t = type.getBytes(StandardCharsets.US_ASCII);
    CRC32 crc = new CRC32(); crc.update(t); crc.update(data);
    d.writeInt(data.length); d.write(t); d.write(data); d.writeInt((int) crc.getValue());
  }

  static JSONObject loadSeed() {
    try {
      Path f = Paths.get("stubs/server/seed.json");
      InputStream in = Files.exists(f) ? Files.newInputStream(f) : StubServer.class.getResourceAsStream("/seed.json");
      if (in == null)   // run from target/test-classes: the project beside it
        in = Files.newInputStream(Paths.get(StubServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()).resolve("../../stubs/server/seed.json"));
      try (InputStream i = in) { return JSON.parseObject(new String(i.readAllBytes(), StandardCharsets.UTF_8)); }
    } catch (Exception e) { throw new IllegalStateException("seed.json not found", e); }
  }

  // ---- socket: each second every game's period moves on (Lottery.tick); subscribers get their games' ticks
  private void tick() {
    try {
      Map<String, String> msgs;
      synchronized (this) { msgs = api.lottery.tick(); }
      for (Conn c : conns) for (String g : c.games) if (msgs.containsKey(g)) c.ws.send(msgs.get(g));
    } catch (Throwable t) { t.printStackTrace(); }
  }

  /** One per connection: the games it subscribed (gameinfo / ?caipiao=, until closeGame) and the room it joined. */
  final class Conn extends WebSocketListener {
    final Set<String> games = ConcurrentHashMap.newKeySet();
    volatile String room;
    volatile WebSocket ws;

    Conn(String caipiao) { if (caipiao != null && !caipiao.isEmpty()) games.add(caipiao); }

    void push(String game) {
      String m;
      synchronized (StubServer.this) { Lottery.Game g = api.lottery.game(game); m = g == null ? null : api.lottery.info(g); }
      if (m != null) ws.send(m);
    }

    @Override public void onOpen(WebSocket ws, Response response) { this.ws = ws; conns.add(this); games.forEach(this::push); }

    @Override public void onMessage(WebSocket ws, String text) {
      JSONObject m;
      try { m = JSON.parseObject(text); } catch (Exception e) { return; }
      String c = m == null ? null : m.getString("caipiao");
      switch (m == null ? "" : String.valueOf(m.getString("_method_"))) {
        case "gameinfo": if (c != null && games.add(c)) push(c); break;
        case "closeGame": if (c != null) games.remove(c); break;
        case "joinRoom": room = m.getString("roomid"); break;
        case "leaveRoom": room = null; break;
        case "SendMsg": {   // broadcast to everyone in the room (the sender too, when joined)
          String rid = m.getString("roomid") == null ? room : m.getString("roomid");
          if (rid == null) return;
          m.put("roomid", rid);
          String out = o("msg", List.of(m)).toJSONString();
          for (Conn x : conns) if (rid.equals(x.room)) x.ws.send(out);
          break;
        }
        default:
      }
    }

    @Override public void onClosing(WebSocket ws, int code, String reason) { conns.remove(this); ws.close(1000, null); }
    @Override public void onClosed(WebSocket ws, int code, String reason) { conns.remove(this); }
    @Override public void onFailure(WebSocket ws, Throwable t, Response r) { conns.remove(this); }
  }
}
