/*
 * Reads one JSON object of paging counts into a BraOrderPage and turns "pcnt" and "rcnt" into ints
 * through TypeUtil.toInt.
 */
package com.quariren.business.jsonconverter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.quariren.business.entities.BraOrderPage;
import com.quariren.business.utils.TypeUtil;

import java.util.List;
import java.util.Map;

public class BraOrderPageJsonConverter extends AbstractJsonConverter<BraOrderPage> {
    @Override
    public BraOrderPage JsonToObj(String json) {
        BraOrderPage returnValue = null;
        Map<String, String> map = JSON.parseObject(json, new TypeReference<Map<String, String>>() {
        });
        // Only a non-empty map creates a page, so {} returns null; an object without "rcnt" still
        // creates one, and that count is whatever TypeUtil.toInt gives for null.
        if (map != null && map.size() > 0) {
            returnValue = new BraOrderPage();
            returnValue.Pagination = TypeUtil.toInt(map.get("pcnt"));    //分页大小
            returnValue.Branches = TypeUtil.toInt(map.get("rcnt"));      //共计分店
        }
        return returnValue;
    }

    @Override
    public List<BraOrderPage> JsonToObjList(String json) {
        return null;
    }

    @Override
    public String ObjToJson(BraOrderPage obj) {
        return null;
    }

    @Override
    public String ObjListToJson(List<BraOrderPage> objList) {
        return null;
    }
}
