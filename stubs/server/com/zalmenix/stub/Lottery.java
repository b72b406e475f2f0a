// Stand-in for the app's backend (not to be had): the lottery games, their periods, draws, bets and settlement.
//
// SETTLE RULE. Each game draws `count` random numbers in [min, max] (seed "plays"): k3 = 3 dice 1-6, ssc = 5 digits 0-9.
// A bet names a play option: wanfaId (its id, (group+1)*100 + option+1) and gameResult (the option's name, which
// must match). `money` is the line's whole stake as the app sends it (unit price x beishu); it is taken from the coin
// when the bet is placed. At the draw of the bet's period the bet wins when its option holds for the drawn numbers:
//   sum    (大小单双): 大 = sum >= big, 小 = sum < big, 单 = sum odd, 双 = sum even
//   sumval (和值)   : option name == sum of the numbers
//   pos    (第N球)  : option name == the number at position pos
//   form   (形态)   : 豹子 = all equal, 对子 = exactly two equal, 顺子 = three consecutive numbers
// A winning bet pays floor(money x peilv) into the coin (status "1"); a losing one pays nothing (status "2").
package com.zalmenix.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.*;

import static com.zalmenix.stub.Api.*;

final class Lottery {
  static final class Game {
    String id, biaoshi, name, cat;
    int zhouqi, left;          // period length, seconds left in the current period (0 = drawn, next tick starts a new one)
    long seq;                  // period counter from day0
    LocalDate day0;
    JSONObject plays;
    final LinkedList<JSONObject> draws = new LinkedList<>();   // newest first
  }

  final Map<String, Game> games = new LinkedHashMap<>();
  final List<JSONObject> open = new ArrayList<>();              // bets waiting for their draw
  final Map<JSONObject, Api.User> owner = new IdentityHashMap<>();
  final Random rnd = new Random();
  final JSONObject seed;

  Lottery(JSONObject seed) {
    this.seed = seed;
    int secOfDay = LocalTime.now().toSecondOfDay();
    long now = now();
    for (JSONObject s : objs(seed.getJSONArray("lottery"))) {
      Game g = new Game();
      g.id = s.getString("id"); g.biaoshi = s.getString("biaoshi"); g.name = s.getString("name");
      g.cat = s.getString("cat"); g.zhouqi = s.getIntValue("zhouqi");
      g.plays = seed.getJSONObject("plays").getJSONObject(s.getString("plays"));
      g.day0 = LocalDate.now();
      g.seq = secOfDay / g.zhouqi + 1;
      g.left = g.zhouqi - secOfDay % g.zhouqi;
      for (int k = seed.getIntValue("history"); k >= 1; k--)
        g.draws.addFirst(draw(g, expect(g, g.seq - k), now - (long) k * g.zhouqi));
      games.put(g.biaoshi, g);
    }
  }

  static String expect(Game g, long seq) {
    long perDay = 86400 / g.zhouqi;
    LocalDate d = g.day0.plusDays(Math.floorDiv(seq - 1, perDay));
    return d.format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%04d", Math.floorMod(seq - 1, perDay) + 1);
  }

  JSONObject draw(Game g, String expect, long time) {
    int n = g.plays.getIntValue("count"), min = g.plays.getIntValue("min"), max = g.plays.getIntValue("max");
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < n; i++) sb.append(i > 0 ? "," : "").append(min + rnd.nextInt(max - min + 1));
    return o("expect", expect, "opencode", sb.toString(), "addtime", s(time), "biaoshi", g.biaoshi, "name", g.name);
  }

  Game game(String biaoshiOrId) {
    Game g = games.get(biaoshiOrId == null ? "" : biaoshiOrId);
    if (g == null) for (Game x : games.values()) if (x.id.equals(biaoshiOrId)) return x;
    return g;
  }

  /** One second passes for every game; returns the tick message text per game. */
  Map<String, String> tick() {
    Map<String, String> out = new HashMap<>();
    for (Game g : games.values()) {
      if (g.left <= 0) { g.seq++; g.left = g.zhouqi; }
      g.left--;
      if (g.left == 0) drawNow(g);
      out.put(g.biaoshi, info(g));
    }
    return out;
  }

  /** Draws the current period (random), keeps it, settles its bets. */
  JSONObject drawNow(Game g) {
    JSONObject d = draw(g, expect(g, g.seq), now());
    g.draws.addFirst(d);
    if (g.draws.size() > 500) g.draws.removeLast();
    int[] nums = Arrays.stream(d.getString("opencode").split(",")).mapToInt(Integer::parseInt).toArray();
    for (Iterator<JSONObject> it = open.iterator(); it.hasNext(); ) {
      JSONObject b = it.next();
      if (!b.getString("biaoshi").equals(g.biaoshi) || b.getString("expect").compareTo(d.getString("expect")) > 0) continue;
      it.remove();
      Api.User u = owner.remove(b);
      JSONObject[] go = option(g, b.getIntValue("wanfaId"));
      boolean won = wins(go[0], go[1].getString("name"), nums);
      long pay = won ? (long) Math.floor(b.getLongValue("money") * go[1].getDoubleValue("peilv")) : 0;
      b.putAll(o("opencode", d.getString("opencode"), "status", won ? "1" : "2", "result", won ? "中奖" : "未中奖", "win", s(pay)));
      if (pay > 0) u.change(pay, "中奖 " + g.name + " 第" + b.getString("expect") + "期 " + b.getString("gameResult"), "中奖派彩");
    }
    return d;
  }

  static boolean wins(JSONObject group, String name, int[] n) {
    int sum = Arrays.stream(n).sum();
    switch (group.getString("kind")) {
      case "sum": {
        int big = group.getIntValue("big");
        return "大".equals(name) ? sum >= big : "小".equals(name) ? sum < big
          : "单".equals(name) ? sum % 2 == 1 : "双".equals(name) && sum % 2 == 0;
      }
      case "sumval": return name.equals(s(sum));
      case "pos": return name.equals(s(n[group.getIntValue("pos")]));
      case "form": {
        int[] s = n.clone(); Arrays.sort(s);
        boolean triple = s[0] == s[2], pair = !triple && (s[0] == s[1] || s[1] == s[2]);
        boolean straight = s.length == 3 && s[1] == s[0] + 1 && s[2] == s[1] + 1;
        return "豹子".equals(name) ? triple : "对子".equals(name) ? pair : "顺子".equals(name) && straight;
      }
      default: return false;
    }
  }

  /** {group, option{id, wanfaname, name, peilv}} for a wanfa id, or null. */
  static JSONObject[] option(Game g, int id) {
    JSONArray groups = g.plays.getJSONArray("groups");
    int gi = id / 100 - 1, oi = id % 100 - 1;
    if (gi < 0 || gi >= groups.size()) return null;
    JSONObject grp = groups.getJSONObject(gi);
    String[] opts = grp.getString("options").split(",");   // "name:peilv,..."
    if (oi < 0 || oi >= opts.length) return null;
    String[] op = opts[oi].split(":");
    return new JSONObject[]{grp, o("id", s(id), "wanfaname", grp.getString("wanfaname"), "name", op[0], "peilv", op[1])};
  }

  String info(Game g) {
    return JSON.toJSONString(o("msg", List.of(o("_method_", "gameinfo", "caipiao", g.biaoshi, "daojishi", g.left, "zhouqi", g.zhouqi,
      "benqihao", expect(g, g.seq), "name", g.name))));
  }

  JSONObject playMethod(Game g) {
    JSONArray wanfa = new JSONArray(), chips = new JSONArray(), groups = g.plays.getJSONArray("groups");
    for (int gi = 0; gi < groups.size(); gi++) {
      JSONArray row = new JSONArray();
      for (int oi = 0; oi < groups.getJSONObject(gi).getString("options").split(",").length; oi++)
        row.add(option(g, (gi + 1) * 100 + oi + 1)[1]);
      wanfa.add(row);
    }
    for (Object c : seed.getJSONArray("chips")) chips.add(o("coin", c));
    return o("coinimg", chips, "sqkj", new ArrayList<>(g.draws.subList(0, Math.min(5, g.draws.size()))), "wanfa", wanfa,
      "content", g.plays.getString("content"), "biaoshi", g.biaoshi, "name", g.name);
  }

  /** Caipiao.touzhu: form fields biaoshi, wanfaId, beishu, money (the line's whole stake), gameResult. */
  JSONObject touzhu(Api.User u, Map<String, String> p) {
    Game g = game(q(p, "biaoshi"));
    if (g == null) return err(1002, "彩种不存在");
    if (g.left <= 10) return err(1001, "本期已封盘，请等待下一期");
    int id = whole(num(q(p, "wanfaId"))) ? (int) num(q(p, "wanfaId")) : 0;
    JSONObject[] go = option(g, id);
    if (go == null || !go[1].getString("name").equals(q(p, "gameResult"))) return err(1002, "玩法不存在");
    double money = num(q(p, "money")), beishu = num(q(p, "beishu"));
    if (!whole(money) || !whole(beishu)) return err(1003, "下注金额和倍数须为正整数");
    if (u.coin < money) return err(1017, "余额不足");
    String expect = expect(g, g.seq);
    u.change(-(long) money, "下注 " + g.name + " 第" + expect + "期 " + go[1].getString("wanfaname") + " " + go[1].getString("name"), "彩票下注");
    JSONObject b = o("id", s(nextId++), "biaoshi", g.biaoshi, "gameName", g.name, "expect", expect, "wanfaId", s(id),
      "wanfaname", go[1].getString("wanfaname"), "gameResult", go[1].getString("name"), "peilv", go[1].getString("peilv"),
      "beishu", s((long) beishu), "money", s((long) money), "status", "0", "result", "待开奖", "win", "0", "opencode", "", "addtime", s(now()));
    u.bets.add(0, b);
    open.add(b);
    owner.put(b, u);
    return ok("下注成功", b);
  }
}
