/*
 * Holds one footer cell definition, whose Text and Width MyTableView reads, and builds a list of
 * them from a JSON array of string maps.
 */
package com.quariren.business.controls.table;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TableFoot {

    public String ID;
    public String Text;
    public String Type;
    public String Width;

    /**
     * Reads the keys "id", "text", "width" and "type"; an absent key leaves that field null.
     */
    public static List<TableFoot> fromJson(String footStr) {
        List<TableFoot> footList = new ArrayList<TableFoot>();
        List<Map<String, String>> list = JSON.parseObject(footStr, new TypeReference<List<Map<String, String>>>(){});

        for (Map<String, String> map : list) {
            TableFoot foot = new TableFoot();
            foot.ID = map.get("id");
            foot.Text = map.get("text");
            foot.Width = map.get("width");
            foot.Type = map.get("type");
            footList.add(foot);
        }

        return footList;
    }

}
