/*
 * Thin wrappers that each name one server method and its form fields, then hand them to the shared
 * HttpClient. post prefixes the service with "Common.", so login is sent as Common.login. The
 * fields are passed as alternating name and value arguments. The tag chosen for each call is the
 * exact string that cancel, or any other util's cancel, must pass to stop it.
 */
package com.zalmenix.common.http;

/**
 * Common.* calls. Each is sent with the tag its callers cancel (the method name where none does).
 */
public class CommonHttpUtil {

    private static void post(String method, String tag, HttpCallback cb, Object... nameValuePairs) {
        // Field values may be ints or strings; HttpClient sends each as its String.valueOf text,
        // so type 2 goes out as "2" and a null as "".
        HttpClient.getInstance().post("Common." + method, tag, cb, nameValuePairs);
    }

    public static void cancel(String tag) {
        // Matches by tag text across the whole client, so cancel("Get_Banner") stops every pending
        // banner request, whoever sent it.
        HttpClient.getInstance().cancel(tag);
    }

    /** A new tourist session: info[0] {uid, token}. Needs no session. */
    public static void login(HttpCallback cb) {
        // The session fields are still attached, as empty strings when the stored uid and token
        // are null.
        post("login", "login", cb);
    }

    /** info[0]: the ConfigBean JSON. */
    public static void getConfig(HttpCallback cb) {
        post("getConfig", "getConfig", cb);
    }

    public static void getActiveSByType(int type, HttpCallback cb) {
        post("getActiveSByType", "GetActivityList", cb, "type", type);
    }

    /**
     * Fields go out as biaoshi, type, code, while getThirdGame below takes its arguments as
     * biaoshi, code, type; callers must follow each signature.
     */
    public static void getThirdGameBalance(String biaoshi, String type, String code, HttpCallback cb) {
        post("getThirdGameBalance", "GET_THIRD_BALANCE", cb, "biaoshi", biaoshi, "type", type, "code", code);
    }

    public static void getThirdGameBalanceList(HttpCallback cb) {
        post("getThirdGameBalanceList", "GAME_BALANCE_LIST", cb);
    }

    public static void getBalance(HttpCallback cb) {
        post("getBalance", "getBalance", cb);
    }

    public static void getSocketInfo(HttpCallback cb) {
        post("getSocketInfo", "Get_Socket", cb);
    }

    public static void getPlayMethod(String gameId, String biaoshi, HttpCallback cb) {
        post("getPlayMethod", "Game_Play", cb, "gameId", gameId, "biaoshi", biaoshi);
    }

    public static void getOpenCaipiao(String biaoshi, HttpCallback cb) {
        post("getOpenCaipiao", "getOpenCaipiao", cb, "biaoshi", biaoshi);
    }

    public static void getBanner(int type, HttpCallback cb) {
        post("getBanner", "Get_Banner", cb, "type", type);
    }

    public static void getKefuUrl(HttpCallback cb) {
        post("getKefuUrl", "getKefuUrl", cb);
    }

    public static void applyForAgent(HttpCallback cb) {
        post("applyForAgent", "applyForAgent", cb);
    }

    public static void getPayMethod(HttpCallback cb) {
        post("getPayMethod", "getPayMethod", cb);
    }

    public static void getPayCoin(String payMethodId, HttpCallback cb) {
        post("getPayCoin", "getPayCoin", cb, "payMethodId", payMethodId);
    }

    /**
     * Sends the four fields in this order; money goes out as the caller's own text, with no
     * formatting here.
     */
    public static void transerFourth(String qudaoId, String moneyListId, String payTypeId, String money, HttpCallback cb) {
        post("transerFourth", "transerFourth", cb, "qudaoId", qudaoId, "moneyListId", moneyListId,
                "payTypeId", payTypeId, "money", money);
    }

    public static void transerPay(String qudaoId, String money, HttpCallback cb) {
        post("transerPay", "transerPay", cb, "qudaoId", qudaoId, "money", money);
    }

    /**
     * page is sent as its decimal text; the other paged calls below do the same.
     */
    public static void getMoneyDetails(int page, HttpCallback cb) {
        post("getMoneyDetails", "MONEY_RECORD", cb, "page", page);
    }

    public static void getRechargeRecord(int page, HttpCallback cb) {
        post("getRechargeRecord", "GET_RECHARGE_RECORD", cb, "page", page);
    }

    public static void allMyGameRecord(int page, HttpCallback cb) {
        post("allMyGameRecord", "GET_MY_GAME_RECORD", cb, "page", page);
    }

    /** Same tag as allMyGameRecord: the record screen's two pages cancel together. */
    public static void allThirdGameRecord(int page, HttpCallback cb) {
        post("allThirdGameRecord", "GET_MY_GAME_RECORD", cb, "page", page);
    }

    public static void getThirdGame(String biaoshi, String code, String type, HttpCallback cb) {
        post("getThirdGame", "getThirdGame", cb, "biaoshi", biaoshi, "code", code, "type", type);
    }

    public static void getQiPaiTwoClassic(String classId, HttpCallback cb) {
        post("getQiPaiTwoClassic", "CP_TWO_CLASSIC", cb, "classId", classId);
    }

    public static void getQiPaiTwoGame(String gameId, String classId, HttpCallback cb) {
        post("getQiPaiTwoGame", "CP_TWO_GAME", cb, "gameId", gameId, "classId", classId);
    }

    public static void getQiPaiTwo(String classId, HttpCallback cb) {
        post("getQiPaiTwo", "Caipiao_TWO", cb, "classId", classId);
    }

    /**
     * getQipai and getQiPaiTwo use different tags, so each can be cancelled on its own.
     */
    public static void getQipai(HttpCallback cb) {
        post("getQipai", "Caipiao_TOP", cb);
    }

    public static void oneAggregation(HttpCallback cb) {
        post("oneAggregation", "oneAggregation", cb);
    }

    public static void recovery(HttpCallback cb) {
        post("recovery", "RECOVERY", cb);
    }

    public static void getBeishu(HttpCallback cb) {
        post("getBeishu", "Get_Beishu", cb);
    }

    /**
     * Pairs page with a game's biaoshi under one tag, so cancelling "tzRecord" stops the request
     * for every game at once.
     */
    public static void tzRecord(int page, String biaoshi, HttpCallback cb) {
        post("tzRecord", "tzRecord", cb, "page", page, "biaoshi", biaoshi);
    }

    public static void lotteryHistory(int page, String biaoshi, HttpCallback cb) {
        post("lotteryHistory", "lotteryHistory", cb, "page", page, "biaoshi", biaoshi);
    }
}
