/*
 * Shows the user's skills in a three-column grid and lets them open one for editing or delete it.
 * initView binds the views, builds the top bar and grid, then asks the presenter for the skill
 * list. The presenter answers through showResult, which fills the adapter or acts on the response
 * code. A tap passes the item's ids, name and example photos to FunctionAddActivity. A long press
 * on an item with a status offers deletion, and a successful delete reloads the list, as does an
 * EventMessage with code 3145728, which FunctionAddActivity posts after a save.
 */
package com.selvatro.sample.ui.my.ui;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.ObservableTransformer;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvatro.sample.base.BaseActivity;
import com.selvatro.sample.base.BasePresenter;
import com.selvatro.sample.base.BaseView;
import com.selvatro.sample.ui.my.adapter.FunctionAdapter;
import com.selvatro.sample.ui.my.beans.FunctionListBean;
import com.selvatro.sample.ui.my.mvp.UserApiPresenter;
import com.selvatro.sample.ui.my.mvp.VipContract;
import com.selvatro.sample.base.BaseResponse;
import com.selvatro.sample.utils.AppUtils;
import com.selvatro.sample.utils.LoginUtils;
import com.selvatro.sample.utils.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.reading.fatecome.R;

import java.util.ArrayList;

import lib.view.event.ContentView;
import lib.view.event.EventMessage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Describe 帮我设置技能接单项目管理
 */
@ContentView
public class FunctionActivity extends BaseActivity implements VipContract.VipView {

    /**
     * Set by ButterKnife.bind in initView through FunctionActivity_ViewBinding, and set back to
     * null when that binding is unbound.
     */
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    //Adapter
    private FunctionAdapter adapter;

    /**
     * The presenter made here is a VipContract.VipPresenter, which every cast of getPresenter() in
     * this class relies on.
     */
    @Override
    public BasePresenter createPresenter() {
        return newFunctionPresenter();
    }

    /**
     * Returns this activity as the view, so request results come back through showResult.
     */
    @Override
    public BaseView createView() {
        return getFunctionView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_function;
    }

    public VipContract.VipPresenter newFunctionPresenter() {
        return new UserApiPresenter(this);
    }

    public VipContract.VipView getFunctionView() {
        return this;
    }

    /**
     * ButterKnife.bind must run before initTopBar and initRecyclerView, which use mTopBar and
     * rvList, and the adapter must exist before the skill list reply reaches showResult.
     */
    @Override
    public void initView() {
        // Makes the status bar see-through and switches it to light mode, so its icons are drawn
        // dark.
        QMUIStatusBarHelper.translucent(this, ContextCompat.getColor(this, R.color.transparent));
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        ButterKnife.bind(this);

        initTopBar();
        initRecyclerView();

        ((VipContract.VipPresenter) getPresenter()).requestSkills(AppUtils.getLanguage());
    }

    private void initTopBar() {
        mTopBar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeActivity();
                // The current screen slides out to the right while the one beneath stays still.
                overridePendingTransition(com.qmuiteam.qmui.R.anim.slide_still, com.qmuiteam.qmui.R.anim.slide_out_right);
            }
        });
        mTopBar.setTitle(getString(R.string.show_title_function));
    }

    private void initRecyclerView() {
        // Three items per row, scrolling vertically.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rvList.setLayoutManager(layoutManager);
        adapter = new FunctionAdapter();
        rvList.setAdapter(adapter);
        // BaseQuickAdapter shows this loading view whenever the adapter holds no items, including
        // when the reply's list is empty.
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.adapter_loading_data_view, rvList, false));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FunctionListBean.DataBean item = (FunctionListBean.DataBean) adapter.getItem(position);
                Bundle bundle = new Bundle();
                // A null id is sent as an empty string, which FunctionAddActivity treats as a new
                // record, so it loads no detail for it.
                bundle.putString("extID", item.getId() == null ? "" : item.getId().toString());
                // The skill id is sent as text; FunctionAddActivity passes that text on to its
                // detail and save requests.
                bundle.putString("extSkillID", item.getSkillId() + "");
                bundle.putString("extSkillName", item.getSkillName());
                // The cast needs getSkillExamplePhotos to hold an ArrayList; any other List type
                // would throw ClassCastException here.
                bundle.putStringArrayList("skillExamplePhotos", (ArrayList<String>) item.getSkillExamplePhotos());
                AppUtils.startActivity(mContext, FunctionAddActivity.class, bundle);
            }
        });

        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                FunctionListBean.DataBean item = (FunctionListBean.DataBean) adapter.getItem(position);
                // Only an item with a non-empty status can be deleted; returning true consumes the
                // long press either way, so it does not also count as a tap.
                if (!TextUtils.isEmpty(item.getStatus())) {
                    showDeleteDialog(item.getSkillId());
                }
                return true;
            }
        });
    }

    /**
     * The callback ignores which entry of select_item_del was chosen, so picking any entry sends
     * the delete for skillId. The list is reloaded from showResult once the server confirms.
     */
    private void showDeleteDialog(final int skillId) {
        new MaterialDialog.Builder(mContext)
                .items(R.array.select_item_del)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                        ((VipContract.VipPresenter) getPresenter()).requestDeleteSkill(skillId);
                    }
                }).show();
    }

    /**
     * Runs on the main thread, so the reload request starts there whichever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusResult(EventMessage eventMessage) {
        if (eventMessage == null) return;
        switch (eventMessage.getCode()) {
            case 3145728://刷新技能列表
                ((VipContract.VipPresenter) getPresenter()).requestSkills(AppUtils.getLanguage());
                break;
            default:
                break;
        }
    }

    /**
     * Gives the presenter bindToLifecycle(), which ties its observable streams to this activity's
     * lifecycle.
     */
    @Override
    public <T> ObservableTransformer<T, T> getLifecycleTransformer() {
        return bindToLifecycle();
    }

    /**
     * what names the request that finished, and result is cast to that request's bean. Code "0000"
     * is success; "2005" shows the login-timeout toast and opens login; any other code, or a null
     * result, shows the network error toast. Request names not listed here are ignored.
     */
    @Override
    public void showResult(String what, Object result) {
        switch (what) {
            case "requestGetSkill":
                //获取技能列表
                FunctionListBean listBean = (FunctionListBean) result;
                if (listBean != null && "0000".equals(listBean.getCode())) {
                    // setNewData replaces the whole list, so a reload after an edit or a delete
                    // leaves no stale rows.
                    adapter.setNewData(listBean.getData());
                } else if (listBean != null && "2005".equals(listBean.getCode())) {
                    ToastUtils.showShort(getString(R.string.toast_login_out_time));
                    LoginUtils.toLogin(mContext);
                } else {
                    ToastUtils.showError(R.string.network_toast);
                }
                break;
            case "requestDelSkillByID":
                //删除技能列表
                BaseResponse response = (BaseResponse) result;
                if (response != null && "0000".equals(response.getCode())) {
                    // After a successful delete, the list is fetched again from the server rather
                    // than edited in place.
                    ToastUtils.showSuccess(R.string.toast_del_succeed);
                    ((VipContract.VipPresenter) getPresenter()).requestSkills(AppUtils.getLanguage());
                } else if (response != null && "2005".equals(response.getCode())) {
                    ToastUtils.showShort(getString(R.string.toast_login_out_time));
                    LoginUtils.toLogin(mContext);
                } else {
                    ToastUtils.showError(R.string.network_toast);
                }
                break;
        }
    }
}
