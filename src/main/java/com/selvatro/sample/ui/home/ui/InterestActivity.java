/*
 * Lets the user pick interests from a three-column grid and save them. initView asks the presenter
 * for the goal list, which arrives in showResult and replaces the adapter data; tapping an item
 * toggles its selected flag. Submit gathers the ids of selected items and sends them to the
 * presenter, and a success reply shows a toast, posts event 1048578 and closes after 800 ms.
 * Closing by the back key or the close icon posts the same event without saving.
 */
package com.selvatro.sample.ui.home.ui;

import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.ObservableTransformer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvatro.sample.base.BaseActivity;
import com.selvatro.sample.base.BasePresenter;
import com.selvatro.sample.base.BaseResponse;
import com.selvatro.sample.base.BaseView;
import com.selvatro.sample.ui.home.adapter.InterestAdapter;
import com.selvatro.sample.ui.home.bean.GoalInfoBean;
import com.selvatro.sample.ui.home.contract.HomeContract;
import com.selvatro.sample.ui.home.contract.HomePresenter;
import com.selvatro.sample.utils.AppUtils;
import com.selvatro.sample.utils.LoginUtils;
import com.selvatro.sample.utils.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.reading.fatecome.R;

import java.util.ArrayList;
import java.util.List;

import lib.view.event.EventReporter;

/**
 * 兴趣选择
 */

public class InterestActivity extends BaseActivity implements HomeContract.View2 {
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;

    /**
     * Holds the goal items together with their selection flags; submit reads the selections
     * straight from its data.
     */
    private InterestAdapter adapter;


    @Override
    public BasePresenter createPresenter() {
        return createInterestPresenter();
    }

    @Override
    public BaseView createView() {
        return getView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_interes;
    }


    public HomeContract.Presenter createInterestPresenter() {
        return new HomePresenter(mContext);
    }

    public HomeContract.View2 getView() {
        return this;
    }

    @Override
    public void initView() {
        QMUIStatusBarHelper.translucent(this, ContextCompat.getColor(mContext, R.color.bgColorWhite));
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        ButterKnife.bind(this);
        setupTopBar();
        // The adapter must exist before the goal list request sent next is answered, since
        // showResult writes into it.
        setupRecyclerView();
        ((HomeContract.Presenter) getPresenter()).loadGoalInfos(AppUtils.getLanguage());
    }


    private void setupTopBar() {
        mTopBar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InterestActivity.this.closeActivity();
                InterestActivity.this.overridePendingTransition(com.qmuiteam.qmui.R.anim.slide_still,
                        com.qmuiteam.qmui.R.anim.slide_out_right);
            }
        });
        mTopBar.setTitle("");
    }


    /**
     * 初始化recyclerview
     */
    private void setupRecyclerView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvList.setLayoutManager(gridLayoutManager);

        adapter = new InterestAdapter();
        rvList.setAdapter(adapter);

        // Shown while the adapter has no data, so until goals arrive or when the server returns
        // none.
        View loadingDataEmptyView = getLayoutInflater().inflate(R.layout.adapter_loading_data_view, rvList, false);
        adapter.setEmptyView(loadingDataEmptyView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GoalInfoBean.DataBean dataBean = (GoalInfoBean.DataBean) adapter.getItem(position);
                // Flips the tapped item's flag. The parameter named adapter shadows the field, so
                // the field is reached through InterestActivity.this.
                InterestActivity.this.adapter.setItemSelected(position, !dataBean.isSelect());
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key posts the close event and calls closeActivity instead of the default back
        // handling; every other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventReporter.post(1048578, "");
            closeActivity();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    @OnClick({R.id.btn_submit, R.id.iv_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit://提交
                // Ids keep list order. With nothing selected, an empty list is still sent to the
                // presenter.
                List<GoalInfoBean.DataBean> data = adapter.getData();
                List<Integer> selectedId = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).isSelect()) {
                        selectedId.add(data.get(i).getId());
                    }
                }
                ((HomeContract.Presenter) getPresenter()).updateUserGoals(selectedId);
                break;
            case R.id.iv_close:
                EventReporter.post(1048578, "");
                closeActivity();
                break;
            default:
                break;
        }
    }


    @Override
    public <T> ObservableTransformer<T, T> getLifecycleTransformer() {
        return bindToLifecycle();
    }


    @Override
    public void showResult(String key, Object result) {
        // requestGetGoalInfos fills the grid and requestUpdateUserInfoSample answers submit. Both
        // treat 0000 as success and 2005 as an expired login; 2003 is checked only on save, and a
        // null reply or any other code shows the network error toast.
        switch (key) {
            case "requestGetGoalInfos":
                GoalInfoBean goalInfoBean = (GoalInfoBean) result;
                if (goalInfoBean != null && "0000".equals(goalInfoBean.getCode())) {
                    adapter.setNewData(goalInfoBean.getData());
                } else if (goalInfoBean != null && "2005".equals(goalInfoBean.getCode())) {
                    ToastUtils.showShort(this.getString(R.string.toast_login_out_time));
                    LoginUtils.toLogin(mContext);
                } else {
                    ToastUtils.showError(R.string.network_toast);
                }
                break;
            case "requestUpdateUserInfoSample":
                BaseResponse baseResponse = (BaseResponse) result;
                if (baseResponse != null && "0000".equals(baseResponse.getCode())) {
                    ToastUtils.showSuccess(R.string.toast_save_succeed);
                    EventReporter.post(1048578, "");
                    // Closes 800 ms later, so the success toast is seen over this screen first.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            InterestActivity.this.closeActivity();
                        }
                    }, 800);
                } else if (baseResponse != null && "2005".equals(baseResponse.getCode())) {
                    ToastUtils.showShort(R.string.toast_login_out_time);
                    LoginUtils.toLogin(mContext);
                } else if (baseResponse != null && "2003".equals(baseResponse.getCode())) {
                    ToastUtils.showError(R.string.toast_login_2003);
                } else {
                    ToastUtils.showError(R.string.network_toast);
                }
                break;
            default:
                break;
        }
    }

}
