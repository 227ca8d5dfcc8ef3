/*
 * Builds a BraCamCount from one JSON object by parsing it into a string map and copying the "qut"
 * and "pcnt" values into StormNumber and PartakeNumber as strings, with no numeric conversion.
 * JsonToObj parses and the private MapToSingle copies.
 */
package com.quariren.business.jsonconverter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.quariren.business.entities.BraCamCount;

import java.util.List;
import java.util.Map;

public class BraCamCountJsonConverter extends AbstractJsonConverter<BraCamCount> {
    @Override
    public BraCamCount JsonToObj(String json) {
        BraCamCount braCamCount = null;
        Map<String, String> map = JSON.parseObject(json, new TypeReference<Map<String, String>>() {
        });
        if (map != null && map.size() > 0) {
            braCamCount = MapToSingle(map);
        }
        return braCamCount;
    }

    /**
     * MapToSingle also returns null when called directly with a null or empty map; a missing key
     * leaves its field null, e.g. {"qut":"5"} gives StormNumber "5" and PartakeNumber null.
     */
    private BraCamCount MapToSingle(Map<String, String> map) {
        BraCamCount braCamCount = null;
        if (map != null && map.size() > 0) {
            braCamCount = new BraCamCount();
            braCamCount.StormNumber = map.get("qut");    //扫码次数
            braCamCount.PartakeNumber = map.get("pcnt"); //领红包/刮奖人数
        }
        return braCamCount;
    }

    @Override
    public List<BraCamCount> JsonToObjList(String json) {
        return null;
    }

    @Override
    public String ObjToJson(BraCamCount obj) {
        return null;
    }

    @Override
    public String ObjListToJson(List<BraCamCount> objList) {
        return null;
    }
}
