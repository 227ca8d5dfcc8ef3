/*
 * Turns JSON into BraAccountDetail records, from either one object or an array of them. JsonToObj
 * and JsonToObjList both parse into string-keyed maps and pass each map to the private
 * MapToSingle, so the single and list paths share one key-to-field mapping.
 */
package com.quariren.business.jsonconverter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.quariren.business.entities.BraAccountDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BraAccountJsonConverter extends AbstractJsonConverter<BraAccountDetail> {
    @Override
    public BraAccountDetail JsonToObj(String json) {
        BraAccountDetail braAccountDetail = null;
        Map<String, String> map = JSON.parseObject(json, new TypeReference<Map<String, String>>() {
        });
        if (map != null && map.size() > 0) {
            braAccountDetail = MapToSingle(map);
        }
        return braAccountDetail;
    }

    /**
     * Returns null for a null or empty map, which is what lets JsonToObjList drop such elements; a
     * key absent from the map leaves its field null.
     */
    private BraAccountDetail MapToSingle(Map<String, String> map) {
        BraAccountDetail braAccountDetail = null;
        if (map != null && map.size() > 0) {
            braAccountDetail = new BraAccountDetail();
            braAccountDetail.ShopID = map.get("aid");   //门店ID
            braAccountDetail.ShopName = map.get("an");  //门店名字
            braAccountDetail.OpenTime = map.get("opatm");   //开户时间
            braAccountDetail.IsConsume = map.get("isfee");   //是否消费
        }
        return braAccountDetail;
    }

    @Override
    public List<BraAccountDetail> JsonToObjList(String json) {
        List<BraAccountDetail> returnValue = null;
        List<Map<String, String>> list = JSON.parseObject(json, new TypeReference<List<Map<String, String>>>() {
        });
        // A null or empty parse result returns null rather than an empty list, so callers must
        // check for null; for example [{"aid":"7"},{}] yields a one-item list because the empty
        // object is skipped.
        if (list != null && list.size() > 0) {
            returnValue = new ArrayList<>();
            BraAccountDetail tempModel;
            for (Map<String, String> item : list) {
                tempModel = MapToSingle(item);
                if (tempModel != null) {
                    returnValue.add(tempModel);
                }
            }
        }
        return returnValue;
    }

    @Override
    public String ObjToJson(BraAccountDetail obj) {
        return null;
    }

    @Override
    public String ObjListToJson(List<BraAccountDetail> objList) {
        return null;
    }
}
