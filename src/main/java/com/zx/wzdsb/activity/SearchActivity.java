/*
 * Runs the search screen, where the user picks one of nine listing categories in a spinner, types
 * or taps a keyword, and is sent to the matching listing screen. Every search goes through
 * performSearch. It records the keyword in a JSON history that is kept in SharedPrefs under
 * "search_list", refreshes the history list, and then starts the screen for the chosen category.
 * The history is stored oldest first, but HistoryAdapter shows it newest first, so the item
 * callbacks convert a displayed row back to a stored index. Hot keywords are fetched once over
 * HTTP and shown as tappable tags, and a tap on a tag feeds performSearch in the same way.
 */
package com.zx.wzdsb.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zx.wzdsb.R;
import com.zx.wzdsb.net.DefaultHttpRequester;
import com.zx.wzdsb.net.HttpCallback;
import com.zx.wzdsb.net.HttpRequester;
import com.zx.wzdsb.base.BaseActivity;
import com.zx.wzdsb.bean.SearchBean;
import com.zx.wzdsb.bean.SearchHotBean;
import com.zx.wzdsb.tools.flowlayout.FlowLayout;
import com.zx.wzdsb.tools.flowlayout.TagAdapter;
import com.zx.wzdsb.tools.flowlayout.TagFlowLayout;
import com.zx.wzdsb.tools.SharedPrefs;
import com.zx.wzdsb.tools.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity implements AdapterView.OnItemSelectedListener, HttpCallback {

    @BindView(R.id.search_sp_dropdown)
    Spinner searchSpDropdown;
    @BindView(R.id.search_et_key)
    EditText searchEtKey;
    @BindView(R.id.search_tv_conform)
    TextView searchTvConform;
    @BindView(R.id.hot_tagflowlayout)
    TagFlowLayout hotTagFlowLayout;
    @BindView(R.id.search_rv_lskey)
    RecyclerView searchRecycleView;
    @BindView(R.id.hot_layout)
    LinearLayout hotLayout;
    @BindView(R.id.ls_layout)
    LinearLayout lsLayout;
    @BindView(R.id.clear_btn)
    Button clearBtn;

    private HistoryAdapter historyAdapter;
    /**
     * Entries are stored oldest first. Each one is a serialized SearchBean with type, typeStr and
     * keyStr. This array is the copy that gets written back to SharedPrefs.
     */
    private JSONArray historyArray = new JSONArray();
    private ArrayAdapter<String> typeAdapter;
    private List<String> typeNames = new ArrayList<>();
    /**
     * Index into typeNames, from 0 to 8, as set by the spinner. It starts at 0, which is the first
     * category.
     */
    private int selectedType = 0;
    private String selectedTypeName = "";

    private static final int REQUEST_HOT_KEYS = 0;
    private HttpRequester requester = new DefaultHttpRequester();

    public static void start(Context context) {
        Intent starter = new Intent(context, SearchActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);

        searchRecycleView.setLayoutManager(new LinearLayoutManager(activity));
        // The callbacks receive display positions, which are newest first, so each one must map
        // the position back to an index in historyArray.
        historyAdapter = new HistoryAdapter(activity,historyArray, new HistoryAdapter.HistoryListener() {
            @Override
            public void onItemClick(int position) {

                // With 3 stored entries, displayed row 0 maps to index 3-(0+1)=2, which is the
                // newest entry. The stored type string is then parsed back to a category index.
                SearchBean sbean = new Gson().fromJson(historyArray.optJSONObject(historyArray.length()-(position+1)).toString(),SearchBean.class);

                String type = sbean.getType();

                performSearch(Integer.valueOf(type), sbean.getKeyStr());
            }

            @Override
            public void onDelete(int position) {
                // Uses the same reversed mapping as onItemClick. The shortened list is saved
                // before the view is refreshed, so the stored history and the displayed rows stay
                // the same.
                historyArray.remove(historyArray.length()-(position+1));

                SharedPrefs.put(activity,"search_list",historyArray.toString());

                historyAdapter.refresh(historyArray);
            }

            @Override
            public void onDataChanged(JSONArray data) {
                // Hides the whole history section, heading and clear button included, when no
                // entries remain.
                if(data.length() == 0){
                    lsLayout.setVisibility(View.GONE);
                }else{
                    lsLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        searchRecycleView.setAdapter(historyAdapter);

        historyArray = new JSONArray();
        try {
            // If the saved value is missing or can't be parsed, the history stays an empty array
            // instead of failing.
            historyArray = new JSONArray((String) SharedPrefs.get(activity,"search_list","[]"));
        }catch (Exception e){
        }
        historyAdapter.refresh(historyArray);

        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                historyArray = new JSONArray();

                // Clearing writes "[]", which is the same value used as the default when nothing
                // has been saved yet.
                SharedPrefs.put(activity,"search_list","[]");

                historyAdapter.refresh(historyArray);
            }
        });

        // The answer comes back through onResponse with REQUEST_HOT_KEYS. An empty parameter map
        // is sent.
        requester.request(REQUEST_HOT_KEYS,"http://app.example/App/getHotkeys",new HashMap<String, String>(),this);
    }

    @Override
    public void onResponse(int requestCode, String response) {
        switch (requestCode) {
            case REQUEST_HOT_KEYS:
                final SearchHotBean hotbean = new Gson().fromJson(response,SearchHotBean.class);
                // The hot section is shown only for ret "1001" with at least one item. Every other
                // result hides it.
                if(hotbean.getRet().equals("1001")){
                    if(hotbean.getData() != null && hotbean.getData().size() > 0){
                        hotLayout.setVisibility(View.VISIBLE);
                        hotTagFlowLayout.setAdapter(new TagAdapter<SearchHotBean.DataBean>(hotbean.getData()) {
                            @Override
                            public View getView(FlowLayout parent, int position, final SearchHotBean.DataBean item) {
                                View view = LayoutInflater.from(SearchActivity.this).inflate(R.layout.search_hot_flowlayout_tag_item, parent, false);
                                TextView textView = (TextView) view.findViewById(R.id.type_text);
                                textView.setText(item.getName());
                                textView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The tag id is used directly as a category index, so it
                                        // must parse as an integer from 0 to 8. A non-numeric id
                                        // throws NumberFormatException here.
                                        int type = Integer.valueOf(item.getId());

                                        performSearch(type,item.getName());
                                    }
                                });
                                return view;
                            }
                        });
                    }else {
                        hotLayout.setVisibility(View.GONE);
                    }
                }else{
                    hotLayout.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(int requestCode, String response) {

    }

    @Override
    protected void initListeners() {
        // The order of these labels defines the category indices. It must match the cases in
        // performSearch's switch and the indices saved in the history.
        typeNames.add("房产出售");
        typeNames.add("商业地产");
        typeNames.add("房产求购");
        typeNames.add("房产出租");
        typeNames.add("房产求租");
        typeNames.add("招聘信息");
        typeNames.add("登报版面");
        typeNames.add("本地服务");
        typeNames.add("新房");
        typeAdapter = new ArrayAdapter<String>(this, R.layout.item_spinner,typeNames);
        typeAdapter.setDropDownViewResource(R.layout.dropdown_style);
        searchSpDropdown.setAdapter(typeAdapter);
        searchSpDropdown.setOnItemSelectedListener(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initTitle() {

    }

    @OnClick({R.id.search_ll_back, R.id.search_tv_conform})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_ll_back:
                View v = getWindow().peekDecorView();    //在return前关闭键盘
                if (null != v) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                finish();
                break;
            case R.id.search_tv_conform:
                // The keyword is trimmed, so input made only of spaces counts as empty and is
                // rejected by the check below.
                String key = searchEtKey.getText().toString().trim();
                if(key.equals("")){
                    ToastUtil.show(activity,"请输入搜索内容");
                    return;
                }

                performSearch(selectedType,key);
                break;
        }
    }

    private void performSearch(int type, String key){
        // This keeps the spinner on the searched category even when the search came from history
        // or a hot tag. The spinner's listener then updates selectedType.
        searchSpDropdown.setSelection(type);
        selectedTypeName = typeNames.get(type);

        try{
            int pos = -1;
            // Looks for an earlier entry with the same keyword and type. If there are several, pos
            // ends on the last one, and only that one is removed.
            for (int i = 0; i < historyArray.length(); i++) {
                JSONObject jsonObj = historyArray.getJSONObject(i);

                String keys = jsonObj.optString("keyStr");
                int typ = jsonObj.optInt("type");
                if(keys.equals(key) && typ == type){
                    pos = i;
                }
            }
            if(pos >= 0){
                historyArray.remove(pos);
            }
            SearchBean sbean = new SearchBean();
            sbean.setType(type);
            sbean.setTypeStr(typeNames.get(type));
            sbean.setKeyStr(key);

            JSONObject obj = new JSONObject(new Gson().toJson(sbean));
            // Appending puts the search at the end, which makes it the newest entry and shows it
            // at the top of the list. A repeated search therefore moves to the top instead of
            // being listed twice.
            historyArray.put(obj);

            SharedPrefs.put(activity,"search_list",historyArray.toString());

            historyAdapter.refresh(historyArray);
        }catch (Exception e){

        }

        // Each case matches the typeNames index of the same number. The string arguments are fixed
        // codes that are passed through unchanged to the target screens.
        switch (type) {
            case 0:
                HouseListActivity.start(activity, "10", "1", "1", selectedTypeName, key);
                break;
            case 1:
                BusinessHouseActivity.start(activity, "47", key);
                break;
            case 2:
                HouseListActivity.start(activity, "10", "1", "2", selectedTypeName, key);
                break;
            case 3:
                HouseListActivity.start(activity, "", "2", "1", selectedTypeName, key);
                break;
            case 4:
                HouseListActivity.start(activity, "", "2", "2", selectedTypeName, key);
                break;
            case 5:
                RecruitListActivity.start(activity, "", "", key);
                break;
            case 6:
                // This check runs after the history has been saved, so a keyword shorter than 3
                // characters is still recorded even though no search is started.
                if (key.length() < 3) {
                    ToastUtil.show(activity, "关键字不能少于3个");
                    return;
                }
                PressPublishLayoutActivity.start(activity, key);
                break;
            case 7:
                LocalServiceListActivity.launch(activity, "0", "235", "全部", key, "1");
                break;
            case 8:
                HouseListActivity.start(activity, "33", "1", "1", selectedTypeName, key);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // When the user picks a category, only the default for the next typed search changes. No
        // search is started.
        selectedType = position;
        selectedTypeName = typeNames.get(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Shows the history list newest first, using its own reversed copy of the array it is given.
     * User actions are passed back to the activity as display positions through HistoryListener.
     */
    static class HistoryAdapter extends RecyclerView.Adapter {
        private Context context;
        private LayoutInflater inflater;
        private JSONArray data;
        private HistoryListener listener;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bind((HistoryViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        /**
         * Builds a reversed copy, so the caller's array is never changed. For example, stored
         * [a,b,c] is shown as [c,b,a].
         */
        public void refresh(JSONArray data) {
            this.data = new JSONArray();
            try{
                for (int i = data.length()-1; i >= 0; i--) {
                    JSONObject jsonObj = data.getJSONObject(i);
                    this.data.put(jsonObj);
                }
                notifyDataSetChanged();
                // The listener gets the caller's original array. Only its length matters to the
                // activity, and that is the same as the copy's.
                listener.onDataChanged(data);
            }catch (Exception e){

            }
        }

        public interface HistoryListener {
            void onItemClick(int position);
            void onDataChanged(JSONArray data);
            void onDelete(int position);
        }

        public HistoryAdapter(Context context, JSONArray data, HistoryListener listener) {
            this.context = context;
            // Until refresh is first called, the array given here is used as it is, in stored
            // order.
            this.data = data;
            this.inflater = LayoutInflater.from(context);
            this.listener = listener;
        }

        @Override
        public int getItemViewType(int position) {
            // Each position gets its own view type, so a RecyclerView never reuses a holder that
            // was made for one row to show a different row.
            return position;
        }

        public HistoryViewHolder createHolder(ViewGroup parent, int viewType) {
            View itemView = inflater.inflate(R.layout.search_adapter_ls_item, parent, false);
            return new HistoryViewHolder(itemView);
        }

        /**
         * The position is captured when the row is bound. Because refresh calls
         * notifyDataSetChanged, every row is bound again and the captured positions stay current.
         */
        public void bind(HistoryViewHolder holder, final int position) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position);
                }
            });

            // Each displayed entry is read back into a SearchBean, giving its category label and
            // keyword.
            SearchBean sbean = new Gson().fromJson(data.optJSONObject(position).toString(),SearchBean.class);
            holder.typeText.setText(sbean.getTypeStr());
            holder.keyText.setText(sbean.getKeyStr());
            holder.closeImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onDelete(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.length();
        }

        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }

        public class HistoryViewHolder extends RecyclerView.ViewHolder {
            public TextView typeText;
            public TextView keyText;
            public ImageView closeImg;

            public HistoryViewHolder(View itemView) {
                super(itemView);
                typeText = (TextView) itemView.findViewById(R.id.type_text);
                keyText = (TextView) itemView.findViewById(R.id.key_text);
                closeImg = (ImageView) itemView.findViewById(R.id.close_img);
            }
        }
    }

}
