/*
 * Reads one JSON object of paging counts into a BraDealPage and turns "pcnt" and "rcnt" into ints
 * through TypeUtil.toInt, the same key handling as the account and order page converters.
 */
package com.quariren.business.jsonconverter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.quariren.business.entities.BraDealPage;
import com.quariren.business.utils.TypeUtil;

import java.util.List;
import java.util.Map;

public class BraDealPageJsonConverter extends AbstractJsonConverter<BraDealPage> {
    @Override
    public BraDealPage JsonToObj(String json) {
        BraDealPage returnValue = null;
        Map<String, String> map = JSON.parseObject(json, new TypeReference<Map<String, String>>() {
        });
        // An empty object returns null rather than a page with unset counts, and a parse failure
        // is not caught here.
        if (map != null && map.size() > 0) {
            returnValue = new BraDealPage();
            returnValue.Pagination = TypeUtil.toInt(map.get("pcnt"));    //分页大小
            returnValue.Branches = TypeUtil.toInt(map.get("rcnt"));
        }
        return returnValue;
    }

    @Override
    public List<BraDealPage> JsonToObjList(String json) {
        return null;
    }

    @Override
    public String ObjToJson(BraDealPage obj) {
        return null;
    }

    @Override
    public String ObjListToJson(List<BraDealPage> objList) {
        return null;
    }
}
