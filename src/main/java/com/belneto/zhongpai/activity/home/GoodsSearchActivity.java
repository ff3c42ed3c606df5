/*
 * Search entry screen: hot keywords fetched from the server are shown as tags, and up to 10 recent
 * searches are kept in SPUtils store "home" under "searchhis" as one comma-joined string. Tapping
 * a history row, tapping a tag or pressing the keyboard's search action each records the term
 * through saveSearch and opens GoodsResultActivity with it as "key". onResume loads the stored
 * history into listhis, which the adapter shows and which saveSearch and both del methods write
 * back. sp is assigned in onResume, so saveSearch and del rely on onResume having run first.
 */
package com.belneto.zhongpai.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.belneto.zhongpai.R;
import com.belneto.zhongpai.activity.BaseActivity;
import com.belneto.zhongpai.adapter.SearchAdapter;
import com.belneto.zhongpai.bean.OkGoBean;
import com.belneto.zhongpai.controller.HomepagesController;
import com.belneto.zhongpai.utils.JsonHelper;
import com.belneto.zhongpai.widget.ListViewForScrollView;
import com.belneto.zhongpai.widget.flow.FlowLayout;
import com.belneto.zhongpai.widget.flow.TagAdapter;
import com.belneto.zhongpai.widget.flow.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class GoodsSearchActivity extends BaseActivity {
    @BindView(R.id.bt_back)
    ImageView btBack;
    @BindView(R.id.goodssearch_ed)
    EditText goodssearchEd;
    @BindView(R.id.goodssearch_tfl)
    TagFlowLayout goodssearchTfl;
    @BindView(R.id.goodssearch_bt_delete)
    ImageView goodssearchBtDelete;
    @BindView(R.id.goodssearch_lv)
    ListViewForScrollView goodssearchLv;
    @BindView(R.id.goodssearch_ll_his)
    LinearLayout goodssearchLlHis;
    /**
     * Oldest term first, newest last; never more than 10 entries after saveSearch.
     */
    private List<String> listhis = new ArrayList<>();
    private SearchAdapter adapter;
    /**
     * Indexes match tag positions, so the tag click handler looks up its term here.
     */
    private String[] arrayHot;
    private LayoutInflater mInflater;
    private SPUtils sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_search);
        ButterKnife.bind(this);
        initView();
        getData();
    }

    @Override
    protected void onNetReConnected() {
        // Only the hot keywords are refetched on reconnect; history is local.
        getData();
    }

    private void initView() {
        mInflater = LayoutInflater.from(this);
        adapter = new SearchAdapter(this);
        goodssearchLv.setAdapter(adapter);
        goodssearchLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(GoodsSearchActivity.this, GoodsResultActivity.class);
                // The term is read before saveSearch, which moves it to the end of listhis and so
                // changes what sits at this position.
                i.putExtra("key", listhis.get(position));
                saveSearch(listhis.get(position));
                startActivity(i);
            }
        });
        goodssearchTfl.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                saveSearch(arrayHot[position]);
                Intent i = new Intent(GoodsSearchActivity.this, GoodsResultActivity.class);
                i.putExtra("key", arrayHot[position]);
                startActivity(i);
                return true;
            }
        });
        goodssearchEd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The trimmed text is both saved and sent, so surrounding spaces never reach
                    // the history or the search.
                    saveSearch(goodssearchEd.getText().toString().trim());
                    Intent i = new Intent(GoodsSearchActivity.this, GoodsResultActivity.class);
                    i.putExtra("key", goodssearchEd.getText().toString().trim());
                    startActivity(i);
                    return true;
                }
                // Other editor actions are left to the default handling.
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The history is reloaded on every resume, so terms saved on the way into results are
        // listed on return.
        sp = SPUtils.getInstance("home");
        if (!StringUtils.isEmpty(sp.getString("searchhis"))) {
            goodssearchLlHis.setVisibility(View.VISIBLE);
            listhis.clear();
            // Splitting on commas means a term that itself contains a comma comes back as separate
            // entries.
            String[] arrayHis = sp.getString("searchhis").split(",");
            for (int i = 0; i < arrayHis.length; i++) {
                listhis.add(arrayHis[i]);
            }
            // The adapter gets the same list instance that saveSearch and del change.
            adapter.setList(listhis);
        } else {
            goodssearchLlHis.setVisibility(View.GONE);
        }
    }

    private void getData() {
        showLoadingLater();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocking network call for the hot keywords, made off the main thread.
                final String data = HomepagesController.keyWrod();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        OkGoBean<List<String>> ogb = JsonHelper.parse(data, new TypeReference<OkGoBean<List<String>>>() {
                        });
                        List<String> listData = new ArrayList<>();
                        // A null result or a code other than "200" leaves an empty list, so no
                        // tags are shown and arrayHot is an empty array rather than null.
                        if (ogb != null) {
                            if ("200".equals(ogb.getCode())) {
                                listData = ogb.getData();
                            }
                        }
                        // Copied into an array because TagAdapter takes one and the tag click
                        // handler indexes it.
                        arrayHot = new String[listData.size()];
                        for (int i = 0; i < listData.size(); i++) {
                            arrayHot[i] = listData.get(i);
                        }
                        goodssearchTfl.setAdapter(new TagAdapter<String>(arrayHot) {
                            @Override
                            public View getView(FlowLayout parent, int position, String s) {
                                TextView tv = (TextView) mInflater.inflate(R.layout.flow_tv,
                                        goodssearchTfl, false);
                                tv.setText(s);
                                return tv;
                            }
                        });
                        dismissLoading();
                    }
                });
            }
        }).start();
    }

    @OnClick({R.id.bt_back, R.id.goodssearch_bt_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.goodssearch_bt_delete:
                del();
                break;
        }
    }

    //保存搜索记录检重
    private void saveSearch(String s) {
        // isNew either moves an existing term to the end and returns false, or returns true; only
        // a new term can evict the oldest, e.g. with 10 stored terms a new one drops index 0 and
        // is added last.
        if (isNew(s)) {
            if (listhis.size() == 10) {
                listhis.remove(0);
            }
            listhis.add(s);
        }
        // The list is never empty here because s was just added or moved, so index 0 is safe.
        String st = listhis.get(0);
        for (int i = 1; i < listhis.size(); i++) {
            st = st + "," + listhis.get(i);
        }
        sp.put("searchhis", st);
    }

    /**
     * Not a pure check: a duplicate is moved to the end of listhis before false is returned.
     */
    private boolean isNew(String s) {
        if (listhis != null) {
            for (int i = 0; i < listhis.size(); i++) {
                if (s.equals(listhis.get(i))) {
                    listhis.remove(i);
                    listhis.add(s);
                    return false;
                }
            }
        }
        return true;
    }

    //删除搜索记录
    public void del(int position) {
        // Removes one entry; when none remain the stored value becomes "" and the history section
        // is hidden, otherwise the rest is joined with commas and saved.
        listhis.remove(position);
        adapter.setList(listhis);
        if (listhis.size() == 0) {
            sp.put("searchhis", "");
            goodssearchLlHis.setVisibility(View.GONE);
        } else {
            String s = listhis.get(0);
            for (int i = 1; i < listhis.size(); i++) {
                s = s + "," + listhis.get(i);
            }
            sp.put("searchhis", s);
        }
    }

    /**
     * Clears every entry, in memory and in storage, and hides the history section.
     */
    public void del() {
        listhis.clear();
        adapter.setList(listhis);
        sp.put("searchhis", "");
        goodssearchLlHis.setVisibility(View.GONE);
    }
}
