/*
 * Reads one JSON object of paging counts into a BraAccountPage and converts the "pcnt" and "rcnt"
 * string values to ints through TypeUtil.toInt.
 */
package com.quariren.business.jsonconverter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.quariren.business.entities.BraAccountPage;
import com.quariren.business.utils.TypeUtil;

import java.util.List;
import java.util.Map;

public class BraAccountPageJsonConverter extends AbstractJsonConverter<BraAccountPage> {
    @Override
    public BraAccountPage JsonToObj(String json) {
        BraAccountPage returnValue = null;
        Map<String, String> map = JSON.parseObject(json, new TypeReference<Map<String, String>>() {
        });
        // An empty object {} returns null, so no BraAccountPage with unset counts is created; what
        // an absent key becomes is left to TypeUtil.toInt.
        if (map != null && map.size() > 0) {
            returnValue = new BraAccountPage();
            returnValue.Pagination = TypeUtil.toInt(map.get("pcnt"));    //分页大小
            returnValue.Branches = TypeUtil.toInt(map.get("rcnt"));      //共计分店
        }
        return returnValue;
    }

    @Override
    public List<BraAccountPage> JsonToObjList(String json) {
        return null;
    }

    @Override
    public String ObjToJson(BraAccountPage obj) {
        return null;
    }

    @Override
    public String ObjListToJson(List<BraAccountPage> objList) {
        return null;
    }
}
