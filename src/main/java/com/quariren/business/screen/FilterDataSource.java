/*
 * Builds the option lists for the filter menus: a rolling twelve-month list, a salesman list
 * chosen from the logged-in user's cached state, and the label for a filter type code. Every
 * method is static and reads the clock or UserCache when it is called. Nothing is stored here, so
 * each call reflects the state at that moment, and each call returns a new array.
 */
package com.quariren.business.screen;

import com.quariren.business.entities.Salesman;
import com.quariren.business.global.Constants;
import com.quariren.business.services.UserCache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FilterDataSource {

    /**
     * Type codes understood by getDataTypeName; any other int maps to an empty label.
     */
    public static final int FILTER_DATA_TYPE_LOCATION = 1;
    public static final int FILTER_DATA_TYPE_DISTANCE = 2;

    /** 创建最近12个月(yyyy-MM)的候选内容 */
    public static String[] createMonthFilterItems() {
        List<String> months = new ArrayList<String>();
        // Index 0 is the current month and index 11 is eleven months back, so the newest month
        // comes first. Calendar.add rolls the year, so stepping back from January gives December
        // of the previous year.
        for (int i = 0; i < 12; i++) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
            Calendar ca = Calendar.getInstance();
            ca.setTime(new Date());
            ca.add(Calendar.MONTH, -i);
            Date lastMonth = ca.getTime();
            String date = sdf.format(lastMonth);
            months.add(date);
        }
        return months.toArray(new String[months.size()]);

    }


    /** 创建过滤业务员的候选内容 */
    public static String[] createSalesmanFilterItems() {
        String[] items = null;
        // When Sign is null, the list depends on Isman. Otherwise Sign must equal Constants.SIGN
        // to yield the single SignName. Any other Sign, or an Isman other than "0" or "1", leaves
        // items null.
        if (UserCache.Sign == null){
            if(UserCache.Isman.equals("0")){
                items = new String[] {UserCache.UserName};
            }
            if(UserCache.Isman.equals("1")){
                List<String> names = new ArrayList<String>();
                List<Salesman> salesmanList = UserCache.SalesmanList;
                if(salesmanList ==null){
                    // The 全部 entry is always first, so with three cached salesmen the array has
                    // four items and position i+1 holds salesmanList.get(i).SalesmanName.
                    names.add("全部");
                } else if(salesmanList!=null){
                    names.add("全部");
                    for(int i=0;i<salesmanList.size();i++){
                        names.add(salesmanList.get(i).SalesmanName);
                    }
                }

                items = names.toArray(new String[names.size()]);
            }
        }else if(UserCache.Sign.equals(Constants.SIGN)){
            items = new String[] { UserCache.SignName };
        }
        return items;
    }

    /** 当前选择的过滤的是什么 */
    public static String getDataTypeName(int type) {
        String filterDataTypeName = "";
        // Codes other than the two constants fall through and return the empty string, never null.
        if (FilterDataSource.FILTER_DATA_TYPE_LOCATION == type) {
            filterDataTypeName = "所属商圈";
        } else if (FilterDataSource.FILTER_DATA_TYPE_DISTANCE == type) {
            filterDataTypeName = "快递员";
        }
        return filterDataTypeName;
    }



}
