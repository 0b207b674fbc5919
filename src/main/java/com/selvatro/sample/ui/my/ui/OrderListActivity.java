/*
 * Lists the user's skill orders under two tabs, buyer and seller. Each tab switch builds a fresh
 * adapter and asks the presenter for page 1 of that mode. Replies come back through showResult,
 * keyed by request name: a list fills the adapter, a detail opens a dialog whose buttons depend on
 * mode and status, and any other reply counts as a status change or a rating and reloads the list.
 * The loading flag is set by loadOrders and cleared by the list reply; while it is set, tab
 * switches are blocked. Every reply goes through succeeded first, which reports failures and sends
 * an expired session to login.
 */
package com.selvatro.sample.ui.my.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.reading.fatecome.R;
import com.selvatro.sample.base.BaseActivity;
import com.selvatro.sample.base.BaseBean;
import com.selvatro.sample.ui.my.adapter.OrderAdapter;
import com.selvatro.sample.ui.my.beans.OrderDetailBean;
import com.selvatro.sample.ui.my.beans.OrderListBean;
import com.selvatro.sample.ui.my.mvp.UserApiPresenter;
import com.selvatro.sample.ui.my.mvp.VipContract;
import com.selvatro.sample.utils.AppUtils;
import com.selvatro.sample.utils.LoginUtils;
import com.selvatro.sample.utils.NumberFormatter;
import com.selvatro.sample.utils.ToastUtils;

import io.reactivex.ObservableTransformer;

/**
 * 我的订单: the skill orders the user bought or sold, with their state. Tapping one loads it afresh
 * and offers what its state allows: the seller accepts or refuses a new order, the buyer completes
 * an order under way and then rates it.
 */
public class OrderListActivity extends BaseActivity<VipContract.VipPresenter, VipContract.VipView> implements VipContract.VipView {
    /** The goods type of a booked skill. */
    private static final String GOODS_SKILL = "1000";
    /** The order modes the server lists by: the orders bought and the orders sold. */
    private static final String MODE_BUYER = "2";
    private static final String MODE_SELLER = "1";

    private RecyclerView rvList;
    private TextView tvTabBuyer;
    private TextView tvTabSeller;
    /**
     * Replaced on each tab switch. Because switches wait for the pending list, a list reply always
     * fills the adapter of the tab on screen.
     */
    private OrderAdapter adapter;
    /**
     * The mode of the tab on screen. Both the detail request and the dialog's branches read it, so
     * it must match the list that is shown.
     */
    private String orderMode;
    /** A list is on its way: the tabs wait for it, so that it cannot land on the other tab. */
    private boolean loading;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order_list;
    }

    @Override
    protected VipContract.VipPresenter createPresenter() {
        return new UserApiPresenter(this);
    }

    @Override
    protected VipContract.VipView createView() {
        return this;
    }

    @Override
    protected void initView() {
        QMUITopBar topBar = findViewById(R.id.topbar);
        topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
        topBar.setTitle(getString(R.string.lab_my_order));
        rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        tvTabBuyer = findViewById(R.id.tv_tab_buyer);
        tvTabSeller = findViewById(R.id.tv_tab_seller);
        tvTabBuyer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOrders(MODE_BUYER);
            }
        });
        tvTabSeller.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOrders(MODE_SELLER);
            }
        });
        // Opens on the buyer tab. Loading is still false at this point, so this first call goes
        // through.
        showOrders(MODE_BUYER);
    }

    private void showOrders(String mode) {
        // A switch that comes while a list is pending is dropped, not queued; the user has to tap
        // again after the list lands.
        if (loading) {
            return;
        }
        orderMode = mode;
        tvTabBuyer.setSelected(MODE_BUYER.equals(mode));
        tvTabSeller.setSelected(MODE_SELLER.equals(mode));
        // OrderAdapter gets 0 for the buyer view and 1 for the seller view.
        adapter = new OrderAdapter(MODE_BUYER.equals(mode) ? 0 : 1);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the row through the adapter field and passes the current orderMode, so the
                // detail is fetched for the tab on screen. Its reply is handled under
                // "requestOrderDetailByID" in showResult.
                getPresenter().requestOrderDetail(orderMode, OrderListActivity.this.adapter.getItem(position).getOrderCode(),
                        AppUtils.getLanguage());
            }
        });
        rvList.setAdapter(adapter);
        loadOrders();
    }

    private void loadOrders() {
        loading = true;
        // Always asks for page 1 with two empty strings. Only the first page is ever shown, and a
        // reload after a status change starts again from the top.
        getPresenter().requestOrderListByType(GOODS_SKILL, orderMode, AppUtils.getUserId(mContext), AppUtils.getLanguage(), "", "", 1);
    }

    /**
     * Built from the freshly loaded detail rather than the list row, so the buttons follow the
     * order's current status.
     */
    private void showOrder(final OrderListBean.DataBean.ListBean order) {
        final String code = order.getOrderCode();
        final String userId = AppUtils.getUserId(mContext);
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(order.getSkillName())
                .setMessage(String.format(getString(R.string.show_order_detail), code, order.getGoodsServiceTime(),
                        NumberFormatter.formatTwoDecimals(order.getOrderSum())))
                .setNegativeButton(R.string.btn_close, null);
        // A seller's new order (sub status "0") gets two buttons: accept, which sends "3", and
        // refuse, which sends "6". The buyer's branches read orderStatus instead. An order that
        // matches no branch gets only the close button.
        if (MODE_SELLER.equals(orderMode) && "0".equals(order.getOrderSubStatus())) {
            builder.setPositiveButton(R.string.btn_order_accept, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getPresenter().requestSellerUpdateOrderStatus(GOODS_SKILL, code, "3", userId);
                }
            }).setNeutralButton(R.string.btn_order_refuse, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getPresenter().requestSellerUpdateOrderStatus(GOODS_SKILL, code, "6", userId);
                }
            });
        } else if (MODE_BUYER.equals(orderMode) && "3".equals(order.getOrderStatus())) {
            // The buyer may complete an order under way ("3") by sending "4"; unlike the seller's
            // request, this one carries no goods type.
            builder.setPositiveButton(R.string.btn_order_finish, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getPresenter().requestBuyerUpdateOrderStatus(code, "4", userId);
                }
            });
        } else if (MODE_BUYER.equals(orderMode) && "4".equals(order.getOrderStatus())) {
            builder.setPositiveButton(R.string.btn_order_comment, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    new AlertDialog.Builder(OrderListActivity.this)
                            .setTitle(R.string.title_order_comment)
                            .setItems(R.array.order_scores, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface scores, int index) {
                                    // Takes the score list as best first: index 0 sends 5 and
                                    // index 4 sends 1. This relies on the array holding five
                                    // scores from 5 down, since a sixth entry would send 0.
                                    getPresenter().requestCommentOrder(GOODS_SKILL, code, String.valueOf(5 - index), userId,
                                            order.getSellerId());
                                }
                            })
                            .show();
                }
            });
        }
        builder.show();
    }

    @Override
    public <T> ObservableTransformer<T, T> getLifecycleTransformer() {
        return bindToLifecycle();
    }

    @Override
    public void showResult(String callback, Object o) {
        switch (callback) {
            case "requestOrderListByType":
                OrderListBean list = (OrderListBean) o;
                // Cleared before the success check, so a null or failed reply also unblocks the
                // tabs.
                loading = false;
                if (succeeded(list)) {
                    // Replaces the whole list rather than appending, in keeping with the page-1
                    // request.
                    adapter.setNewData(list.getData().getList());
                }
                break;
            case "requestOrderDetailByID":
                OrderDetailBean detail = (OrderDetailBean) o;
                if (succeeded(detail)) {
                    showOrder(detail.getData());
                }
                break;
            default:
                // the seller's and the buyer's status changes, and the rating
                if (succeeded((BaseBean) o)) {
                    ToastUtils.showSuccess(R.string.toast_order_updated);
                    // Reloads the current tab so the changed order shows its new status. This sets
                    // loading again, which holds the tabs until the list lands.
                    loadOrders();
                }
                break;
        }
    }

    /** Whether the server did it; if not, tells the user why. */
    private boolean succeeded(BaseBean bean) {
        // A null reply is taken as a network failure.
        if (bean == null) {
            ToastUtils.showError(R.string.network_toast);
        } else if ("2005".equals(bean.getCode())) {
            ToastUtils.showInfo(R.string.toast_login_out_time);
            LoginUtils.toLogin(mContext);
        } else if (!"0000".equals(bean.getCode())) {
            ToastUtils.showError(bean.getMsg());
        } else {
            return true;
        }
        return false;
    }
}
