/*
 * Collects filter choices for a distance range, an age range, a gender and a set of interest tags,
 * then posts them as an event and closes. initView copies the starting values from string intent
 * extras into string fields, primes both range bars and the gender row from them, and asks the
 * presenter for the interest list. As the user edits, the range listeners and the click handler
 * keep those fields current. showResult builds the tag cloud when interests arrive and preselects
 * ids already in expectHobby. On submit the six fields go out under the same keys they were read
 * from, with an event code chosen by the caller's extFrom value.
 */
package com.selvatro.sample.ui.home.ui;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.ObservableTransformer;

import com.selvatro.sample.base.BaseActivity;
import com.selvatro.sample.ui.home.contract.HomeContract;
import com.selvatro.sample.ui.home.contract.HomePresenter;
import com.selvatro.sample.ui.home.bean.FilterInteresBean;
import com.selvatro.sample.utils.AppUtils;
import com.selvatro.sample.utils.LoginUtils;
import com.selvatro.sample.utils.ToastUtils;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.reading.fatecome.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lib.view.event.EventReporter;

public class FilterActivity extends BaseActivity implements HomeContract.View2 {
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.seek_distance)
    RangeSeekBar seekDistance;

    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.seek_age)
    RangeSeekBar seekAge;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_sex_all)
    TextView tvSexAll;
    @BindView(R.id.tv_sex_girl)
    TextView tvSexGirl;
    @BindView(R.id.tv_sex_boy)
    TextView tvSexBoy;
    @BindView(R.id.tag_interes)
    TagFlowLayout mFlowLayout;

    /**
     * Filter state is kept as strings because it is read from and written back to string extras.
     * initView overwrites each field from the intent, so these defaults hold only until then.
     */
    private String startDistance = "";
    private String distance = "";
    private String expectGender = "-1";
    private String expectAgeStart = "";
    private String expectAgeEnd = "";
    private String expectHobby = "";
    /**
     * Which caller opened the screen. Only the value home is tested, and only to choose the event
     * code on submit.
     */
    private String from = "";

    /**
     * Interest list shared by the tag adapter and the tag click listener. showResult replaces it
     * with the server list, and clicks toggle isSelect on these same objects.
     */
    private List<FilterInteresBean.DataBean> hobbies = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_filter;
    }

    @Override
    public HomeContract.View2 createView() {
        return this;
    }

    @Override
    public HomeContract.Presenter createPresenter() {
        return new HomePresenter(mContext);
    }

    @Override
    public void initView() {

        QMUIStatusBarHelper.translucent(this, ContextCompat.getColor(mContext, R.color.bgColorWhite));
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        // Binding must come before initTopBar, initSeekBars and updateSexSelection, all of which
        // use the bound views.
        ButterKnife.bind(this);

        from = getIntent().getExtras().getString("extFrom", "");

        startDistance = getIntent().getExtras().getString("extStartDistance", "");
        distance = getIntent().getExtras().getString("extDistance", "");

        // Gender codes follow onClick: 0 means all, 1 means boy and 2 means girl. A missing extra
        // leaves an empty string here.
        expectGender = getIntent().getExtras().getString("extExpectGender", "");
        expectAgeStart = getIntent().getExtras().getString("extExpectAgeStart", "");
        expectAgeEnd = getIntent().getExtras().getString("extExpectAgeEnd", "");
        expectHobby = getIntent().getExtras().getString("extExpectHobby", "");

        initTopBar();
        // Runs after the extras are read, because initSeekBars parses startDistance, distance,
        // expectAgeStart and expectAgeEnd with Integer.valueOf to place the thumbs.
        initSeekBars();

        // Only the row's look is set here and expectGender keeps its incoming value. An empty or
        // unknown code therefore shows All highlighted but is sent back unchanged on submit.
        switch (expectGender) {
            case "0":
                updateSexSelection(0);
                break;
            case "1":
                updateSexSelection(1);
                break;
            case "2":
                updateSexSelection(2);
                break;
            default:
                updateSexSelection(0);
                break;
        }

        ((HomeContract.Presenter) getPresenter()).loadFilterInterests(AppUtils.getLanguage());

    }

    /**
     * Makes the top bar transparent, with a back button and no title. Back closes the screen and
     * slides it out to the right.
     */
    private void initTopBar() {
        mTopBar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeActivity();
                overridePendingTransition(com.qmuiteam.qmui.R.anim.slide_still, com.qmuiteam.qmui.R.anim.slide_out_right);
            }
        });
        mTopBar.setTitle("");
    }

    /**
     * Both range bars show whole numbers, keep their text label and string fields in step on every
     * change, and start at the values taken from the extras.
     */
    private void initSeekBars() {
        seekDistance.setTypeface(Typeface.DEFAULT_BOLD);
        seekDistance.setIndicatorTextDecimalFormat("0");
        seekDistance.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {

                // 100 and above is shown as "100+"
                String maxDistanceText;
                // Rounding decides the label: a right thumb at 99.4 rounds to 99 and shows 99,
                // while one at 99.6 rounds to 100 and shows 100+. The stored distance never
                // carries the plus sign.
                if (Math.round(rightValue) < 100) {
                    maxDistanceText = "" + Math.round(rightValue);
                } else {
                    maxDistanceText = Math.round(rightValue) + "+";
                }

                tvDistance.setText(String.format(mContext.getString(R.string.show_distance_filter), "" + Math.round(leftValue), maxDistanceText));
                // The stored values are the rounded thumbs, so 12.7 becomes 13 and what is sent
                // matches the label.
                startDistance = "" + Math.round(leftValue);
                distance = "" + Math.round(rightValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

        });
        seekDistance.setValue(Integer.valueOf(startDistance), Integer.valueOf(distance));

        seekAge.setTypeface(Typeface.DEFAULT_BOLD);
        seekAge.setIndicatorTextDecimalFormat("0");
        seekAge.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Works like distance but with no plus suffix: thumbs at 18.2 and 35.5 are shown
                // and stored as 18 and 36.
                tvAge.setText(String.format(mContext.getString(R.string.show_age_filter), "" + Math.round(leftValue), "" + Math.round(rightValue)));
                expectAgeStart = "" + Math.round(leftValue);
                expectAgeEnd = "" + Math.round(rightValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

        });
        seekAge.setValue(Integer.valueOf(expectAgeStart), Integer.valueOf(expectAgeEnd));
    }

    /**
     * The adapter and the click listener must see the same objects. The adapter reads isSelect for
     * each tag's starting state, and the listener toggles isSelect and rebuilds expectHobby from
     * it.
     */
    private void setupInterestTags(final List<FilterInteresBean.DataBean> hobbies) {

        final LayoutInflater inflater = LayoutInflater.from(mContext);
        mFlowLayout.setAdapter(new TagAdapter<FilterInteresBean.DataBean>(hobbies) {
            @Override
            public View getView(FlowLayout parent, int position, FilterInteresBean.DataBean interes) {
                // Inflated with the flow layout as parent but not attached, so the item's layout
                // params resolve and the flow layout adds the view itself.
                TextView tv = (TextView) inflater.inflate(R.layout.item_home_filter_interes,
                        mFlowLayout, false);
                tv.setText(interes.getHobbyName());
                return tv;
            }

            @Override
            public boolean setSelected(int position, FilterInteresBean.DataBean interes) {
                return interes.isSelect();
            }
        });

        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Toggles the tapped interest, then rebuilds the id string from scratch, so ids
                // follow list order rather than click order.
                FilterActivity.this.hobbies.get(position).setSelect(
                        !FilterActivity.this.hobbies.get(position).isSelect());

                // rebuild the comma-separated list of selected hobby ids
                expectHobby = "";
                for (int i = 0; i < FilterActivity.this.hobbies.size(); i++) {
                    if (FilterActivity.this.hobbies.get(i).isSelect()) {
                        expectHobby = expectHobby + FilterActivity.this.hobbies.get(i).getHobbyId() + ",";
                    }
                }
                // Drops the trailing comma: with ids 3 and 7 selected the loop yields 3,7, and
                // this leaves 3,7. With nothing selected the string stays empty.
                if (!TextUtils.isEmpty(expectHobby)) {
                    expectHobby = expectHobby.substring(0, expectHobby.length() - 1);
                }

                // Reports the tapped tag's new selection state back to the flow layout.
                return FilterActivity.this.hobbies.get(position).isSelect();
            }
        });
        mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {

            }

        });
    }

    /**
     * Repaints the three gender options so only the chosen one uses the main font color. Code 1
     * gives boy its selected icon, code 2 does the same for girl, and code 0 highlights All with
     * both icons unselected. Any other value changes nothing.
     */
    private void updateSexSelection(int sex) {

        if (0 == sex) {
            tvSexAll.setTextColor(ContextCompat.getColor(this, R.color.fontMain));

            tvSexGirl.setTextColor(ContextCompat.getColor(this, R.color.font222));
            Drawable gGirl = getResources().getDrawable(R.mipmap.ic_sex_g_n);
            // setCompoundDrawables uses the drawable's own bounds, so each icon is sized to its
            // minimum width and height before it is placed left of the text.
            gGirl.setBounds(0, 0, gGirl.getMinimumWidth(), gGirl.getMinimumHeight());
            tvSexGirl.setCompoundDrawables(gGirl, null, null, null);

            tvSexBoy.setTextColor(ContextCompat.getColor(this, R.color.font222));
            Drawable gBoy = getResources().getDrawable(R.mipmap.ic_sex_b_n);
            gBoy.setBounds(0, 0, gBoy.getMinimumWidth(), gBoy.getMinimumHeight());
            tvSexBoy.setCompoundDrawables(gBoy, null, null, null);

        } else if (1 == sex) {
            tvSexAll.setTextColor(ContextCompat.getColor(this, R.color.font222));

            tvSexGirl.setTextColor(ContextCompat.getColor(this, R.color.font222));
            Drawable gGirl = getResources().getDrawable(R.mipmap.ic_sex_g_n);
            gGirl.setBounds(0, 0, gGirl.getMinimumWidth(), gGirl.getMinimumHeight());
            tvSexGirl.setCompoundDrawables(gGirl, null, null, null);

            tvSexBoy.setTextColor(ContextCompat.getColor(this, R.color.fontMain));
            Drawable gBoy = getResources().getDrawable(R.mipmap.ic_sex_b_s);
            gBoy.setBounds(0, 0, gBoy.getMinimumWidth(), gBoy.getMinimumHeight());
            tvSexBoy.setCompoundDrawables(gBoy, null, null, null);

        } else if (2 == sex) {
            tvSexAll.setTextColor(ContextCompat.getColor(this, R.color.font222));

            tvSexGirl.setTextColor(ContextCompat.getColor(this, R.color.fontMain));
            Drawable gGirl = getResources().getDrawable(R.mipmap.ic_sex_g_s);
            gGirl.setBounds(0, 0, gGirl.getMinimumWidth(), gGirl.getMinimumHeight());
            tvSexGirl.setCompoundDrawables(gGirl, null, null, null);

            tvSexBoy.setTextColor(ContextCompat.getColor(this, R.color.font222));
            Drawable gBoy = getResources().getDrawable(R.mipmap.ic_sex_b_n);
            gBoy.setBounds(0, 0, gBoy.getMinimumWidth(), gBoy.getMinimumHeight());
            tvSexBoy.setCompoundDrawables(gBoy, null, null, null);
        }
    }

    /**
     * Handles close, the three gender options and submit. A gender tap updates both the stored
     * code and the row's look, so the two stay in agreement.
     */
    @OnClick({R.id.iv_close, R.id.tv_sex_all, R.id.tv_sex_girl, R.id.tv_sex_boy, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                closeActivity();
                break;
            case R.id.btn_submit:

                // Uses the same key names initView reads, so the values travel out under the names
                // they came in with.
                Map<String, String> params = new HashMap<>();
                params.put("extStartDistance", startDistance);
                params.put("extDistance", distance);
                params.put("extExpectAgeStart", expectAgeStart);
                params.put("extExpectAgeEnd", expectAgeEnd);
                params.put("extExpectGender", expectGender);
                params.put("extExpectHobby", expectHobby);

                // the event code depends on which screen opened the filter
                if ("home".equals(from)) {
                    EventReporter.post(1048577, params);
                } else {
                    EventReporter.post(2097153, params);
                }

                // Closes right after posting, so the event is the only route by which the chosen
                // values leave this screen.
                closeActivity();

                break;
            case R.id.tv_sex_all:
                expectGender = "0";
                updateSexSelection(0);
                break;
            case R.id.tv_sex_girl:
                expectGender = "2";
                updateSexSelection(2);
                break;
            case R.id.tv_sex_boy:
                expectGender = "1";
                updateSexSelection(1);
                break;

        }
    }

    @Override
    public <T> ObservableTransformer<T, T> getLifecycleTransformer() {
        return bindToLifecycle();

    }

    @Override
    public void showResult(String tag, Object obj) {

        switch (tag) {
            case "requestFilterInteres":

                FilterInteresBean result = (FilterInteresBean) obj;
                if (null != result && "0000".equals(result.getCode())) {

                    hobbies = result.getData();

                    // Restores earlier picks: with expectHobby set to 3,7, each interest whose id
                    // equals 3 or 7 is marked selected before the tags are built, so the adapter
                    // shows them as selected.
                    if (!TextUtils.isEmpty(expectHobby)) {
                        String[] hobbyChoose = expectHobby.split(",");
                        if (hobbyChoose.length > 0) {
                            for (int i = 0; i < hobbies.size(); i++) {
                                for (int j = 0; j < hobbyChoose.length; j++) {
                                    if (hobbies.get(i).getHobbyId() == Integer.valueOf(hobbyChoose[j])) {
                                        hobbies.get(i).setSelect(true);
                                    }

                                }
                            }
                        }
                    }
                    setupInterestTags(hobbies);
                } else if (null != result && "2005".equals(result.getCode())) {
                    ToastUtils.showShort(getString(R.string.toast_login_out_time));
                    LoginUtils.toLogin(mContext);
                } else {
                    ToastUtils.showShort(R.string.network_toast);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        // Turns off the exit transition each time this screen finishes.
        super.finish();
        overridePendingTransition(0, 0);
    }


}
