/*
 * Converts JSON into BraCount records of monthly target-versus-actual figures, from one object or
 * an array. JsonToObj and JsonToObjList parse into string-keyed maps and pass each one to the
 * private MapToSingle, which keeps the month as a string and turns the six count and total values
 * into ints through TypeUtil.toInt.
 */
package com.quariren.business.jsonconverter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.quariren.business.entities.BraCount;
import com.quariren.business.utils.TypeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BraCountJsonConverter extends AbstractJsonConverter<BraCount> {
    @Override
    public BraCount JsonToObj(String json) {
        BraCount braCount = null;
        Map<String, String> map = JSON.parseObject(json, new TypeReference<Map<String, String>>() {
        });
        if (map != null && map.size() > 0) {
            braCount = MapToSingle(map);
        }
        return braCount;
    }

    private BraCount MapToSingle(Map<String, String> map) {
        BraCount braCount = null;
        if (map != null && map.size() > 0) {
            braCount = new BraCount();
            braCount.ResMonth = map.get("mon");    //月份
            // Keys come in pairs that share a stem, with "std" giving the target and "act" the
            // actual value; e.g. "opastd" and "opaact" fill OpenAccountIndex and OpenAccountOK.
            // What an absent or non-numeric value becomes depends on TypeUtil.toInt.
            braCount.OpenAccountIndex = TypeUtil.toInt(map.get("opastd"));    //考核开户数
            braCount.OpenAccountOK = TypeUtil.toInt(map.get("opaact"));    //实际开户数
            braCount.OrderCountIndex = TypeUtil.toInt(map.get("odnstd"));    //考核订货户数
            braCount.OrderCountOK = TypeUtil.toInt(map.get("odnact"));    //实际订货户数
            braCount.SumCountIndex = TypeUtil.toInt(map.get("odmstd"));    //考核总额
            braCount.SumCountOK = TypeUtil.toInt(map.get("odmact"));    //实际总额
        }
        return braCount;
    }

    @Override
    public List<BraCount> JsonToObjList(String json) {
        List<BraCount> returnValue = null;
        List<Map<String, String>> list = JSON.parseObject(json, new TypeReference<List<Map<String, String>>>() {
        });
        // Null or [] input returns null instead of an empty list, and elements that map to null
        // are skipped below.
        if (list == null || list.size() <= 0) {
            return returnValue;
        }
        returnValue = new ArrayList<>();
        for (Map<String, String> map : list) {
            BraCount item = MapToSingle(map);
            if (item != null) {
                returnValue.add(item);
            }
        }
        return returnValue;
    }

    @Override
    public String ObjToJson(BraCount obj) {
        return null;
    }

    @Override
    public String ObjListToJson(List<BraCount> objList) {
        return null;
    }
}
