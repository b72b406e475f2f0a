/*
 * Parses JSON array text into a list of beans of the given class with fastjson.
 */
package com.zalmenix.common.utils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class JsonUtil {

    /** A JSON array's items as beans; an empty list for "null" or "". */
    public static <T> List<T> getJsonToList(String json, Class<T> cls) {
        List<T> list = JSON.parseArray(json, cls);
        // The fallback is a new mutable list, so callers can iterate or add without a null check.
        return list == null ? new ArrayList<>() : list;
    }
}
