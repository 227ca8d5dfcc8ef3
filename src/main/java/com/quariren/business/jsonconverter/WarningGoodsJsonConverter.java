package com.quariren.business.jsonconverter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.quariren.business.entities.WarGoods;
import com.quariren.business.utils.TypeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *@Description: 商业库存不足订单商品json转换器
 *@ClassName: WarningGoodsJsonConverter
 */
public class WarningGoodsJsonConverter extends AbstractJsonConverter<WarGoods> {

	@Override
	public WarGoods JsonToObj(String json) {
		
		WarGoods warGoods = null;
		Map<String,String> map = JSON.parseObject(json, new TypeReference<Map<String,String>>(){});
		
		// {} yields null.
		if(map != null && map.size() > 0){
			warGoods = MapToSingle(map);
		}
		
		return warGoods;
	}
	
	/**
	 * Guards against null and empty maps because list elements arrive unchecked. Absent text keys
	 * give null fields, and absent numeric keys are passed to TypeUtil as null.
	 */
	private WarGoods MapToSingle(Map<String,String> map){
		WarGoods warGoods = null;
		if(map != null && map.size() > 0){
			warGoods = new WarGoods();
			warGoods.GoodsId = map.get("gdid");
			warGoods.GoodsName = map.get("gdn");
			warGoods.GoodsImgURL = map.get("gpurl");
			warGoods.SKUID = map.get("skuid");
			warGoods.CategroyName = map.get("skun");
			warGoods.CurrentPrice = TypeUtil.toDouble(map.get("cp"));
			warGoods.PrimePeice = TypeUtil.toDouble(map.get("pp"));
			warGoods.Unit = map.get("unit");
			warGoods.GoodsAllNum = TypeUtil.toInt(map.get("qut"));
			warGoods.GoodsSequence = TypeUtil.toInt(map.get("gdseq"));
		}
		
		return warGoods;
	}

	@Override
	public List<WarGoods> JsonToObjList(String json) {
		
		List<WarGoods> returnValue=null;
		List<Map<String,String>> list = JSON.parseObject(json, new TypeReference<List<Map<String,String>>>(){});
		
		// [] returns null, so an order whose nested goods array is [] ends up with a null goods
		// list in WarningJsonConverter. A non-empty array gives a list without any null or {}
		// elements.
		if(list != null && list.size() > 0){
			returnValue = new ArrayList<WarGoods>();
			for(Map<String,String> map:list){
				WarGoods wg = MapToSingle(map);
				if(wg != null)
					returnValue.add(wg);
			}
		}
		
		return returnValue;
	}

	@Override
	public String ObjToJson(WarGoods obj) {
		return null;
	}

	@Override
	public String ObjListToJson(List<WarGoods> objList) {
		return null;
	}

}
