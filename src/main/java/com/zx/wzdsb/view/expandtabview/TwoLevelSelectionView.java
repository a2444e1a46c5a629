/*
 * A two-column drop-down: the first column lists groups, and the second lists the children of the
 * chosen group. requestData sends request code 0, and onResponse parses a TwoLevelSelectBean and
 * calls populate when ret is "1001". populate builds firstLevelNames, with "全部" at index 0, and
 * secondLevelMap, keyed by first-level index. It also wires both ChoiceAdapters. Clicking the
 * first column swaps the shared secondLevelNames contents. Clicking the second column turns both
 * indexes back into bean ids and names for the OnTwoLevelSelectListener. enableLimited,
 * disableLimited and selectByValue reuse the same lists and adapters.
 */
package com.zx.wzdsb.view.expandtabview;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.zx.wzdsb.R;
import com.zx.wzdsb.bean.TwoLevelSelectBean;
import com.zx.wzdsb.net.DefaultHttpRequester;
import com.zx.wzdsb.net.HttpCallback;
import com.zx.wzdsb.net.HttpRequester;
import com.zx.wzdsb.tools.Logger;
import com.zx.wzdsb.tools.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Random;

/**
 * @description EXPANDVIEW两级选择view
 */
public class TwoLevelSelectionView extends LinearLayout implements HttpCallback, ExpandableChild {
    public static final int TYPE_ENTERPRISE = 0;
    public static final int TYPE_AREA_DETAIL = 1;

    private final int offset = 0;

    private int type = -1;
    private Context context;
    private LayoutInflater inflater;
    private ListView firstListView;
    private ListView secondListView;
    private ChoiceAdapter firstAdapter;
    private ChoiceAdapter secondAdapter;

    /**
     * When true, populate leaves out all bean groups, so only the "全部" row remains in each column.
     */
    private boolean limited = false;

    private ArrayList<String> firstLevelNames = new ArrayList<String>(); //第一级列表
    /**
     * A single-entry list shared as the second column for first-level row 0.
     */
    private final LinkedList<String> allOnlyList;
    private LinkedList<String> secondLevelNames = new LinkedList<String>(); //默认显示第二级列表数据
    /**
     * Keys run from 0 to the group count with no gaps, so comparing a position with size() is
     * enough to know the key exists.
     */
    private SparseArray<LinkedList<String>> secondLevelMap = new SparseArray<LinkedList<String>>(); //第二级列表map
    /**
     * Index into firstLevelNames; index 0 is "全部" and index i maps to bean group i - 1.
     */
    private int firstSelected = 0; //第一个列表选中行
    private int secondSelected = 0; //第二个列表选中行

    private String selectedName = ""; //最终选中数据
    private String selectedCategoryId = "", selectedSubId = "";
    private String selectedCategoryName = "", selectedSubName = "";

    private OnTwoLevelSelectListener listener;

    private HttpRequester requester = new DefaultHttpRequester();
    private Gson gson = new Gson();
    private TwoLevelSelectBean data;

    public Random random = new Random();


    public TwoLevelSelectionView(Context context, String selectText, int type) {
        super(context);
        this.context = context;
        this.type = type;
        this.selectedName = selectText;
        inflater = (LayoutInflater) context.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);

        // Sends the request with limited left false, so the response builds the full list.
        requestData();
        inflater.inflate(R.layout.view_region, this, true);
        firstListView = (ListView) findViewById(R.id.listView);
        secondListView = (ListView) findViewById(R.id.listView2);
        allOnlyList = new LinkedList<>();
        allOnlyList.add("全部");
    }

    public TwoLevelSelectionView(Context context, String selectText, int type, String enterpriseAll) {
        super(context);
        this.context = context;
        this.type = type;
        this.selectedName = selectText;
        inflater = (LayoutInflater) context.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.view_region, this, true);
        firstListView = (ListView) findViewById(R.id.listView);
        secondListView = (ListView) findViewById(R.id.listView2);
        allOnlyList = new LinkedList<>();
        allOnlyList.add("全部");

        // Only "1" gives the full list; any other value keeps just the "全部" rows.
        if (enterpriseAll.equals("1")) {
            limited = false;
        } else {
            limited = true;
        }
        requestData();
    }

    /**
     *
     * 启用限制：列表只保留“全部”项
     */
    public void enableLimited() {
        // Clears the shared lists in place so the existing adapters, bound to those same lists,
        // show the rebuilt rows.
        limited = true;
        firstLevelNames.clear();
        secondLevelMap.clear();
        secondLevelNames.clear();
        populate();
    }

    /**
     *
     * 取消限制：显示完整列表
     */
    public void disableLimited() {
        // populate reads the bean when not limited, so the response must already have arrived.
        limited = false;
        firstLevelNames.clear();
        secondLevelMap.clear();
        secondLevelNames.clear();
        populate();
    }

    public void selectByValue(String firstKey, String secondKey) {
        // Does nothing unless both keys are given. The first key must equal a first-level name
        // exactly.
        if(firstKey ==null || secondKey == null) return;

        /**
         * 设置默认选中的item
         */
        for (int i = 0; i < firstLevelNames.size(); i++) {
            if (firstLevelNames.get(i).equals(firstKey)) {
                firstAdapter.setSelectedPosition(i);
                secondLevelNames.clear();

                //修改第二个列表数据
                if (i < secondLevelMap.size()) {
                    // Fills the second column with the matched group's children, ready for the
                    // second key to be matched.
                    secondLevelNames.addAll(secondLevelMap.get(i));
                }
                firstSelected = i;

                break;
            }
        }

        for (int j = 0; j < secondLevelNames.size(); j++) {
            // The "不限" entry is compared with it removed, so a blank or whitespace-only second key
            // selects it.
            if (secondLevelNames.get(j).replace("不限", "").equals(secondKey.trim())) {
                secondAdapter.setSelectedPosition(j);
                secondSelected = j;
                break;
            }
        }

        setDefaultSelect();
    }

    /**
     * Appends to the lists without clearing them, so callers other than the first response clear
     * them first.
     */
    private void populate() {
        firstLevelNames.add("全部");
        secondLevelMap.put(0, allOnlyList);

        if (!limited) {
            // Group i becomes first-level row i + 1, with "不限" followed by its children in
            // secondLevelMap under key i + 1.
            for (int i = 0; i < data.getData().size(); i++) {
                firstLevelNames.add(data.getData().get(i).getName());

                LinkedList<String> items = new LinkedList<String>();
                items.add("不限");
                for (int t = 0; t < data.getData().get(i).getData().size(); t++) {
                    items.add(data.getData().get(i).getData().get(t).getName());
                }

                secondLevelMap.put(i + 1, items);
            }
        }

        /**
         * ListView 1
         */
        if (firstAdapter == null) {
            // The adapter is created once, bound to firstLevelNames; later calls only notify it,
            // since that list is refilled in place.
            firstAdapter = new ChoiceAdapter(context, firstLevelNames,R.drawable.choose_item_selected,
                    R.drawable.choose_eara_item_selector);
        } else {
            firstAdapter.notifyDataSetChanged();
        }
        firstAdapter.setTextSize(13f);
        firstAdapter.setSelectedPosition(firstSelected);
        firstListView.setAdapter(firstAdapter);
        firstAdapter.setOnItemClickListener(new ChoiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Copies the group's children into the list the second adapter is bound to.
                // firstSelected changes only for positions that have a map entry.
                if (position < secondLevelMap.size()) {
                    secondLevelNames.clear();
                    secondLevelNames.addAll(secondLevelMap.get(position));
                    secondAdapter.notifyDataSetChanged();
                    firstSelected = position;
                }
            }
        });


        /**
         * ListView 2
         */
        if (firstSelected < secondLevelMap.size()) {
            // Fills the second column for the current first-level row; populate runs right after a
            // clear, so nothing is duplicated.
            secondLevelNames.addAll(secondLevelMap.get(firstSelected));
        }
        if (secondAdapter == null) {
            secondAdapter = new ChoiceAdapter(context, secondLevelNames,R.drawable.choose_item_right,
                    R.drawable.choose_plate_item_selector);
        } else {
            secondAdapter.notifyDataSetChanged();
        }
        secondAdapter.setTextSize(13f);
        secondAdapter.setSelectedPosition(secondSelected);
        secondListView.setAdapter(secondAdapter);
        secondAdapter.setOnItemClickListener(new ChoiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The raw entry text, so choosing "不限" keeps that word here, unlike populate's
                // default.
                selectedName = secondLevelNames.get(position);
                secondSelected = position;

                if (null != listener) {
                    // Indexes are shifted by one in both columns. For groups [G1{c1, c2}], first
                    // row 1 and second row 2 give G1's id and c2's id; second row 0 ("不限") gives
                    // empty sub fields.
                    if(firstSelected > 0) { //选中第一级
                        selectedCategoryId = data.getData().get(firstSelected - 1).getCategory_id();
                        selectedCategoryName = data.getData().get(firstSelected - 1).getName();

                        Logger.debug("aaa",secondSelected+"");

                        if(secondSelected > 0) { //选中第二级
                            selectedSubId = data.getData().get(firstSelected - 1).getData().get(secondSelected - 1).getCategory_id();
                            selectedSubName = data.getData().get(firstSelected - 1).getData().get(secondSelected - 1).getName();
                        } else { //不限
                            selectedSubId = "";
                            selectedSubName = "";
                        }
                    } else { //全部
                        selectedCategoryId = "";
                        selectedSubId = "";
                        selectedCategoryName = "";
                        selectedSubName = "";
                    }

                    listener.onSelected(selectedName, selectedCategoryId, selectedCategoryName,
                            selectedSubId, selectedSubName);

                }
            }
        });


        /**
         * 设置默认选中的item
         */
        if (secondSelected < secondLevelNames.size())
            selectedName = secondLevelNames.get(secondSelected);
        // The default name drops "不限", so a group's first row shows as an empty string.
        if (selectedName.contains("不限")) {
            selectedName = selectedName.replace("不限", "");
        }
        setDefaultSelect();
    }

    private void requestData() {
        // Sends request code 0, which onResponse handles, with a random 0–9998 suffix on the query
        // string. Any other type only shows a toast.
        Map<String, String> params = new HashMap<>();
        if (type == TYPE_ENTERPRISE) {
            String urlPredix = "http://api.classifieds.example/Enterprise/enterprise_category?";
            requester.request(0, urlPredix + random.nextInt(9999),
                    params, this);
        } else if (type == TYPE_AREA_DETAIL) {
            String urlPredix = "http://api.classifieds.example/Area/area_category_detail?";
            requester.request(0, urlPredix + random.nextInt(9999),
                    params, this);
        } else {
            ToastUtil.show(context, "读取列表数据失败");
        }
    }

    /**
     * 设置默认的选中效果
     */
    public void setDefaultSelect() {
        // Scrolls each ListView to its stored index; it does not change the adapters' highlighted
        // rows.
        firstListView.setSelection(firstSelected);
        secondListView.setSelection(secondSelected);
    }

    /**
     * 重置列表选中效果
     */
    public void resetSelection() {
        // Resets both indexes to 0 and scrolls there; the list contents stay as they are.
        firstSelected = 0;
        secondSelected = 0;
        firstListView.setSelection(firstSelected);
        secondListView.setSelection(secondSelected);
    }

    public String getSelectedName() {
        return selectedName;
    }

    /**
     * 设置列表点击事件监听
     */
    public void setOnSelectListener(OnTwoLevelSelectListener listener) {
        this.listener = listener;
    }


    @Override
    public void onResponse(int requestCode, String object) {
        switch (requestCode) {
            case 0:
                data = gson.fromJson(object, TwoLevelSelectBean.class);
                // Only ret "1001" fills the lists; otherwise the bean's code is shown in a toast.
                if (data.getRet().equals("1001")) {
                    populate();
                } else {
                    ToastUtil.show(context, data.getCode());
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void onError(int requestCode, String object) {

    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void showDialog() {
    }

    /**
     * 两级列表实现单击
     *
     */
    public interface OnTwoLevelSelectListener {
        void onSelected(String selectedName, String selectedCategoryId, String selectedCategoryName,
                        String selectedSubId, String selectedSubName);
    }
}
