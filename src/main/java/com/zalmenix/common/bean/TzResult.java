/*
 * Wraps the single data object of a bet reply. data starts as an empty Data, so getData() is
 * non-null unless setData(null) is called, and a fresh Data reads code 0 with msg "".
 */
package com.zalmenix.common.bean;

/** Reply of a bet (Caipiao.touzhu): {"data":{"code":0,"msg":""}}; code 1017 stops a batch. */
public class TzResult {
    private Data data = new Data();

    public Data getData() { return data; }
    public void setData(Data data) { this.data = data; }

    public static class Data {
        private int code;
        private String msg = "";

        public int getCode() { return code; }
        public void setCode(int code) { this.code = code; }
        public String getMsg() { return msg; }
        public void setMsg(String msg) { this.msg = msg; }
    }
}
