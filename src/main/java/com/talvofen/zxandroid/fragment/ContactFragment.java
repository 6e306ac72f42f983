/*
 * Builds a contact screen from three clickable rows: one places a phone call, one opens the QRcode
 * activity, and one is an update row that stays hidden. A list of fixed contact details is filled
 * only when callback runs. callback rebuilds arrayList and attaches an Adapter_Simple_detail to
 * the list inside myview. Because onCreateView stores myview, callback depends on onCreateView
 * having run first.
 */
package com.talvofen.zxandroid.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.talvofen.tool.AsynHttpPost;
import com.talvofen.zxandroid.Home;
import com.talvofen.zxandroid.QRcode;
import com.talvofen.zxandroid.R;
import com.talvofen.zxandroid.adapter.Adapter_Simple_detail;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 简介与联系方式
 */

public class ContactFragment extends Fragment implements AsynHttpPost.HttpCallBack {
    private LinearLayout ll_contact_us, ll_scan, ll_update;
    /**
     * This is a temporary map that addvalue replaces with a new instance on every call.
     */
    private HashMap<String, String> hashMap;
    /**
     * Each row is a map with the keys "title" and "content", kept in insertion order.
     */
    private ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
    private Adapter_Simple_detail adapter_ListView_user;
    private ListView listView_user;
    /**
     * Holds the inflated root so that callback can find the list view later. It stays null until
     * onCreateView runs.
     */
    private View myview = null;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // 创建本界面
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.activity_contact, container,
                false);
        // After the xUtils injection, the rows below are still looked up with findViewById.
        ViewUtils.inject(this, view);
        ll_contact_us = (LinearLayout) view.findViewById(R.id.ll_contact_us);
        ll_contact_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String number = "13800000000";
                // ACTION_CALL dials straight away without the dialer's confirmation step, and
                // Android requires the CALL_PHONE permission for it.
                final Intent intent = new Intent(Intent.ACTION_CALL,
                        Uri.parse("tel:" + number));
                startActivity(intent);
            }
        });

        ll_scan = (LinearLayout) view.findViewById(R.id.ll_scan);
        ll_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent();
                intent.setClass(getActivity(), QRcode.class);
                startActivity(intent);
            }
        });
        ll_update = (LinearLayout) view.findViewById(R.id.ll_update);
        ll_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent();
				intent.setClass(getActivity(), Home.class);
            }
        });
        // The update row is hidden after its listener is set, so the user cannot reach that
        // listener.
        ll_update.setVisibility(View.GONE);
        myview = view;
        return myview;
    }

    /**
     * Each call appends a new map, so earlier rows keep their own values. Empty content is
     * allowed, as in the last two rows.
     */
    private void addvalue(final String valuename, final String typevalue) {
        // 创建hashMap对象
        hashMap = new HashMap<String, String>();
        // 将view数据导入hashMap
        hashMap.put("title", valuename);
        hashMap.put("content", typevalue);
        // 将hashMap数据导入arrayList
        arrayList.add(hashMap);
    }

    // 初始化界面
    private void initview(final View myview) {
        // 取得listview对象
        listView_user = (ListView) myview.findViewById(R.id.listView_tx);
        // 创建数组适配器
        // 创建自定义数组适配器
        adapter_ListView_user = new Adapter_Simple_detail(getActivity(), arrayList);
        // 设置listview适配器
        listView_user.setAdapter(adapter_ListView_user);
    }

    @Override
    public void callback(final String jsondata) {
        // The list is cleared first so that repeated callbacks do not duplicate rows. Each call
        // ends with exactly six entries.
        arrayList.clear();
        addvalue("联系电话:", "13800000000");
        addvalue("固定电话：", "000-12345678/12345679");
        addvalue("E-mail:", "contact@autorepair.example");
        addvalue("单位地址:", "示例省示例市示例区示例路1号");
        addvalue("扫我","");
        addvalue("软件更新","");
        // jsondata is not read; the rows come from fixed values. A new adapter is created and set
        // on every call.
        initview(myview);
    }

}
