/*
 * Converts JSON into BraRanking records that give each user's target and actual figures for opened
 * accounts, ordering customers and order totals. JsonToObj handles one object and JsonToObjList an
 * array, and both pass string-keyed maps to the private MapToSingle.
 */
package com.quariren.business.jsonconverter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.quariren.business.entities.BraRanking;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BraRankingJsonConverter extends AbstractJsonConverter<BraRanking> {
    @Override
    public BraRanking JsonToObj(String json) {
        BraRanking braRanking = null;
        Map<String, String> map = JSON.parseObject(json, new TypeReference<Map<String, String>>() {
        });
        if (map != null && map.size() > 0) {
            braRanking = MapToSingle(map);
        }
        return braRanking;
    }

    /**
     * Reads the same target and actual keys as the count converter, but keeps them as strings
     * instead of converting them to ints, so callers must parse them before doing arithmetic; a
     * missing key gives a null field.
     */
    private BraRanking MapToSingle(Map<String, String> map) {
        BraRanking braRanking = null;
        if (map != null && map.size() > 0) {
            braRanking = new BraRanking();
            braRanking.UserID = map.get("uid");    //业代ID
            braRanking.UserName = map.get("uname"); //业代名字
            braRanking.OpenAccountIndex = map.get("opastd");    //考核开户数
            braRanking.OpenAccountOK = map.get("opaact");    //实际开户数
            braRanking.OrderCountIndex = map.get("odnstd");    //考核订货户数
            braRanking.OrderCountOK = map.get("odnact");    //实际订货户数
            braRanking.SumCountIndex = map.get("odmstd");    //考核总额
            braRanking.SumCountOK = map.get("odmact");    //实际总额
        }
        return braRanking;
    }

    @Override
    public List<BraRanking> JsonToObjList(String json) {
        List<BraRanking> returnValue = null;
        List<Map<String, String>> list = JSON.parseObject(json, new TypeReference<List<Map<String, String>>>() {
        });
        // Null or [] input returns null; otherwise element order is kept and empty or null
        // elements are skipped, e.g. [{"uid":"3"},{}] yields one item.
        if (list == null || list.size() <= 0) {
            return returnValue;
        }
        returnValue = new ArrayList<>();
        for (Map<String, String> map : list) {
            BraRanking item = MapToSingle(map);
            if (item != null) {
                returnValue.add(item);
            }
        }
        return returnValue;
    }

    @Override
    public String ObjToJson(BraRanking obj) {
        return null;
    }

    @Override
    public String ObjListToJson(List<BraRanking> objList) {
        return null;
    }
}
