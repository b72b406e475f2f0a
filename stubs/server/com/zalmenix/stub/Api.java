// Stand-in for the app's backend (not to be had): every HTTP service `<Prefix>.<method>`, answered from the request
// and the state in memory (users, sessions, coin, game wallets, orders, accounts, people). Paged lists: page size 10
// (PAGE), page 1 first, a page past the end is empty. Nobody is VIP unless a test calls StubServer.setVip.
package com.zalmenix.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.time.*;
import java.util.*;

final class Api {
  static final int PAGE = 10;
  static int nextId = 1;

  static final class User {
    String id, name, avatar = "avatar", signature = "", mobile = "", isdaili = "0", token = "", pendingPhone;
    int sex;
    boolean vip;   // only StubServer.setVip (a test's own in-process call) changes it
    long coin, votes, votestotal;
    final Set<String> follows = new LinkedHashSet<>();
    final List<String> admins = new ArrayList<>();
    final Map<String, Long> wallets = new LinkedHashMap<>();
    final List<JSONObject> money = new ArrayList<>(), orders = new ArrayList<>(), bets = new ArrayList<>(), third = new ArrayList<>(),
      accounts = new ArrayList<>(), messages = new ArrayList<>(), gifts = new ArrayList<>(), transfers = new ArrayList<>();

    /** Every coin change goes through here and is recorded for Common.getMoneyDetails (newest first). */
    void change(long delta, String action, String type) {
      coin += delta;
      money.add(0, o("id", s(nextId++), "action", action, "totalcoin", (delta > 0 ? "+" : "") + delta, "type", type, "coin", s(coin), "addtime", s(now())));
    }

    void message(String text) { messages.add(0, o("id", s(nextId++), "title", "系统消息", "content", text, "addtime", s(now()))); }
  }

  final StubServer srv;
  final JSONObject seed;
  final Lottery lottery;
  final Map<String, User> users = new LinkedHashMap<>();
  int nextUid = 20001;

  Api(StubServer srv, JSONObject seed) {
    this.srv = srv; this.seed = seed; lottery = new Lottery(seed);
    for (JSONObject x : list("users")) {
      User u = new User();
      u.id = x.getString("id"); u.name = x.getString("userNiceName"); u.sex = x.getIntValue("sex");
      u.signature = x.getString("signature"); u.avatar = "avatar" + u.id; u.mobile = "138000" + u.id;
      users.put(u.id, u);
    }
  }

  // ---- helpers
  static long now() { return System.currentTimeMillis() / 1000; }
  static String s(Object x) { return String.valueOf(x); }
  static String q(Map<String, String> p, String k) { String v = p.get(k); return v == null ? "" : v.trim(); }
  static double num(String x) { try { return Double.parseDouble(x.trim()); } catch (Exception e) { return Double.NaN; } }
  static boolean whole(double x) { return x > 0 && x == Math.floor(x); }
  static JSONObject o(Object... kv) { JSONObject j = new JSONObject(); for (int i = 0; i < kv.length; i += 2) j.put((String) kv[i], kv[i + 1]); return j; }
  static JSONObject ok(String msg, Object... info) { return reply(0, msg, Arrays.asList(info)); }
  static JSONObject err(int code, String msg) { return reply(code, msg, List.of()); }
  static JSONObject reply(int code, String msg, List<?> info) { return o("code", code, "msg", msg, "info", new JSONArray(new ArrayList<>(info))); }
  static JSONObject page(List<?> all, String page) {
    int p = whole(num(page)) ? (int) num(page) : 1;
    return reply(0, "", all.subList(Math.min(all.size(), (p - 1) * PAGE), Math.min(all.size(), p * PAGE)));
  }
  static List<JSONObject> objs(JSONArray a) { List<JSONObject> l = new ArrayList<>(); for (Object x : a) l.add((JSONObject) x); return l; }
  static boolean today(JSONObject rec) { return rec.getLongValue("addtime") >= LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond(); }
  List<JSONObject> list(String key) { return objs(seed.getJSONArray(key)); }
  JSONObject find(String key, String field, String value) {
    for (JSONObject x : list(key)) if (x.getString(field).equals(value)) return x;
    return null;
  }
  String img(String name) { return srv.host() + "/img/" + name + ".png"; }
  String page(String name) { return name == null || name.isEmpty() ? "" : srv.host() + "/h5/" + name; }

  /** Binds the phone (no longer a tourist) and gives the welcome gifts of the seed into the backpack. */
  void bind(User u, String phone) {
    u.mobile = phone; u.pendingPhone = null;
    if (u.gifts.isEmpty()) for (JSONObject g : list("gifts")) u.gifts.add(new JSONObject(g).fluentPut("icon", img("gift" + g.getString("id"))));
    u.message("手机号绑定成功，新人礼包已放入背包");
  }

  User login() {
    JSONObject n = seed.getJSONObject("newUser");
    User u = new User();
    u.id = s(nextUid++); u.name = "游客" + u.id; u.signature = "这个人很懒，什么都没写";
    u.token = UUID.randomUUID().toString().replace("-", "");
    u.coin = n.getLongValue("coin"); u.votes = n.getLongValue("votes"); u.votestotal = n.getLongValue("votestotal");
    for (Object f : n.getJSONArray("follows")) u.follows.add((String) f);
    for (Object f : n.getJSONArray("fans")) if (users.containsKey(f)) users.get(f).follows.add(u.id);
    for (Object a : n.getJSONArray("admins")) u.admins.add((String) a);
    for (JSONObject pf : list("platforms")) u.wallets.put(pf.getString("biaoshi"), 0L);
    for (JSONObject r : objs(n.getJSONArray("recharge")))
      u.orders.add(order(r.getString("coin"), r.getString("coin"), r.getString("type"), r.getString("status"), now() - 86400L * r.getIntValue("daysAgo")));
    JSONArray tr = seed.getJSONArray("thirdRecords");
    for (int i = 0; i < tr.size(); i++) {
      JSONArray r = tr.getJSONArray(i);
      long bet = r.getLongValue(1), win = r.getLongValue(2);
      u.third.add(o("id", s(nextId++), "orderno", "T" + u.id + String.format("%04d", i + 1), "gameName", r.getString(0),
        "bet", s(bet), "win", s(win), "profit", s(win - bet), "addtime", s(now() - 3600L * (i + 1))));
    }
    for (Object m : n.getJSONArray("messages")) u.messages.add(o("id", s(nextId++), "title", "系统消息", "content", m, "addtime", s(now())));
    users.put(u.id, u);
    return u;
  }

  JSONObject order(String money, String coin, String type, String status, long time) {
    return o("id", s(nextId), "orderno", "CZ" + time + (nextId++), "money", money, "coin", coin, "type", type, "status", status, "addtime", s(time));
  }

  JSONObject config() {
    JSONObject c = seed.getJSONObject("config");
    JSONArray level = new JSONArray(), anchor = new JSONArray();
    for (int i = 1; i <= c.getIntValue("levels"); i++)
      for (JSONArray a : List.of(level, anchor)) a.add(o("level", s(i), "thumb", img((a == level ? "level" : "anchor") + i)));
    Object ad = c.get("tanchuang");
    return o("videoClass", seed.getJSONArray("videoClasses").toJSONString(), "gameSwitch", c.getString("gameSwitch"),
      "nameCoin", c.getString("nameCoin"), "level", level, "levelanchor", anchor, "tanchuang", ad instanceof String ? ad : JSON.toJSONString(ad),
      "tanchuang_text", c.getString("tanchuang_text"), "homeNotice", c.getString("homeNotice"), "chargeNotice", c.getString("chargeNotice"));
  }

  int fans(String uid) { int n = 0; for (User x : users.values()) if (x.follows.contains(uid)) n++; return n; }

  JSONObject brief(User u) {
    return o("id", u.id, "userNiceName", u.name, "avatar", img(u.avatar), "signature", u.signature, "sex", u.sex,
      "follows", s(u.follows.size()), "fans", s(fans(u.id)));
  }

  JSONObject bean(User u) {
    JSONArray groups = new JSONArray();
    for (Object g : seed.getJSONArray("menu")) {
      JSONArray items = new JSONArray();
      for (JSONObject m : objs((JSONArray) g))
        items.add(o("id", m.getIntValue("id"), "name", m.getString("name"), "href", page(m.getString("page")), "thumb", img("menu" + m.get("id"))));
      groups.add(o("list", items));
    }
    JSONObject b = brief(u);
    b.putAll(o("level", "1", "levelAnchor", "1", "liangNameTip", "ID:" + u.id, "isdaili", u.isdaili, "mobile", u.mobile,
      "vip", u.vip ? "1" : "0", "coin", s(u.coin), "votes", s(u.votes), "list", groups));
    return b;
  }

  JSONObject live(JSONObject r) {
    User a = users.get(r.getString("uid"));
    Lottery.Game g = lottery.game(r.getString("game"));
    return new JSONObject(r).fluentPut("userNiceName", a.name).fluentPut("avatar", img(a.avatar)).fluentPut("thumb", img("room" + a.id))
      .fluentPut("caipiao", o("name", g == null ? "" : g.name, "biaoshi", g == null ? "" : g.biaoshi));
  }

  /** Games of a class (and category): lottery games for the first class, third-party games for the others. */
  List<JSONObject> gamesOf(String cls, String cat) {
    List<JSONObject> out = new ArrayList<>();
    if (cls.equals(list("classes").get(0).getString("id"))) {
      for (Lottery.Game g : lottery.games.values()) if (cat == null || g.cat.equals(cat))
        out.add(o("id", g.id, "name", g.name, "biaoshi", g.biaoshi, "code", "", "type", "0", "pailietype", "2",
          "icon", img("game_" + g.biaoshi), "ismy", 1, "content", g.plays.getString("content")));
    } else for (JSONObject t : list("thirdGames")) if (t.getString("cls").equals(cls) && (cat == null || t.getString("cat").equals(cat)))
      out.add(new JSONObject(t).fluentPut("type", find("platforms", "biaoshi", t.getString("biaoshi")).getString("type"))
        .fluentPut("icon", img("game_" + t.getString("code"))).fluentPut("ismy", 0).fluentPut("content", ""));
    return out;
  }

  static JSONArray amounts(String owner, JSONArray a) {
    JSONArray out = new JSONArray();
    for (int i = 0; i < a.size(); i++) out.add(o("id", owner + "-" + (i + 1), "money", a.getString(i)));
    return out;
  }

  JSONObject call(String sv, Map<String, String> p) {
    if (sv.equals("Common.login")) { User u = login(); return ok("", o("uid", u.id, "token", u.token)); }
    if (sv.equals("Common.getConfig")) return ok("", config());
    User u = users.get(q(p, "uid"));
    if (u == null || u.token.isEmpty() || !u.token.equals(q(p, "token"))) return err(700, "登录状态已失效，请重新登录");
    String pg = q(p, "page");
    JSONObject pf = find("platforms", "biaoshi", q(p, "biaoshi")), ch = find("payChannels", "id", q(p, sv.equals("Common.getPayCoin") ? "payMethodId" : "qudaoId"));
    List<JSONObject> l = new ArrayList<>();
    switch (sv) {
      // ---- me tab, people, phone, agent
      case "Main.getBaseInfo": return ok("", bean(u));
      case "Common.getKefuUrl": return ok("", o("kefuurl", page("kefu")));
      case "Common.applyForAgent":
        if (u.mobile.isEmpty()) return err(1001, "请先绑定手机号");
        if (!u.isdaili.equals("0")) return err(1002, u.isdaili.equals("2") ? "代理申请审核中" : "您已是代理");
        u.isdaili = "2"; u.message("代理申请已提交，等待审核");
        return ok("申请已提交，等待审核");
      case "Main.getCode": {
        String ph = q(p, "phone");
        if (ph.isEmpty()) return err(1001, "请输入手机号");
        if (!ph.matches("\\d{5,15}")) return err(1002, "手机号格式不正确");
        for (User x : users.values()) if (x != u && ph.equals(x.mobile)) return err(1003, "该手机号已绑定其他账号");
        u.pendingPhone = ph;
        return ok("验证码已发送（测试环境无短信，验证码为123456）");
      }
      case "Main.bindPhone": {
        String ph = q(p, "phone");
        if (ph.isEmpty() || u.pendingPhone == null) return err(1001, "请先获取验证码");
        if (!ph.equals(u.pendingPhone)) return err(1002, "手机号与获取验证码的号码不一致");
        if (!"123456".equals(q(p, "code"))) return err(1003, "验证码错误");
        bind(u, ph);
        return ok("绑定成功");
      }
      case "Main.updateUserInfo": {
        String n = p.get("userNiceName");
        if (n != null && (n.trim().isEmpty() || n.trim().length() > 20)) return err(1001, "昵称须为1-20个字");
        if (n != null) u.name = n.trim();
        if (p.get("signature") != null) u.signature = q(p, "signature");
        if (!Double.isNaN(num(q(p, "sex")))) u.sex = (int) num(q(p, "sex"));
        return ok("保存成功", brief(u));
      }
      case "Main.getFollowList": case "Main.getFansList": case "Main.getUserHome": {
        User t = users.get(q(p, "touid").isEmpty() ? u.id : q(p, "touid"));
        if (t == null) return err(1001, "用户不存在");
        if (sv.equals("Main.getUserHome")) return ok("", brief(t));
        for (User x : users.values()) if (sv.equals("Main.getFollowList") ? t.follows.contains(x.id) : x.follows.contains(t.id)) l.add(brief(x));
        return page(l, pg);
      }
      case "Main.getDailyTask":
        for (JSONObject t : list("tasks")) {
          String k = t.getString("kind");
          boolean done = k.equals("login") || k.equals("phone") && !u.mobile.isEmpty() || k.equals("bet") && !u.bets.isEmpty() && today(u.bets.get(0))
            || k.equals("order") && u.orders.stream().anyMatch(x -> today(x) && "0".equals(x.getString("status")))
            || k.equals("transfer") && !u.transfers.isEmpty() && today(u.transfers.get(0));
          l.add(o("name", t.getString("name"), "reward", t.getString("reward"), "done", done ? "1" : "0"));
        }
        return reply(0, "", l);
      case "Im.getSystemMessageList": return page(u.messages, pg);
      case "Common.getBanner": {
        JSONArray b = seed.getJSONObject("banners").getJSONArray(q(p, "type"));
        for (int i = 0; b != null && i < b.size(); i++) l.add(o("imageUrl", img("banner" + q(p, "type") + "_" + (i + 1)), "link", page(b.getJSONObject(i).getString("page"))));
        return reply(0, "", l);
      }
      case "Common.getActiveSByType": {
        List<JSONObject> acts = list("activities");
        for (int i = 0; i < acts.size(); i++) if (acts.get(i).getString("type").equals(q(p, "type")))
          l.add(new JSONObject(acts.get(i)).fluentPut("id", s(i + 1)).fluentPut("image", img("activity" + (i + 1))).fluentPut("url", page(acts.get(i).getString("page"))));
        return reply(0, "", l);
      }
      case "Live.getBackpack": return reply(0, "", u.gifts);
      case "Live.getAdminList":
        for (String id : u.admins) if (users.containsKey(id)) l.add(brief(users.get(id)));
        return reply(0, "", l);
      case "Live.getFollowLive": case "Live.getRecommendLive":
        for (JSONObject r : list("rooms")) if (sv.equals("Live.getRecommendLive") || u.follows.contains(r.getString("uid"))) l.add(live(r));
        if (sv.equals("Live.getFollowLive")) return page(l, pg);
        l.sort(Comparator.comparingLong(r -> -r.getLongValue("nums")));
        return reply(0, "", l);
      // ---- videos (Video.getHomeVideoClassList classId -1 = all)
      case "Video.getHomeVideoList": case "Video.getHomeVideoClassList": case "Main.getRecommendVideoList": {
        String cls = sv.equals("Video.getHomeVideoClassList") ? q(p, "classId") : "-1";
        JSONArray vs = seed.getJSONArray("videos");   // [classid, title, isvip, views]
        for (int i = 0; i < vs.size(); i++) {
          JSONArray v = vs.getJSONArray(i);
          if (cls.equals("-1") || cls.equals(v.getString(0))) l.add(o("id", s(i + 1), "classid", v.getString(0), "title", v.getString(1),
            "thumb", img("video" + (i + 1)), "href", srv.host() + "/video/" + (i + 1) + ".mp4", "isvip", v.getString(2), "views", v.getString(3),
            "addtime", LocalDate.now().minusDays(i).toString()));
        }
        if (sv.equals("Main.getRecommendVideoList")) l.sort(Comparator.comparingLong(v -> -v.getLongValue("views")));
        return page(l, pg);
      }
      // ---- game classes and lists, third-party game wallets
      case "Common.getQipai": case "Main.getClassfyGame3":
        for (JSONObject c : list("classes")) l.add(o("id", c.getString("id"), "name", c.getString("name"), "icon", img("class" + c.getString("id"))));
        return reply(0, "", l);
      case "Common.getQiPaiTwoClassic": {
        JSONObject c = find("classes", "id", q(p, "classId"));
        return reply(0, "", c == null ? l : objs(c.getJSONArray("cats")));
      }
      case "Common.getQiPaiTwoGame": return reply(0, "", gamesOf(q(p, "gameId"), q(p, "classId")));
      case "Common.getQiPaiTwo": return reply(0, "", gamesOf(q(p, "classId"), null));
      case "Common.getThirdGame": {
        JSONObject t = find("thirdGames", "code", q(p, "code"));
        if (pf == null || t == null || !t.getString("biaoshi").equals(pf.getString("biaoshi"))) return err(1001, "游戏不存在");
        return ok("", o("purl", srv.host() + "/h5/game?uid=" + u.id + "&biaoshi=" + pf.getString("biaoshi") + "&code=" + t.getString("code"),
          "balance", u.wallets.get(pf.getString("biaoshi")), "coin", s(u.coin)));
      }
      case "Common.getThirdGameBalanceList":   // balance "" until queried one by one
        for (JSONObject x : list("platforms")) l.add(new JSONObject(x).fluentPut("icon", img("plat_" + x.getString("biaoshi"))).fluentPut("balance", ""));
        return reply(0, "", l);
      case "Common.getThirdGameBalance":
        return pf == null ? err(1001, "游戏平台不存在") : ok("", o("biaoshi", pf.getString("biaoshi"), "balance", u.wallets.get(pf.getString("biaoshi"))));
      case "Main.comeOrOut": {   // establish "0": coin -> wallet, "1": wallet -> coin
        if (pf == null) return err(1001, "游戏平台不存在");
        double m = num(q(p, "amount"));
        if (!whole(m)) return err(1002, "请输入正确的金额（正整数）");
        String b = pf.getString("biaoshi"), est = q(p, "establish");
        long amt = (long) m, w = u.wallets.get(b);
        if (!est.equals("0") && !est.equals("1")) return err(1004, "转换方向错误");
        if (est.equals("0") ? u.coin < amt : w < amt) return err(1003, est.equals("0") ? "余额不足" : "游戏余额不足");
        u.wallets.put(b, est.equals("0") ? w + amt : w - amt);
        u.change(est.equals("0") ? -amt : amt, (est.equals("0") ? "转入 " : "转出 ") + pf.getString("name"), est.equals("0") ? "转入游戏" : "转出游戏");
        u.transfers.add(0, o("amount", amt, "establish", est, "addtime", s(now())));
        return ok("转换成功", o("coin", s(u.coin), "balance", u.wallets.get(b)));
      }
      case "Common.recovery": case "Common.oneAggregation": case "Main.recycleData": {   // every game wallet back into the coin
        long sum = 0;
        for (Map.Entry<String, Long> w : u.wallets.entrySet()) if (w.getValue() > 0) {
          sum += w.getValue();
          u.change(w.getValue(), "回收 " + find("platforms", "biaoshi", w.getKey()).getString("name"), "游戏回收");
          w.setValue(0L);
        }
        return ok(sum > 0 ? "已回收" + sum + "到余额" : "没有可回收的游戏余额", o("amount", sum, "coin", s(u.coin)));
      }
      case "Common.allThirdGameRecord": return page(u.third, pg);
      // ---- lottery (Lottery.java)
      case "Common.getPlayMethod": case "Common.getOpenCaipiao": case "Common.lotteryHistory": {
        Lottery.Game g = lottery.game(q(p, "biaoshi"));
        if (g == null) g = lottery.game(q(p, "gameId"));
        if (g == null) return err(1001, "彩种不存在");
        if (sv.equals("Common.getPlayMethod")) return ok("", lottery.playMethod(g));
        if (sv.equals("Common.lotteryHistory")) return page(g.draws, pg);
        JSONObject d = g.draws.getFirst();
        return ok("", o("biaoshi", g.biaoshi, "jiang", o("expect", d.getString("expect"), "opencode", d.getString("opencode")).toJSONString()));
      }
      case "Common.getBeishu":
        for (Object b : seed.getJSONArray("beishu")) l.add(o("value", b));
        return reply(0, "", l);
      case "Caipiao.touzhu": return lottery.touzhu(u, p);
      case "Common.tzRecord":
        for (JSONObject b : u.bets) if (b.getString("biaoshi").equals(q(p, "biaoshi"))) l.add(b);
        return page(l, pg);
      case "Common.allMyGameRecord": return page(u.bets, pg);
      // ---- coin, recharge (orders are recorded and stay waiting: nothing is ever paid), withdrawal
      case "Common.getBalance": {
        for (Object x : seed.getJSONArray("paylist")) l.add(o("id", x));
        return ok("", o("coin", s(u.coin), "paylist", l, "rules", amounts("r", seed.getJSONArray("rules")),
          "aliapp_partner", "", "aliapp_seller_id", "", "aliapp_key_android", "", "wx_appid", ""));
      }
      case "Common.getMoneyDetails": return page(u.money, pg);
      case "Common.getRechargeRecord": return page(u.orders, pg);
      case "Common.getPayMethod":
        for (JSONObject c : list("payChannels")) l.add(o("id", c.getString("id"), "name", c.getString("name"), "qudaoid", c.getString("id"), "paycode", "",
          "moneylist", c.containsKey("amounts") ? amounts(c.getString("id"), c.getJSONArray("amounts")) : new JSONArray()));
        return ok("", o("list", l, "usdtretio", seed.getString("usdtretio")));
      case "Common.getPayCoin":
        if (ch == null) return err(1001, "支付通道不存在");
        switch (ch.getString("kind")) {
          case "bank": case "coin": return ok("", o("moneylist", amounts(ch.getString("id"), ch.getJSONArray("amounts")), "list", ch.getJSONObject("bank")));
          case "fourth":
            for (JSONObject x : objs(ch.getJSONArray("subs"))) l.add(o("id", x.getString("id"), "qudaoid", ch.getString("id"), "name", x.getString("name"),
              "paycode", x.getString("paycode"), "moneylist", amounts(x.getString("id"), x.getJSONArray("amounts"))));
            return ok("", o("list", l));
          default:
            for (JSONObject x : objs(ch.getJSONArray("agents"))) l.add(new JSONObject(x).fluentPut("avatar", img(x.getString("avatar"))));
            return ok("", o("datalist", l));
        }
      case "Common.transerFourth": {   // a waiting order (type "7") and the page to pay it on
        if (ch == null || !ch.getString("kind").equals("fourth")) return err(1001, "支付通道不存在");
        JSONObject sub = null;
        for (JSONObject x : objs(ch.getJSONArray("subs"))) if (q(p, "payTypeId").equals(x.getString("id")) || q(p, "payTypeId").equals(x.getString("paycode"))) sub = x;
        if (sub == null) return err(1002, "请选择支付通道");
        double m = num(q(p, "money"));
        if (!(m > 0)) {   // no amount typed: the chosen amount of the list, else the sub-channel's first amount
          JSONObject ml = null;
          for (JSONObject x : objs(amounts(sub.getString("id"), sub.getJSONArray("amounts")))) if (x.getString("id").equals(q(p, "moneyListId"))) ml = x;
          m = num(ml == null ? sub.getJSONArray("amounts").getString(0) : ml.getString("money"));
        }
        JSONObject od = order(whole(m) ? s((long) m) : s(m), s(Math.round(m)), "7", "0", now()).fluentPut("name", ch.getString("name") + "-" + sub.getString("name"));
        u.orders.add(0, od);
        u.message("充值订单" + od.getString("orderno") + "已创建，等待支付");
        return ok("订单已创建，请在打开的页面完成支付", o("purl", srv.host() + "/h5/pay?orderno=" + od.getString("orderno"), "orderno", od.getString("orderno")));
      }
      case "Common.transerPay": {   // a waiting manual order: bank "8", virtual coin "9" (coin = money x usdtretio), manual "10"
        if (ch == null || ch.getString("kind").equals("fourth")) return err(1001, "支付通道不存在");
        double m = num(q(p, "money"));
        if (!(m > 0)) return err(1002, "请输入正确的充值金额");
        String k = ch.getString("kind"), amt = whole(m) ? s((long) m) : s(m);
        JSONObject od = order(amt, s(Math.round(k.equals("coin") ? m * num(seed.getString("usdtretio")) : m)),
          k.equals("bank") ? "8" : k.equals("coin") ? "9" : "10", "0", now()).fluentPut("name", ch.getString("name"));
        u.orders.add(0, od);
        u.message("充值订单" + od.getString("orderno") + "已提交，等待人工确认");
        return ok("订单" + od.getString("orderno") + "已提交（" + amt + "），等待人工确认到账", od);
      }
      case "Main.getProfit": return ok("", o("votes", s(u.votes), "votestotal", s(u.votestotal), "tips", "可提现金额以内按整数提现，提交后等待审核"));
      case "Main.getCashAccountList": return reply(0, "", u.accounts);
      case "Main.addCashAccount": {
        int t = (int) num(q(p, "type"));
        if (t < 1 || t > 3) return err(1001, "账户类型错误");
        if (q(p, "account").isEmpty() || q(p, "name").isEmpty()) return err(1002, "请填写账号和姓名");
        JSONObject x = o("id", s(nextId++), "type", t, "account", q(p, "account"), "name", q(p, "name"), "bank", q(p, "bank"));
        u.accounts.add(x);
        return ok("添加成功", x);
      }
      case "Main.deleteCashAccount": case "Main.doCash": {
        JSONObject x = null;
        for (JSONObject a : u.accounts) if (a.getString("id").equals(q(p, "accountId"))) x = a;
        if (x == null) return err(1001, sv.equals("Main.doCash") ? "请选择提现账户" : "账户不存在");
        if (sv.equals("Main.deleteCashAccount")) { u.accounts.remove(x); return ok("删除成功"); }
        double m = num(q(p, "amount"));
        if (!whole(m)) return err(1002, "请输入正确的提现金额（正整数）");
        if (m > u.votes) return err(1003, "可提现金额不足");
        u.votes -= (long) m;
        u.message("提现" + (long) m + "到账户" + x.getString("account") + "已提交，等待审核");
        return ok("提现申请已提交", o("votes", s(u.votes)));
      }
      case "Common.getSocketInfo": return ok("", o("chatserver", srv.host().replace("http://", "ws://") + "/ws"));
      default:
        if (sv.startsWith("Charge.")) return err(1001, "本环境不接入第三方支付，请选择其他充值方式");
        return err(1999, "未知接口 " + sv);
    }
  }
}
