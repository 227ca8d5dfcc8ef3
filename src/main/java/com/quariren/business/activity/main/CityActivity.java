/*
 * Lists the managed regions cached in UserCache.ManageRegList and lets the user pick one as the
 * current city. A row click stores that region's RegionAcc in UserCache.City and closes the
 * screen; the back button closes it without changing the city. Both paths return result code 1005,
 * so only UserCache.City shows whether a pick happened.
 */
package com.quariren.business.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.mcknbusiness.R;
import com.quariren.business.abstracts.BaseActivity;
import com.quariren.business.controls.topnav.AbstractNavLMR;
import com.quariren.business.entities.ManageRegion;
import com.quariren.business.services.UserCache;

import java.util.List;

public class CityActivity extends BaseActivity {
    private AbstractNavLMR nav = null;
    private ListView listView;

    private List<ManageRegion> manageRegionList;
    protected ArrayAdapter<ManageRegion> dataAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_city);

        nav = (AbstractNavLMR) findViewById(R.id.top_nav);
        nav.setOnLeftClickListener(new AbstractNavLMR.OnNavClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = getIntent();
                setResult(1005, i);
                CityActivity.this.finish();
            }
        });


        listView = (ListView) findViewById(R.id.lv_city);
        manageRegionList = UserCache.ManageRegList;
        // With no cached list, no adapter is set and the list stays empty.
        if (manageRegionList != null) {
            dataAdapter = new MyListAdapter(CityActivity.this, manageRegionList);
            listView.setAdapter(dataAdapter);
        }

    }

    //ListAdapter
    public class MyListAdapter extends ArrayAdapter<ManageRegion> {
        private Activity activity = null;
        private LayoutInflater inflater = null;

        public MyListAdapter(Activity activity, List<ManageRegion> listItems) {
            // Resource id 0 is passed because getView below inflates its own row layout.
            super(activity, 0, listItems);
            this.activity = activity;
            this.inflater = LayoutInflater.from(this.activity);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ManageRegion manageRegion = getItem(position);
            ViewHolder holder = null;
            // A recycled row reuses the ViewHolder stored in its tag, which skips inflation and
            // the findViewById lookup.
            if(convertView == null){
                convertView = inflater.inflate(R.layout.city_list_menu,null);
                holder = new ViewHolder();
                holder.city_name = (TextView)convertView.findViewById(R.id.city_name);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder)convertView.getTag();
            }
            holder.city_name.setText(manageRegion.RegionName);
            // The click listener is replaced on every bind, so a recycled row always acts on the
            // region at its current position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserCache.City = manageRegion.RegionAcc;
                    Intent i = getIntent();
                    setResult(1005, i);
                    CityActivity.this.finish();
                }
            });
            return convertView;
        }
    }

    static class ViewHolder {
        private TextView city_name;
    }

}
