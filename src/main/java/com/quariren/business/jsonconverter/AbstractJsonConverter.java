/*
 * Base converter whose JsonToString parses the whole JSON object into a string map with fastjson
 * on each call and returns one field; empty or null input and a missing key give null.
 */
package com.quariren.business.jsonconverter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.quariren.business.services.IJsonConverter;

import java.util.Map;

/**
 * Json转换器基类：提供按字段取字串，其余由子类实现
 */
public abstract class AbstractJsonConverter<T> implements IJsonConverter<T> {

    @Override
    public String JsonToString(String json, String fieldName) {
        if (json == null || json.length() == 0)
            return null;
        Map<String, String> map = JSON.parseObject(json, new TypeReference<Map<String, String>>() {
        });
        return map == null ? null : map.get(fieldName);
    }
}
