/*
 * Converts JSON into BraCamRes records that pair a brand's ID and name with its scan and coupon
 * statistics. JsonToObj handles one object and JsonToObjList an array; both parse into
 * string-keyed maps and route each map through the private MapToSingle, so the key names exist
 * only there.
 */
package com.quariren.business.jsonconverter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.quariren.business.entities.BraCamRes;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BraCamResJsonConverter extends AbstractJsonConverter<BraCamRes> {
    @Override
    public BraCamRes JsonToObj(String json) {
        BraCamRes braCamRes = null;
        Map<String, String> map = JSON.parseObject(json, new TypeReference<Map<String, String>>() {
        });
        if (map != null && map.size() > 0) {
            braCamRes = MapToSingle(map);
        }
        return braCamRes;
    }

    /**
     * Reads the same keys as the scan-count and coupon converters ("qut", "pcnt", "gift", "actn",
     * "usen", "husen") plus "bdid" and "bdn", all as strings, so renaming one of these keys in the
     * JSON means updating each converter that reads it.
     */
    private BraCamRes MapToSingle(Map<String, String> map) {
        BraCamRes braCamRes = null;
        if (map != null && map.size() > 0) {
            braCamRes = new BraCamRes();
            braCamRes.BrandID = map.get("bdid");    //品牌ID
            braCamRes.BrandName = map.get("bdn");//品牌名字
            braCamRes.StormNumber = map.get("qut");    //扫码次数
            braCamRes.PartakeNumber = map.get("pcnt"); //领红包/刮奖人数
            braCamRes.ScanCodePaper = map.get("gift");    //扫码券
            braCamRes.ActivationNumber = map.get("actn");     //激活人次
            braCamRes.WinNumber = map.get("usen");    //领取人次
            braCamRes.JoinNumber = map.get("husen");  //核销人次
        }
        return braCamRes;
    }

    @Override
    public List<BraCamRes> JsonToObjList(String json) {
        List<BraCamRes> returnValue = null;
        List<Map<String, String>> list = JSON.parseObject(json, new TypeReference<List<Map<String, String>>>() {
        });
        // Returns null rather than an empty list for null or [] input; a non-empty array keeps its
        // order and skips empty or null elements, e.g. [{"bdid":"1"},{}] yields one item.
        if (list == null || list.size() <= 0) {
            return returnValue;
        }
        returnValue = new ArrayList<>();
        for (Map<String, String> map : list) {
            BraCamRes item = MapToSingle(map);
            if (item != null) {
                returnValue.add(item);
            }
        }
        return returnValue;
    }

    @Override
    public String ObjToJson(BraCamRes obj) {
        return null;
    }

    @Override
    public String ObjListToJson(List<BraCamRes> objList) {
        return null;
    }
}
