/*
 * Reads one JSON object into a RestaurantDetail holding contact, region, address and coordinate
 * strings. JsonToObj parses it with fastjson into a string map, and MapToSingle copies seven
 * entries.
 */
package com.quariren.business.jsonconverter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.quariren.business.entities.RestaurantDetail;

import java.util.List;
import java.util.Map;

public class RestaurantDetailJsonConverter extends AbstractJsonConverter<RestaurantDetail> {

	@Override
	public RestaurantDetail JsonToObj(String json) {
		RestaurantDetail restaurantDetail = null;
        Map<String, String> map = JSON.parseObject(json, new TypeReference<Map<String, String>>(){});
        if(map != null && map.size() > 0) {
        	restaurantDetail = this.MapToSingle(map);
        }
        return restaurantDetail;
	}
	
	/**
	 * Returns null for a null or empty map. Missing keys leave the matching fields null.
	 */
	private RestaurantDetail MapToSingle(Map<String, String> map) {
		RestaurantDetail restaurantDetail = null;
        if(map != null && map.size() > 0) {
        	restaurantDetail = new RestaurantDetail();
        	restaurantDetail.ConsigneeName = map.get("pes");
         	restaurantDetail.ConsigneePhone = map.get("pho");
          	restaurantDetail.RegionalName = map.get("an");
         	restaurantDetail.RegionalCode = map.get("ac");
         	restaurantDetail.DetailAddress = map.get("addr");
         	// Longitude and latitude are kept as strings, so numeric parsing is left to whoever
         	// reads them.
         	restaurantDetail.Lng = map.get("lng");
         	restaurantDetail.Lat = map.get("lat");
        }
        return restaurantDetail;
	}
	

	@Override
	public List<RestaurantDetail> JsonToObjList(String json) {
		return null;
	}
	
	@Override
	public String ObjToJson(RestaurantDetail obj) {
		return null;
	}

	@Override
	public String ObjListToJson(List<RestaurantDetail> objList) {
		return null;
	}
}
