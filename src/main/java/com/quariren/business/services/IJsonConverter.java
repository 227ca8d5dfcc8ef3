package com.quariren.business.services;

import java.util.List;

/** 处理数据格式的接口 */
public interface IJsonConverter<T> {

	/** 从Json结果集转换为集合的过程 */
	List<T> JsonToObjList(String json);

	/** 从Json结果集转换为单个对象的过程 */
	T JsonToObj(String json);

	/** 从Json结果集转换为单个字串的过程 */
	String JsonToString(String json, String fieldName);

	/** 从集合转换为Json格式 */
	String ObjListToJson(List<T> objList);

	/** 从对象转换为Json格式 */
	String ObjToJson(T obj);
}
