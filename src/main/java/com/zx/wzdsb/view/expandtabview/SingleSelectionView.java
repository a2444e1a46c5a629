/*
 * A drop-down panel that shows one column of choices and reports the tapped row to an
 * OnSingleSelectListener. For the remote types, the constructor's loadData sends request code 0 to
 * a category endpoint. onResponse parses the JSON into a SingleSelectionBean and, when ret is
 * "1001", calls setupList to fill a ChoiceAdapter. The local types skip the request and build the
 * list at once, from areaList or from a bean passed to the constructor. The click handler maps row
 * positions back to bean entries, updates selectedText and selectedPosition, and calls the
 * listener.
 */
package com.zx.wzdsb.view.expandtabview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.zx.wzdsb.R;
import com.zx.wzdsb.base.UserSession;
import com.zx.wzdsb.bean.SingleSelectionBean;
import com.zx.wzdsb.net.DefaultHttpRequester;
import com.zx.wzdsb.net.HttpCallback;
import com.zx.wzdsb.net.HttpRequester;
import com.zx.wzdsb.tools.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * @description 单列数据列表
 */
public class SingleSelectionView extends RelativeLayout implements HttpCallback, ExpandableChild {
    public final static int TYPE_PROPERTY = 0;
    public final static int TYPE_SALARY = 1;
    public final static int TYPE_NEW_HOUSE_PRICE = 2;
    public final static int TYPE_SECOND_HAND_PRICE = 3;
    public final static int TYPE_RENT_PRICE = 4;
    public final static int TYPE_ESTATE = 5;
    public final static int TYPE_AREA = 6;
    public final static int TYPE_MORE = 7;
    public final static int TYPE_PUBLISH_STATUS = 8;
    public final static int TYPE_PUBLISH_CATEGORY = 9;
    public final static int TYPE_AGENT = 10;
    public final static int TYPE_EDUCATION = 11;

    public final static int TYPE_LOCAL_LIST = 12;
    public final static int TYPE_LOCAL_FIRST = 13;
    public final static int TYPE_LOCAL_SECOND = 14;

    private final int offset = 0;

    private int type = -1;
    private Context context;
    private LayoutInflater inflater;
    private ListView listView;
    private ChoiceAdapter adapter;
    private String selectedText = "";

    private OnSingleSelectListener listener;
    /**
     * -1 means no preset row, which setupList shows as row 0; TYPE_LOCAL_FIRST and
     * TYPE_LOCAL_SECOND preset 1 and 2. A click changes it only when a listener is set.
     */
    private int selectedPosition = -1;

    private HttpRequester requester = new DefaultHttpRequester();
    private Gson gson = new Gson();
    private SingleSelectionBean bean;
    /**
     * Rows built from the bean. For the types that get a leading "全部" row, a row index is one more
     * than its data index.
     */
    private List<String> items = new ArrayList<>();

    /**
     * Row source used only by TYPE_LOCAL_LIST; setData replaces the whole list and rebuilds the
     * adapter.
     */
    private ArrayList<String> areaList = new ArrayList<>();

    public Random random = new Random();


    /**
     * Takes the bean directly, so the local types that read bean in setupList have data without
     * any request.
     */
    public SingleSelectionView(Context context, String selectText, int type, SingleSelectionBean data) {
        super(context);
        this.context = context;
        this.type = type;
        this.selectedText = selectText;
        inflater = (LayoutInflater) this.context.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        bean = data;
        loadData();
    }

    public SingleSelectionView(Context context, String selectText, int type) {
        super(context);
        this.context = context;
        this.type = type;
        this.selectedText = selectText;
        inflater = (LayoutInflater) this.context.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        loadData();
    }

    /**
     * Each remote type sends request code 0, which onResponse handles, to its own endpoint. A
     * random number from 0 to 9998 is appended to the query string, so repeated requests rarely
     * share a URL. Local types build the list at once. Any other type only shows a toast, and no
     * list is built.
     */
    private void loadData() {
        Map<String, String> params = new HashMap<String, String>();
        if (type == TYPE_PROPERTY) {
            String urlPredix = "http://api.classifieds.example/Category/property_category?";
            requester.request(0, urlPredix + random.nextInt(9999),
                    params, this);
        } else if (type == TYPE_SALARY) {
            String urlPredix = "http://api.classifieds.example/Category/salary_category?";
            requester.request(0, urlPredix + random.nextInt(9999),
                    params, this);
        } else if (type == TYPE_NEW_HOUSE_PRICE) {
            String urlPredix = "http://api.classifieds.example/Category/newhouse_price_category?";
            requester.request(0, urlPredix + random.nextInt(9999),
                    params, this);
        } else if (type == TYPE_SECOND_HAND_PRICE) {
            String urlPredix = "http://api.classifieds.example/Category/twohouse_price_category?";
            requester.request(0, urlPredix + random.nextInt(9999),
                    params, this);
        } else if (type == TYPE_RENT_PRICE) {
            String urlPredix = "http://api.classifieds.example/Category/tenement_price_category?";
            requester.request(0, urlPredix + random.nextInt(9999),
                    params, this);
        } else if (type == TYPE_ESTATE) {
            String urlPredix = "http://api.classifieds.example/Category/estate_category?";
            requester.request(0, urlPredix + random.nextInt(9999),
                    params, this);
        } else if (type == TYPE_AREA) {
            String urlPredix = "http://api.classifieds.example/Category/house_area_category?";
            requester.request(0, urlPredix + random.nextInt(9999),
                    params, this);
        } else if (type == TYPE_MORE) {
            String urlPredix = "http://api.classifieds.example/Category/house_menu_more_category?";
            requester.request(0, urlPredix + random.nextInt(9999),
                    params, this);
        } else if (type == TYPE_PUBLISH_STATUS) {
            String urlPredix = "http://api.classifieds.example/category/smember_is_publish_category?";
            requester.request(0, urlPredix + random.nextInt(9999),
                    params, this);
        } else if (type == TYPE_PUBLISH_CATEGORY) {
            String urlPredix = "http://api.classifieds.example/category/smember_category?";
            requester.request(0, urlPredix + random.nextInt(9999),
                    params, this);
        } else if (type == TYPE_AGENT) {
            // Only the agent list is scoped by a parameter: the vid held in UserSession.
            params.put("vid", UserSession.getVid());
            String urlPredix = "http://api.classifieds.example/SeniorMember/get_agent_vid_list?";
            requester.request(0, urlPredix + random.nextInt(9999),
                    params, this);
        } else if (type == TYPE_EDUCATION) {
            String urlPredix = "http://api.classifieds.example/category/edu_category?";
            requester.request(0, urlPredix + random.nextInt(9999),
                    params, this);
        } else if (type == TYPE_LOCAL_LIST) {
            setupList();
        } else if (type == TYPE_LOCAL_FIRST) {
            // Preselects row 1 instead of the default row 0.
            selectedPosition = 1;
            setupList();
        } else if (type == TYPE_LOCAL_SECOND) {
            selectedPosition = 2;
            setupList();
        } else {
            ToastUtil.show(context, "读取列表数据失败");
        }

    }

    /**
     * 设置本地数据并装载列表
     */
    public void setData(ArrayList<String> data) {
        // Replaces the list by reference, so later changes the caller makes to data are the rows
        // this view shows.
        areaList = data;
        setupList();
    }

    public String getSelectedText() {
        return selectedText;
    }

    /**
     * 装载列表
     */

    private void setupList() {
        // The layout is inflated only on the first call. Later calls reuse the same ListView and
        // just set a new adapter.
        if (listView == null) {
            inflater.inflate(R.layout.view_distance, this, true);
            setBackgroundDrawable(getResources().getDrawable(R.color.white));
            listView = (ListView) findViewById(R.id.listView);
        }

        if (type != TYPE_LOCAL_LIST) {
            // Every type except these five gets a leading "全部" row, which the click handler treats
            // as clearing the choice.
            if (type != TYPE_PROPERTY && type != TYPE_SALARY && type != TYPE_EDUCATION && type != TYPE_LOCAL_FIRST && type != TYPE_LOCAL_SECOND) {
                items.add("全部");
            }
            int datalength = bean.getData().size();

            // Moves the last entry to the front in place. For data [A, B, C], datalength 3: add(0,
            // C) gives [C, A, B, C], then remove(3) gives [C, A, B].
            if (type == TYPE_PROPERTY) {
                bean.getData().add(0, bean.getData().get(datalength - 1));
                bean.getData().remove(datalength);
            }

            for (int i = 0; i < datalength; i++) {
                items.add(bean.getData().get(i).getName());
            }

            adapter = new ChoiceAdapter(context, items, R.drawable.choose_item_right,
                    R.drawable.choose_eara_item_selector);
        } else {
            adapter = new ChoiceAdapter(context, areaList,R.drawable.choose_item_right,
                    R.drawable.choose_eara_item_selector);
        }

        adapter.setTextSize(15f);
        listView.setAdapter(adapter);

        /**
         * 设置默认选中的item
         */
        if (adapter != null) {
            // A preset from loadData wins; otherwise row 0 is shown as selected.
            if (selectedPosition >= 0)
                adapter.setSelectedPosition(selectedPosition);
            else
                adapter.setSelectedPosition(0);
        }

        adapter.setOnItemClickListener(new ChoiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // With no listener set, clicks are ignored and selectedPosition and selectedText
                // keep their values.
                if (null != listener) {
                    selectedPosition = position;
                    if (type == TYPE_LOCAL_LIST) { //列表本地数据源
                        // Row 0 reports a fixed label with empty id and value; other rows report
                        // the row's own text as both label and value.
                        if (position == 0) {
                            listener.onSelected("", "全部岗位", "");
                        } else {
                            selectedText = areaList.get(position);
                            listener.onSelected("", selectedText, selectedText);
                        }
                    } else {
                        // For every remote type, row 0 reports the type's placeholder label with
                        // an empty category id and value, whether or not a "全部" row was added.
                        if (position == 0) {
                            if (type == TYPE_PROPERTY) {
                                selectedText = "类型";
                            } else if (type == TYPE_SALARY) {
                                selectedText = "薪资";
                            } else if (type == TYPE_NEW_HOUSE_PRICE) {
                                selectedText = "价格";
                            } else if (type == TYPE_SECOND_HAND_PRICE) {
                                selectedText = "价格";
                            } else if (type == TYPE_RENT_PRICE) {
                                selectedText = "价格";
                            } else if (type == TYPE_ESTATE) {
                                selectedText = "厅室";
                            } else if (type == TYPE_AREA) {
                                selectedText = "面积";
                            } else if (type == TYPE_MORE) {
                                selectedText = "更多";
                            } else if (type == TYPE_PUBLISH_STATUS) {
                                selectedText = "是否登报";
                            } else if (type == TYPE_PUBLISH_CATEGORY) {
                                selectedText = "发布类别";
                            } else if (type == TYPE_AGENT) {
                                selectedText = "发布人员";
                            } else if (type == TYPE_EDUCATION) {
                                selectedText = "学历";
                            } else if (type == TYPE_LOCAL_FIRST || type == TYPE_LOCAL_SECOND) {
                                selectedText = "全部";
                            }
                            listener.onSelected("", selectedText, "");
                        } else {
                            SingleSelectionBean.DataBean temp;
                            // These types have no "全部" row, so the position indexes the data
                            // directly. For the others, position 3 maps to data index 2.
                            if (type == TYPE_PROPERTY || type == TYPE_SALARY || type == TYPE_EDUCATION || type == TYPE_LOCAL_FIRST || type == TYPE_LOCAL_SECOND) {
                                temp = bean.getData().get(position);
                            } else {
                                // 列表首项为“全部”
                                temp = bean.getData().get(position - 1);
                            }
                            selectedText = temp.getName();
                            // The category id is passed both as the category and as the value.
                            listener.onSelected(temp.getCategory_id(), selectedText, temp.getCategory_id());
                        }
                    }
                }
            }
        });

    }

    /**
     * 设置单击事件监听
     */
    public void setOnSelectListener(OnSingleSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void showDialog() {
    }

    @Override
    public void onResponse(int requestCode, String object) {
        // Request code 0 is the only code loadData sends; other codes are ignored.
        switch (requestCode) {
            case 0:
                bean = gson.fromJson(object, SingleSelectionBean.class);
                // Only ret "1001" builds the list; any other ret shows the bean's code in a toast,
                // and the panel stays empty.
                if (bean.getRet().equals("1001")) {
                    setupList();
                } else {
                    ToastUtil.show(context, bean.getCode());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(int requestCode, String object) {

    }

    /**
     * 单击实现点击
     *
     */
    public interface OnSingleSelectListener {
        /**
         * catagoryId and value are empty for the reset rows and for all TYPE_LOCAL_LIST rows.
         */
        void onSelected(String catagoryId, String selectText, String value);
    }
}
