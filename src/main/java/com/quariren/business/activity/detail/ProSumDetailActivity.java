/*
 * Declares an activity that accepts table row clicks but takes no action on them.
 */
package com.quariren.business.activity.detail;

import com.quariren.business.abstracts.BaseActivity;
import com.quariren.business.controls.table.MyTableView;

import java.util.Map;

public class ProSumDetailActivity extends BaseActivity implements MyTableView.MyTableRowClickListener{

	@Override
	public void onClick(Map<String, String> RowData) {
		
	}
}
