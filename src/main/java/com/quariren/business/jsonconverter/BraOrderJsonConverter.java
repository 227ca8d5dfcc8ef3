/*
 * Converts JSON into BraOrderDetail records, each holding an order code, time, buyer, selling shop
 * and amount. JsonToObj handles one object and JsonToObjList an array; both parse into
 * string-keyed maps and pass each map to the private MapToSingle, so the five keys are mapped in
 * one place.
 */
package com.quariren.business.jsonconverter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.quariren.business.entities.BraOrderDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BraOrderJsonConverter extends AbstractJsonConverter<BraOrderDetail> {
    @Override
    public BraOrderDetail JsonToObj(String json) {
        BraOrderDetail braOrderDetail = null;
        Map<String, String> map = JSON.parseObject(json, new TypeReference<Map<String, String>>() {
        });
        if (map != null && map.size() > 0) {
            braOrderDetail = MapToSingle(map);
        }
        return braOrderDetail;
    }

    /**
     * All values stay strings, including the time and the amount, so any date parsing or
     * arithmetic is left to the caller; an empty map gives null and a missing key gives a null
     * field.
     */
    private BraOrderDetail MapToSingle(Map<String, String> map) {
        BraOrderDetail braOrderDetail = null;
        if (map != null && map.size() > 0) {
            braOrderDetail = new BraOrderDetail();
            braOrderDetail.OrderCode = map.get("odcode");    //订单编号
            braOrderDetail.OrderTime = map.get("odtm");    //订单时间
            braOrderDetail.ResName = map.get("buyn");    //采购人员
            braOrderDetail.ShopName = map.get("seln");    //销售门店
            braOrderDetail.OderSum = map.get("money");    //金额
        }
        return braOrderDetail;
    }

    @Override
    public List<BraOrderDetail> JsonToObjList(String json) {
        List<BraOrderDetail> returnValue = null;
        List<Map<String, String>> list = JSON.parseObject(json, new TypeReference<List<Map<String, String>>>() {
        });
        // Null or [] input returns null, not an empty list; e.g. [{"odcode":"A1"},{}] gives one
        // item because the empty object is dropped.
        if (list == null || list.size() <= 0) {
            return returnValue;
        }
        returnValue = new ArrayList<>();
        for (Map<String, String> map : list) {
            BraOrderDetail item = MapToSingle(map);
            if (item != null) {
                returnValue.add(item);
            }
        }
        return returnValue;
    }

    @Override
    public String ObjToJson(BraOrderDetail obj) {
        return null;
    }

    @Override
    public String ObjListToJson(List<BraOrderDetail> objList) {
        return null;
    }
}
