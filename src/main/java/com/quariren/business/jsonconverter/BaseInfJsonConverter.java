/*
 * Turns a flat JSON object into a BaseInformation by parsing it as a string-to-string map and
 * copying five short keys into the entity's fields. JsonToObj does the parsing and hands a
 * non-empty map to the private MapToSingle, which does the copying.
 */
package com.quariren.business.jsonconverter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.quariren.business.entities.BaseInformation;

import java.util.List;
import java.util.Map;

/**
 * 用户基本信息转换器
 */
public class BaseInfJsonConverter extends AbstractJsonConverter<BaseInformation> {
    @Override
    public BaseInformation JsonToObj(String json) {
        BaseInformation baseInformation = null;
        // Malformed text is not caught here, so fastjson's parse exception reaches the caller; an
        // empty object {} gives an empty map, and the method then returns null.
        Map<String, String> map = JSON.parseObject(json, new TypeReference<Map<String, String>>() {
        });
        if (map != null && map.size() > 0) {
            baseInformation = MapToSingle(map);
        }
        return baseInformation;
    }

    private BaseInformation MapToSingle(Map<String, String> map) {
        BaseInformation baseInformation = null;
        if (map != null && map.size() > 0) {
            baseInformation = new BaseInformation();
            baseInformation.UserName= map.get("nik");   //用户昵称
            baseInformation.Image = map.get("img");   //用户头像
            baseInformation.UserACC = map.get("acc");    //账号
            baseInformation.UserCompanyName = map.get("cpn");   //公司名
            baseInformation.IsManager = map.get("ismag");   //是否是管理员
        }
        return baseInformation;
    }

    @Override
    public List<BaseInformation> JsonToObjList(String json) {
        return null;
    }

    @Override
    public String ObjToJson(BaseInformation obj) {
        return null;
    }

    @Override
    public String ObjListToJson(List<BaseInformation> objList) {
        return null;
    }
}
