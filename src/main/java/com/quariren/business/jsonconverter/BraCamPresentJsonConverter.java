/*
 * Builds a BraCamPresent from one JSON object that carries four pairs of present amount and claim
 * count: order, month, quarter and year. JsonToObj parses the text into a string map and delegates
 * to the private MapToSingle, which copies each pair without converting it to a number.
 */
package com.quariren.business.jsonconverter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.quariren.business.entities.BraCamPresent;

import java.util.List;
import java.util.Map;

public class BraCamPresentJsonConverter extends AbstractJsonConverter<BraCamPresent> {
    @Override
    public BraCamPresent JsonToObj(String json) {
        BraCamPresent braCamPresent = null;
        Map<String, String> map = JSON.parseObject(json, new TypeReference<Map<String, String>>() {
        });
        if (map != null && map.size() > 0) {
            braCamPresent = MapToSingle(map);
        }
        return braCamPresent;
    }

    private BraCamPresent MapToSingle(Map<String, String> map) {
        BraCamPresent braCamPresent = null;
        if (map != null && map.size() > 0) {
            braCamPresent = new BraCamPresent();
            // Keys follow a prefix-plus-suffix pattern: dh, yd, jd and nd pick the period, and qut
            // or cnt picks amount or claim count, so a new period needs both of its keys added
            // together.
            braCamPresent.OrderPresent = map.get("dhqut");    //订货赠送量
            braCamPresent.PartakeNumber = map.get("dhcnt"); //领取人次
            braCamPresent.MonthPresent = map.get("ydqut");    //月度赠送量
            braCamPresent.MonPreNumber = map.get("ydcnt");     //领取人次
            braCamPresent.QuarterPresent = map.get("jdqut");    //季度赠送量
            braCamPresent.QuaPreNumber = map.get("jdcnt");  //领取人次
            braCamPresent.YearPresent = map.get("ndqut");    //年度赠送量
            braCamPresent.YearPreNumber = map.get("ndcnt");  //领取人次
        }
        return braCamPresent;
    }

    @Override
    public List<BraCamPresent> JsonToObjList(String json) {
        return null;
    }

    @Override
    public String ObjToJson(BraCamPresent obj) {
        return null;
    }

    @Override
    public String ObjListToJson(List<BraCamPresent> objList) {
        return null;
    }
}
