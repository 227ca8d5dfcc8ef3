/*
 * Converts JSON into BraCamShop records that combine a brand's ID and name with its order,
 * monthly, quarterly and yearly present figures. JsonToObj handles a single object and
 * JsonToObjList an array; both parse into string-keyed maps and pass each one to the private
 * MapToSingle, the one place where the keys are mapped.
 */
package com.quariren.business.jsonconverter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.quariren.business.entities.BraCamShop;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BraCamShopJsonConverter extends AbstractJsonConverter<BraCamShop> {

    @Override
    public BraCamShop JsonToObj(String json) {
        BraCamShop braCamShop = null;
        Map<String, String> map = JSON.parseObject(json, new TypeReference<Map<String, String>>() {
        });
        if (map != null && map.size() > 0) {
            braCamShop = MapToSingle(map);
        }
        return braCamShop;
    }

    /**
     * Copies "bdid", "bdn" and the same eight present keys that the present converter reads, all
     * as strings; an empty map returns null, and a missing key leaves its field null.
     */
    private BraCamShop MapToSingle(Map<String, String> map) {
        BraCamShop braCamShop = null;
        if (map != null && map.size() > 0) {
            braCamShop = new BraCamShop();
            braCamShop.BrandID = map.get("bdid");    //品牌ID
            braCamShop.BrandName = map.get("bdn");//品牌名字
            braCamShop.OrderPresent = map.get("dhqut");    //订货赠送量
            braCamShop.PartakeNumber = map.get("dhcnt"); //领取人次
            braCamShop.MonthPresent = map.get("ydqut");    //月度赠送量
            braCamShop.MonPreNumber = map.get("ydcnt");     //领取人次
            braCamShop.QuarterPresent = map.get("jdqut");    //季度赠送量
            braCamShop.QuaPreNumber = map.get("jdcnt");  //领取人次
            braCamShop.YearPresent = map.get("ndqut");    //年度赠送量
            braCamShop.YearPreNumber = map.get("ndcnt");  //领取人次
        }
        return braCamShop;
    }

    @Override
    public List<BraCamShop> JsonToObjList(String json) {
        List<BraCamShop> returnValue = null;
        List<Map<String, String>> list = JSON.parseObject(json, new TypeReference<List<Map<String, String>>>() {
        });
        // Null or [] input returns null; otherwise element order is kept and entries for which
        // MapToSingle returns null are left out.
        if (list == null || list.size() <= 0) {
            return returnValue;
        }
        returnValue = new ArrayList<>();
        for (Map<String, String> map : list) {
            BraCamShop item = MapToSingle(map);
            if (item != null) {
                returnValue.add(item);
            }
        }
        return returnValue;
    }

    @Override
    public String ObjToJson(BraCamShop obj) {
        return null;
    }

    @Override
    public String ObjListToJson(List<BraCamShop> objList) {
        return null;
    }
}
