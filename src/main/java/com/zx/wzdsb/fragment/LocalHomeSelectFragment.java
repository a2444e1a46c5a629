/*
 * Shows the same three-column service grid and layout as the business variant, but with an adapter
 * created with "1". Data arrives only through showServers after initViews has built the adapter.
 */
package com.zx.wzdsb.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zx.wzdsb.R;
import com.zx.wzdsb.adapter.ServerAdapter;
import com.zx.wzdsb.base.BaseFragment;
import com.zx.wzdsb.bean.SimpleServerBean;

import java.util.List;

public class LocalHomeSelectFragment extends BaseFragment  {
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    //定义layoutmanager
    private LinearLayoutManager layoutManager;
    private ServerAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_local_select,container,false);
        //Fragment绑定
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    protected void initViews() {
        //设置布局
        layoutManager =new GridLayoutManager(activity,3);
        rvContent.setLayoutManager(layoutManager);
        // adapter is null until this runs, so calling showServers earlier would fail.
        adapter=new ServerAdapter(activity,"1");
        rvContent.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {


    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initTitle() {

    }
    /**
     * 展示数据的方法
     */
    public  void showServers(List<SimpleServerBean> homes){
        // A null list is ignored, so the grid keeps whatever it showed before.
        if (homes!=null) {
            adapter.setData(homes);
        }

    }
}
