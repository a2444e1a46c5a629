/*
 * Shows a single-choice list of categories for one of six category types, with entries fetched
 * over HTTP. Either constructor sends the request right away, and onResponse parses the JSON with
 * Gson and builds the list only when ret is "1001". The list is preselected from selectedId, or
 * from the first row when no id is given. A tap on an item reports its category id, name and an
 * area flag to OnSelectListener. Until the response arrives, or if it fails, the view has no
 * children.
 */
package com.zx.wzdsb.view.expandtabview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.zx.wzdsb.R;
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

public class SingleSelectionNotNullView extends RelativeLayout implements HttpCallback, ExpandableChild {
    private Context context;

    private LayoutInflater inflater;
    private ListView listView;

    private HttpRequester requestSender;
    private Gson gson;
    /**
     * Stays at -1 only if never set; the constructors always assign it, and requestData maps each
     * value to an endpoint and its parameters.
     */
    private int type = -1;
    private final int offset = 0;

    public static final int TYPE_HOUSE_TRANSACTION = 0;
    public static final int TYPE_HOUSE_CATEGORY = 1;
    public static final int TYPE_SMEMBER_CATEGORY = 2;
    public static final int TYPE_SERVICE_1 = 3;
    public static final int TYPE_SERVICE_2 = 4;
    public static final int TYPE_SERVICE_0 = 5;
    private ChoiceAdapter adapter;

    private SingleSelectionBean selectionBean;
    private List<String> names = new ArrayList<>();

    private String selectedId;
    private String selectedName = "";
    /**
     * Nothing here changes it from -1, so without a selectedId the first row is always
     * preselected.
     */
    private int selectedPosition = -1;
    private OnSelectListener selectListener;

    /**
     * Used to append a random number from 0 to 9998 to one endpoint's URL, so successive requests
     * use different URLs.
     */
    public Random random = new Random();

    public SingleSelectionNotNullView(Context context, String selectedName, int type) {
        super(context);
        this.context = context;
        this.type = type;
        this.selectedName = selectedName;
        requestSender = new DefaultHttpRequester();
        gson = new Gson();
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The request starts during construction, so the list is built asynchronously, and the
        // layout is inflated only when the response arrives.
        this.requestData();

    }

    public SingleSelectionNotNullView(Context context, String selectedName, int type, String selectedId) {
        super(context);
        this.context = context;
        this.type = type;
        this.selectedName = selectedName;
        this.selectedId = selectedId;
        requestSender = new DefaultHttpRequester();
        gson = new Gson();
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.requestData();

    }


    public void setShowText() {
    }

    public String getSelectedName() {
        return selectedName;
    }

    private void requestData() {
        Map<String, String> params = new HashMap<>();
        switch (type) {

            case TYPE_HOUSE_TRANSACTION:
                // Request code 0 is the only code that onResponse handles, so every type sends 0.
                requestSender.request(0, "http://api.example/category/house_transaction_category", params, this);
                break;


            case TYPE_HOUSE_CATEGORY:
                params.put("category_id", "4");
                requestSender.request(0, "http://api.example/Category/house_category", params, this);
                break;
            case TYPE_SMEMBER_CATEGORY:
                requestSender.request(0, "http://api.example/category/smember_category?" + random.nextInt(9999), params, this);
                break;

            case TYPE_SERVICE_1:
                params.put("type", "1");
                requestSender.request(0, "http://api.example/service/category_type", params, this);
                break;
            case TYPE_SERVICE_2:
                params.put("type", "2");
                requestSender.request(0, "http://api.example/service/category_type", params, this);
                break;
            case TYPE_SERVICE_0:
                params.put("type", "0");
                requestSender.request(0, "http://api.example/service/category_type", params, this);
                break;
            // For an unknown type no request is sent, so the view stays empty after the toast.
            default:
                ToastUtil.show(context, "读取列表数据失败");
                break;
        }


    }

    private void setupList() {
        // names is filled in server order, so adapter position i matches selectionBean.getData()
        // index i, which the click handler relies on.
        for (int i = 0; i < selectionBean.getData().size(); i++) {
            names.add(selectionBean.getData().get(i).getName());
        }

        inflater.inflate(R.layout.view_distance, this, true);

        setBackgroundDrawable(getResources().getDrawable(R.color.white));
        listView = (ListView) findViewById(R.id.listView);

        adapter = new ChoiceAdapter(
                context,
                names,
                R.drawable.choose_item_right,
                R.drawable.choose_eara_item_selector);

        adapter.setTextSize(15.0F);
        listView.setAdapter(adapter);


        // When several entries share the id, the last one is selected because the loop does not
        // break. When none matches, no row is preselected.
        if (!TextUtils.isEmpty(selectedId)) {
            for (int i = 0; i < selectionBean.getData().size(); i++) {
                if (selectionBean.getData().get(i).getCategory_id().equals(selectedId)) {
                    adapter.setSelectedPosition(i);
                }
            }
        } else {
            if (selectedPosition == -1 && adapter != null) {
                adapter.setSelectedPosition(0);
            }
        }

        adapter.setOnItemClickListener(new ChoiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // selectedName changes only while a listener is set, so getSelectedName keeps the
                // constructor's value until a tap happens with a listener attached.
                if (selectListener != null) {
                    selectedName = selectionBean.getData().get(position).getName();
                    // The house and member types always report false for the area flag. The
                    // service types report true when the entry's area field equals "1". Both id
                    // arguments receive the same category id.
                    if (type == TYPE_HOUSE_TRANSACTION || type == TYPE_HOUSE_CATEGORY || type == TYPE_SMEMBER_CATEGORY) {
                        selectListener
                                .onSelect(selectionBean.getData().get(position).getCategory_id(), selectedName, selectionBean.getData().get(position).getCategory_id(), false);
                    } else {
                        selectListener
                                .onSelect(selectionBean.getData().get(position).getCategory_id(), selectedName, selectionBean.getData().get(position).getCategory_id(), selectionBean.getData().get(position).getArea().equals("1"));
                    }
                }
            }
        });
    }


    public void setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
 * 选择监听
 */
    public interface OnSelectListener {
        void onSelect(String catId, String name, String srcId, boolean been_area);
    }

    @Override
    public void onHide() {

    }

    @Override
    public void onShow() {

    }

    @Override
    public void onResponse(int code, String result) {
        switch (code) {
            case 0:
                selectionBean = gson.fromJson(result, SingleSelectionBean.class);

                // A ret of "1001" counts as success; any other ret leaves the view empty and shows
                // the bean's code text as a toast.
                if (selectionBean.getRet().equals("1001")) {
                    setupList();
                } else {
                    ToastUtil.show(context, selectionBean.getCode());
                }
                break;
        }
    }

    /**
     * Errors are ignored, so a failed request leaves the view empty with no message.
     */
    @Override
    public void onError(int code, String result) {

    }
}
