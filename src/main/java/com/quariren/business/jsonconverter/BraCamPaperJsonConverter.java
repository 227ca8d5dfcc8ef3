/*
 * Builds a BraCamPaper from one JSON object holding four coupon statistics. JsonToObj parses the
 * text into a string-to-string map and, when the map has entries, the private MapToSingle copies
 * "gift", "actn", "usen" and "husen" into the matching fields as plain strings.
 */
package com.quariren.business.jsonconverter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.quariren.business.entities.BraCamPaper;

import java.util.List;
import java.util.Map;

public class BraCamPaperJsonConverter extends AbstractJsonConverter<BraCamPaper> {
    @Override
    public BraCamPaper JsonToObj(String json) {
        BraCamPaper braCamPaper = null;
        // Malformed text is not caught, so the fastjson exception propagates; {} gives an empty
        // map and the method returns null instead of an empty BraCamPaper.
        Map<String, String> map = JSON.parseObject(json, new TypeReference<Map<String, String>>() {
        });
        if (map != null && map.size() > 0) {
            braCamPaper = MapToSingle(map);
        }
        return braCamPaper;
    }

    private BraCamPaper MapToSingle(Map<String, String> map) {
        BraCamPaper braCamPaper = null;
        if (map != null && map.size() > 0) {
            braCamPaper = new BraCamPaper();
            braCamPaper.ScanCodePaper= map.get("gift");    //扫码券
            braCamPaper.ActivationNumber= map.get("actn");     //激活人次
            braCamPaper.WinNumber= map.get("usen");    //领取人次
            braCamPaper.JoinNumber= map.get("husen");  //核销人次
        }
        return braCamPaper;
    }

    @Override
    public List<BraCamPaper> JsonToObjList(String json) {
        return null;
    }

    @Override
    public String ObjToJson(BraCamPaper obj) {
        return null;
    }

    @Override
    public String ObjListToJson(List<BraCamPaper> objList) {
        return null;
    }
}
