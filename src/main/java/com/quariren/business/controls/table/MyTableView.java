/*
 * Displays a table built from column definitions, a list of row maps and optional footer cells,
 * keeping a number of leading columns fixed while the rest scroll sideways together. InitData
 * stores the lists, rebuilds header and footer, then installs MyListAdapter, whose getView creates
 * row cells from the column definitions and fills them from the row map keyed by each column's ID.
 * Touches on the header, footer or list are forwarded to the header and footer horizontal scroll
 * views, and every newly created row registers a listener on the header scroll view to follow it.
 * Text typed into "input" cells is written back into the same row maps passed to InitData.
 */
package com.quariren.business.controls.table;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.mcknbusiness.R;
import com.quariren.business.utils.SizeUtil;
import com.quariren.business.utils.TypeUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyTableView extends LinearLayout {

    // 最左边固定列数量
    private int mFrozenColumns;

    // 表头
    private List<TableTitle> mTableHeader;

    // 表体
    private List<Map<String, String>> mTableData;

    // 表尾
    private List<TableFoot> mTableFooter;

    // 行点击事件
    private MyTableRowClickListener mRowClickListener;

    // 表头显示颜色
    private int mHeaderColor = Color.parseColor("#FF9500");


    /**
     * 行点击事件监听
     */
    public interface MyTableRowClickListener {
        /**
         * 行点击事件
         * @param rowData 行数据
         */
        void onClick(Map<String, String> rowData);
    }

    private Context context = null;

    private LinearLayout mHead = null;

    /**
     * Body rows; its adapter is replaced by a new MyListAdapter on every InitData, and no rows
     * appear before the first call.
     */
    private ListView TableList = null;

    private LinearLayout mFoot = null;

    /**
     * Every constructor ends in the three-argument one, which inflates the layout.
     */
    public MyTableView(Context context) {
        this(context, null);
    }

    public MyTableView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        this.context = context;

        // Inflating with this as root attaches the layout's children to this LinearLayout and
        // returns this, so the lookups below search the inflated tree.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_control_mytableview, this);

        // 实例化表头控件
        this.mHead = (LinearLayout) view.findViewById(R.id.head);
        // 配置表头控件
        this.mHead.setFocusable(true);
        this.mHead.setClickable(true);
        // 设置表头颜色
        this.mHead.setBackgroundColor(this.mHeaderColor);
        // Header, list and footer each get their own instance of the same forwarding listener, so
        // a touch on any of them reaches both scroll views.
        this.mHead.setOnTouchListener(new ListViewAndHeadViewTouchListener());

        // 实例化表体控件
        this.TableList = (ListView) view.findViewById(R.id.listView1);
        // 配置表体控件
        this.TableList.setOnTouchListener(new ListViewAndHeadViewTouchListener());


        // 实例化表尾控件
        this.mFoot = (LinearLayout) view.findViewById(R.id.foot);
        // 配置表尾控件
        this.mFoot.setFocusable(true);
        this.mFoot.setClickable(true);
        // 设置表尾颜色
        this.mFoot.setBackgroundColor(this.mHeaderColor);
        this.mFoot.setOnTouchListener(new ListViewAndHeadViewTouchListener());

    }

    public MyTableView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    /**
     * 初始化控件数据
     * @param FrozenColumns 最左边固定列数量
     * @param titleList 表头数据
     * @param dataList 表体数据
     * @param footList 表尾数据
     * @return MyTableView
     */
    public MyTableView InitData(int FrozenColumns, List<TableTitle> titleList, List<Map<String, String>> dataList, List<TableFoot> footList) {
        // 传递参数
        mFrozenColumns = FrozenColumns;
        mTableHeader = titleList;
        // Lists are kept by reference, not copied, so edits in input cells later land in the
        // caller's own row maps.
        mTableData = dataList;
        mTableFooter = footList;

        // 初始化表头
        this.InitHeader();

        // 初始化表体
        // The rows of an earlier InitData are dropped, so they stop following the header.
        ((HScrollView) mHead.findViewById(R.id.HScrollView)).ClearOnScrollChangedListeners();
        // getCount reads mTableData, so dataList must be non-null; the header list stored above is
        // what getView uses to build cells.
        MyListAdapter dataAdapter = new MyListAdapter(context);
        this.TableList.setAdapter(dataAdapter);  //显示在界面上

        // 初始化表尾
        this.InitFooter();

        // Returning this lets InitData be chained after construction.
        return this;
    }

    /**
     * 初始化表头
     */
    private void InitHeader() {
        // Returns before clearing, so a null or empty title list leaves any header from an earlier
        // InitData in place.
        if (mTableHeader == null || mTableHeader.size() == 0) {
            return;
        }

        LinearLayout headFrozen = (LinearLayout) mHead.findViewById(R.id.FrozenLayout);
        headFrozen.removeAllViews();

        LinearLayout headScrollable = (LinearLayout) mHead.findViewById(R.id.ScrollAbleLayout);
        headScrollable.removeAllViews();


        for (int i = 0; i < mTableHeader.size(); i++) {
            TableTitle title = mTableHeader.get(i);
            String titleText = title.Text;
            // InitFooter and InitTableRowViews compute widths with the same formula, which keeps
            // header, footer and cells aligned column by column.
            int width = SizeUtil.dip2px(context, TypeUtil.toFloat(title.Width, 0.0F));

            TextView titleView = new TextView(context);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;

            titleView.setLayoutParams(params);
            titleView.setGravity(Gravity.CENTER);
            titleView.setText(titleText);
            titleView.setTextColor(getResources().getColor(R.color.white));

            // With mFrozenColumns = 2 and five titles, titles 0 and 1 go to the frozen part and 2
            // to 4 to the scrollable part; 0 makes every column scroll.
            if (i >= mFrozenColumns) {
                headScrollable.addView(titleView);
            } else {
                headFrozen.addView(titleView);
            }
        }
    }

    /**
     * 初始化表尾
     */
    private void InitFooter() {
        // Same early return as the header: a null or empty footer list keeps the previous footer
        // views.
        if (mTableFooter == null || mTableFooter.size() == 0) {
            return;
        }

        LinearLayout footFrozen = (LinearLayout) mFoot.findViewById(R.id.FrozenLayout);
        footFrozen.removeAllViews();

        LinearLayout footScrollable = (LinearLayout) mFoot.findViewById(R.id.ScrollAbleLayout);
        footScrollable.removeAllViews();


        for (int i = 0; i < mTableFooter.size(); i++) {
            TableFoot foot = mTableFooter.get(i);
            String titleText = foot.Text;
            int width = SizeUtil.dip2px(context, TypeUtil.toFloat(foot.Width, 0.0F));

            TextView titleView = new TextView(context);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;

            titleView.setLayoutParams(params);
            titleView.setGravity(Gravity.CENTER);
            titleView.setText(titleText);
            titleView.setTextColor(getResources().getColor(R.color.white));

            if (i >= mFrozenColumns) {
                footScrollable.addView(titleView);
            } else {
                footFrozen.addView(titleView);
            }
        }
    }

    /**
     * 初始化当前单元格view
     *
     * @param holder a ViewHolder object containing row cell UI reference
     * @param position 视图索引
     */
    private void InitTableRowViews(MyListAdapter.ViewHolder holder, final int position) {
        // Runs once per newly inflated row: it builds one cell per header column and files it by
        // column ID, so InitTableRowData can refill the same views for whatever position the row
        // is reused at.
        if (mTableHeader == null || mTableHeader.size() == 0) {
            return;
        }

        for (int i = 0; i < mTableHeader.size(); i++) {
            TableTitle title = mTableHeader.get(i);
            int width = SizeUtil.dip2px(context, TypeUtil.toFloat(title.Width, 0.0F));
            String ID = title.ID;
            String Type = title.Type;
            View cellView = null;

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;


            if ("input".equals(Type)) {
                // An "input" column gets an editable numeric field whose watcher writes back to
                // the data; a "text" column gets a read-only label.
                cellView = new EditText(context);

                cellView.setLayoutParams(params);
                cellView.setBackgroundResource(R.drawable.shape_control_mytableview_edittext);

                // 最多输入 7 个字符
                ((EditText)cellView).setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});

                // 显示居中
                ((EditText)cellView).setGravity(Gravity.CENTER);

                // 文本颜色
                ((EditText)cellView).setTextColor(getResources().getColor(R.color.black));

                // 配置只能输入数字(0~9)和小数点.
                ((EditText)cellView).setKeyListener(new DigitsKeyListener(false, true));

                // 配置文本事件监听
                holder.textChangedListeners.put(ID, new TextChangedListener(position, ID));
                ((EditText)cellView).addTextChangedListener(holder.textChangedListeners.get(ID));

                // 获得焦点时，全选所有文本
                ((EditText)cellView).setSelectAllOnFocus(true);

            } else if ("text".equals(Type)) {
                cellView = new TextView(context);

                cellView.setLayoutParams(params);
                ((TextView)cellView).setGravity(Gravity.CENTER);
                ((TextView)cellView).setTextColor(getResources().getColor(R.color.black));
            }

            if (i >= mFrozenColumns) {
                holder.ScrollAbleLayout.addView(cellView);
                // Cells are stored by column ID, so two titles sharing an ID leave only the later
                // view in the map, and only that one receives row data.
                holder.ScrollAbleViews.put(ID, cellView);
            } else {
                holder.FrozenLayout.addView(cellView);
                holder.FrozenViews.put(ID, cellView);
            }
        }
    }

    /**
     * 初始化当前单元格view，动态加载数据
     *
     * @param holder a ViewHolder object containing row cell UI reference
     * @param position 视图索引
     */
    private void InitTableRowData(MyListAdapter.ViewHolder holder, int position) {
        // Runs on every bind, fresh or recycled, and reads mTableData.get(position); a row map
        // lacking a column's ID yields null, which setText shows as empty.
        if (mTableHeader == null || mTableHeader.size() == 0) {
            return;
        }

        for (String key : holder.FrozenViews.keySet()) {
            View cellView = holder.FrozenViews.get(key);
            String rowKeyData = mTableData.get(position).get(key);

            if (cellView instanceof EditText) {
                // 监听器中会更改数据源，在setText方法前一定要先执行removeTextChangedListener移除前面设置的监听器。
                // 否则还是会出现position顺序问题。
                if (holder.textChangedListeners.get(key) != null) {
                    ((EditText) cellView).removeTextChangedListener(holder.textChangedListeners.get(key));
                    ((EditText) cellView).setText(rowKeyData);
                    // A holder first made for row 3 and now shown at row 12 gets a watcher writing
                    // to row 12; because setText ran while the old watcher was detached, row 3's
                    // map keeps its own value.
                    holder.textChangedListeners.put(key, new TextChangedListener(position, key));
                    ((EditText) cellView).addTextChangedListener(holder.textChangedListeners.get(key));

                } else {
                    ((EditText) cellView).setText(rowKeyData);
                }

            } else if (cellView instanceof TextView) {
                ((TextView)cellView).setText(rowKeyData);
            }

        }

        // Scrollable cells are cast to TextView. An input cell among them has its watcher taken
        // off and bound to the new position the same way as a frozen one.
        for (String key : holder.ScrollAbleViews.keySet()) {
            TextView cellView = (TextView)holder.ScrollAbleViews.get(key);
            String rowKeyData = mTableData.get(position).get(key);
            cellView.removeTextChangedListener(holder.textChangedListeners.get(key));
            cellView.setText(rowKeyData);
            if (cellView instanceof EditText) {
                holder.textChangedListeners.put(key, new TextChangedListener(position, key));
                cellView.addTextChangedListener(holder.textChangedListeners.get(key));
            }
        }

    }


    /**
     * 设置[行点击]事件监听器
     * @param listener 监听器对象
     */
    public void setOnTableRowClickListener(MyTableRowClickListener listener) {
        // The row click handlers read this field at click time, so setting it after InitData still
        // affects rows already on screen.
        this.mRowClickListener = listener;
    }


    /**
     * Returning false leaves the event to the touched view too, so list scrolling and row clicks
     * still work while the header and footer scroll views get the same motion.
     */
    class ListViewAndHeadViewTouchListener implements OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            //当列表和表头或者表尾滑动的时候，都要同步
            HScrollView headScrollView = (HScrollView) mHead.findViewById(R.id.HScrollView);
            headScrollView.onTouchEvent(event);

            HScrollView footScrollView = (HScrollView) mFoot.findViewById(R.id.HScrollView);
            footScrollView.onTouchEvent(event);

            return false;
        }
    }

    /**
     * Binds one input cell to a fixed row position and column ID; only afterTextChanged does work,
     * storing the cell's whole current text into that row map.
     */
    class TextChangedListener implements TextWatcher {

        private int position = 0;

        private String id ="";

        TextChangedListener(int position, String id) {
            this.position = position;
            this.id = id;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        public void afterTextChanged(Editable s) {
            // Fires on each keystroke and on any setText while attached; typing 12.5 stores "1",
            // "12", "12." and "12.5" in turn.
            mTableData.get(position).put(this.id, s.toString());
        }
    }

    /**
     * 循环对象
     */
    public class MyListAdapter extends BaseAdapter {

        LayoutInflater inflater;
        Context context;


        public MyListAdapter(Context context) {
            this.context = context;
            // The context is cast to Activity, so the table needs an Activity context; any other
            // context throws ClassCastException when InitData builds the adapter.
            inflater = ((Activity) this.context).getLayoutInflater();
        }

        @Override
        public int getCount() {
            return MyTableView.this.mTableData.size();
        }

        @Override
        public Map<String, String> getItem(int position) {
            return MyTableView.this.mTableData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position ,  View convertView, ViewGroup parent) {

            ViewHolder holder;
            // Only a fresh row inflates and builds its cells; a recycled convertView keeps the
            // holder, cells and header scroll listener from its creation and only gets new data
            // below.
            if (convertView == null) {
                synchronized (this.context) {
                    convertView = this.inflater.inflate(R.layout.layout_control_mytableview_item, null);

                    holder = new ViewHolder();
                    holder.HScrollView = (HScrollView) convertView.findViewById(R.id.HScrollView);
                    holder.FrozenLayout = (LinearLayout) convertView.findViewById(R.id.FrozenLayout);
                    holder.ScrollAbleLayout = (LinearLayout) convertView.findViewById(R.id.ScrollAbleLayout);

                    InitTableRowViews(holder, position);

                    HScrollView headScrollView = (HScrollView) mHead.findViewById(R.id.HScrollView);
                    // Each new row registers a listener on the header scroll view, kept until the
                    // next InitData, so recycled rows keep following header scrolling.
                    headScrollView.AddOnScrollChangedListener(new OnScrollChangedListenerImp(holder.HScrollView));

                    convertView.setTag(holder);
                }
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            //进行数据与视图的绑定
            if (position % 2 == 0)
            {
                // Even positions (0, 2, …) are gray and odd ones white; the colour is set on every
                // bind because a recycled view may come from a row of the other parity.
                convertView.setBackgroundColor(Color.parseColor("#ffd0d0d0"));
            }
            else
            {
                convertView.setBackgroundColor(Color.parseColor("#ffffff"));
            }

            // 设置 Cell 数据
            InitTableRowData(holder, position);

            // 给单元格设置点击事件
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mRowClickListener != null) {
                        mRowClickListener.onClick(mTableData.get(position));
                    }
                }
            });

            return convertView;
        }

        /**
         * Per-row cache: the row's scroll view, its two cell containers, and maps from column ID
         * to cell view and to the watcher currently attached to that input cell.
         */
        class ViewHolder {
            HScrollView HScrollView;
            LinearLayout FrozenLayout;
            LinearLayout ScrollAbleLayout;
            Map<String, View> FrozenViews = new HashMap<>();
            Map<String, View> ScrollAbleViews = new HashMap<>();
            Map<String, TextChangedListener> textChangedListeners = new HashMap<>();
        }

        class OnScrollChangedListenerImp implements HScrollView.OnScrollChangedListener {
            HScrollView mRowScrollView;
            public OnScrollChangedListenerImp(HScrollView rowScrollView) {
                mRowScrollView = rowScrollView;
            }

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Moves this row's scroll view to whatever offset it is handed, animated by
                // smoothScrollTo.
                mRowScrollView.smoothScrollTo(l, t);
            }
        }
    }

}
