/*
 * Converts JSON into BraDeal records that give order count and order total per brand and area,
 * from one object or an array. Both entry points parse into string-keyed maps and share the
 * private MapToSingle, which copies six keys into fields as strings with no numeric conversion.
 */
package com.quariren.business.jsonconverter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.quariren.business.entities.BraDeal;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BraDealJsonConverter extends AbstractJsonConverter<BraDeal> {
    @Override
    public BraDeal JsonToObj(String json) {
        BraDeal braDeal = null;
        Map<String, String> map = JSON.parseObject(json, new TypeReference<Map<String, String>>() {
        });
        if (map != null && map.size() > 0) {
            braDeal = MapToSingle(map);
        }
        return braDeal;
    }

    private BraDeal MapToSingle(Map<String, String> map) {
        BraDeal braDeal = null;
        if (map != null && map.size() > 0) {
            braDeal = new BraDeal();
            braDeal.BrandID = map.get("bdid");    //品牌ID
            braDeal.BrandName = map.get("bdn"); //品牌名字
            // Here "an" is read as the area name, while the account converter reads the same key
            // as a shop name, so what a key means depends on which converter handles the response.
            braDeal.AreaID = map.get("ac");    //地区ID
            braDeal.AreaName = map.get("an");   //地区名字
            braDeal.OrderCount = map.get("cnt");    //订单数
            braDeal.OrderSum = map.get("money");   //订单总额
        }
        return braDeal;
    }

    @Override
    public List<BraDeal> JsonToObjList(String json) {
        List<BraDeal> returnValue = null;
        List<Map<String, String>> list = JSON.parseObject(json, new TypeReference<List<Map<String, String>>>() {
        });
        // Null or [] input returns null; elements that yield null from MapToSingle are skipped.
        if (list == null || list.size() <= 0) {
            return returnValue;
        }
        returnValue = new ArrayList<>();
        for (Map<String, String> map : list) {
            BraDeal item = MapToSingle(map);
            if (item != null) {
                returnValue.add(item);
            }
        }
        return returnValue;
    }

    @Override
    public String ObjToJson(BraDeal obj) {
        return null;
    }

    @Override
    public String ObjListToJson(List<BraDeal> objList) {
        return null;
    }
}
