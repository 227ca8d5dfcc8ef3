/*
 * Holds one column definition: ID keys the row maps, Type picks input or text cells, Width sizes
 * the column and Text is the header caption; fromJson builds a list from a JSON array.
 */
package com.quariren.business.controls.table;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TableTitle {

    public String ID;
    public String Text;
    public String Type;
    public String Width;

    public static List<TableTitle> fromJson(String titleStr) {
        List<TableTitle> titleList = new ArrayList<TableTitle>();
        // Each array element is read as a map of strings; an absent key gives a null field.
        List<Map<String, String>> list = JSON.parseObject(titleStr, new TypeReference<List<Map<String, String>>>(){});

        for (Map<String, String> map : list) {
            TableTitle title = new TableTitle();
            title.ID = map.get("id");
            title.Text = map.get("text");
            title.Width = map.get("width");
            title.Type = map.get("type");
            titleList.add(title);
        }

        return titleList;
    }

}
