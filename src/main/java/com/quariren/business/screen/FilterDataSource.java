package com.quariren.business.screen;

import com.quariren.business.entities.Salesman;
import com.quariren.business.services.UserCache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FilterDataSource {

    public static final int FILTER_DATA_TYPE_LOCATION = 1;
    public static final int FILTER_DATA_TYPE_DISTANCE = 2;

    /** 创建最近12个月(yyyy-MM)的候选内容 */
    public static String[] createPriceFilterItems() {
        List<String> bList = new ArrayList<String>();
        String[] beRevied = null;
        for (int i = 0; i < 12; i++) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
            Calendar ca = Calendar.getInstance();
            ca.setTime(new Date());
            ca.add(Calendar.MONTH, -i);
            Date lastMonth = ca.getTime();
            String date = sdf.format(lastMonth);
            bList.add(date);
        }
        beRevied = (String[]) bList.toArray(new String[bList.size()]);
        return beRevied;

    }


    /** 创建过滤业务员的候选内容 */
    public static String[] createSortFilterItems() {
        String[] beRevied = null;
        if (UserCache.Sign == null){
            if(UserCache.Isman.equals("0")){
                beRevied = new String[] {UserCache.UserName};
            }
            if(UserCache.Isman.equals("1")){
                List<String> bList = new ArrayList<String>();
                List<Salesman> salesmanList = UserCache.SalesmanList;
                if(salesmanList ==null){
                    bList.add("全部");
                } else if(salesmanList!=null){
                    bList.add("全部");
                    for(int i=0;i<salesmanList.size();i++){
                        bList.add(salesmanList.get(i).SalesmanName);
                    }
                }

                beRevied = (String[]) bList.toArray(new String[bList.size()]);
            }
        }else if(UserCache.Sign.equals("1")){
            beRevied = new String[] { UserCache.SignName };
        }
        return beRevied;
    }

    /** 当前选择的过滤的是什么 */
    public static String getDataTypeName(int type) {
        String filterDataTypeName = "";
        if (FilterDataSource.FILTER_DATA_TYPE_LOCATION == type) {
            filterDataTypeName = "所属商圈";
        } else if (FilterDataSource.FILTER_DATA_TYPE_DISTANCE == type) {
            filterDataTypeName = "快递员";
        }
        return filterDataTypeName;
    }



}
