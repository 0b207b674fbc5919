/*
 * Shows and edits the signed-in user's profile. On start it requests the user detail, an upload
 * token and two option lists (education, then profession) through the presenter, and parses a
 * province, city and area JSON asset on a background thread. Each answer comes back to
 * onRequestResult under an action name. Profile values live in string fields, and setInfoField
 * both stores a value and shows or hides its label; picker dialogs report back either through
 * listeners or through EventBus messages handled in onEventBusResult. A picked photo is
 * compressed, uploaded to Qiniu and, as base domain plus hash, replaces the main avatar or enters
 * the gallery list, which the submit button sends with every other field.
 */
package com.selvatro.sample.ui.my.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.ObservableTransformer;

import com.afollestad.materialdialogs.MaterialDialog;
import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.google.gson.Gson;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.compress.CompressImageUtil;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.selvatro.sample.MyAppliaction;
import com.selvatro.sample.base.BaseActivity;
import com.selvatro.sample.base.BaseResponse;
import com.selvatro.sample.base.BaseView;
import com.selvatro.sample.ui.common.ui.PhotoActivity;
import com.selvatro.sample.ui.home.bean.UserDetailBean;
import com.selvatro.sample.ui.login.presenter.LoginContract;
import com.selvatro.sample.ui.login.presenter.LoginPresenter;
import com.selvatro.sample.ui.login.beans.FavoriteBean;
import com.selvatro.sample.ui.login.beans.UploadFileTokenBean;
import com.selvatro.sample.ui.login.ui.dialog.CityPickerDialog;
import com.selvatro.sample.ui.login.ui.dialog.FilterMoreDialog;
import com.selvatro.sample.ui.login.ui.dialog.FilterSignDialog;
import com.selvatro.sample.ui.login.ui.dialog.FilterWithChildrenOrNotDialog;
import com.selvatro.sample.ui.login.ui.dialog.HeightPickerDialog;
import com.selvatro.sample.ui.login.ui.dialog.MarriageDatePickerDialog;
import com.selvatro.sample.ui.login.ui.dialog.OptionPickerDialog;
import com.selvatro.sample.ui.login.ui.dialog.OtherParterWithChildrenDialog;
import com.selvatro.sample.ui.my.adapter.AvatarAdapter;
import com.selvatro.sample.ui.my.beans.ExperiencesBean;
import com.selvatro.sample.ui.my.beans.JsonBean;
import com.selvatro.sample.utils.AppUtils;
import com.selvatro.sample.utils.AssetJsonReader;
import com.selvatro.sample.utils.LogUtils;
import com.selvatro.sample.utils.LoginUtils;
import com.selvatro.sample.utils.PrefsUtils;
import com.selvatro.sample.utils.ToastUtils;
import com.selvatro.sample.views.DatePickerFragment;
import com.selvatro.sample.views.DialogUtils;
import com.selvatro.sample.views.sweet.LoadingDialog;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.reading.fatecome.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lib.view.event.ContentView;
import lib.view.event.EventMessage;
import lib.view.imagepicker.ImagePicker;
import lib.view.imagepicker.bean.ImageItem;
import lib.view.imagepicker.ui.ImageGridActivity;
import lib.view.imagepicker.view.CropImageView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 个人信息
 */
@ContentView
public class InfoActivity extends BaseActivity implements LoginContract.View2 {
    /**
     * Message codes for mHandler. Start launches the parse thread, done marks the data ready, and
     * failed is posted by parseJsonBeans when the JSON cannot be read.
     */
    private static final int MSG_START_PARSE = 1;                                                             // 开始子线程
    private static final int MSG_PARSE_DONE = 2;                                                              // 结束子线程
    private static final int MSG_PARSE_FAILED = 3;                                                            // 解析失败

    /**
     * One-line introduction. It is enabled only in edit mode, and its trimmed text goes into the
     * update request.
     */
    @BindView(R.id.et_remark)
    EditText etRemark;
    /**
     * Main avatar. In edit mode a click picks a replacement (image type 2); otherwise it opens the
     * photo viewer at index 0.
     */
    @BindView(R.id.iv_big_img)
    ImageView ivBigImg;
    /**
     * Horizontal gallery of extra photos backed by mSelectList. In edit mode it ends with an
     * "addImage" placeholder entry unless maxImageNum photos are already present.
     */
    @BindView(R.id.rv_list_avator)
    RecyclerView rvListAvator;
    /**
     * The nickname and birthday rows show their value as the right string, and their right icon
     * switches between gray and white with edit mode.
     */
    @BindView(R.id.item_nickname)
    SuperTextView itemNickname;
    @BindView(R.id.item_birthday)
    SuperTextView itemBirthday;
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    /**
     * Each numbered key/value pair shares its number with a setInfoField position and a click
     * case. The key label is made INVISIBLE, which keeps its space, whenever the value is empty.
     */
    @BindView(R.id.tv_info_key_0)
    TextView tvInfoKey0;
    @BindView(R.id.tv_info_value_0)
    TextView tvInfoValue0;
    @BindView(R.id.tv_info_key_1)
    TextView tvInfoKey1;
    @BindView(R.id.tv_info_value_1)
    TextView tvInfoValue1;
    @BindView(R.id.tv_info_key_2)
    TextView tvInfoKey2;
    @BindView(R.id.tv_info_value_2)
    TextView tvInfoValue2;
    @BindView(R.id.tv_info_key_11)
    TextView tvInfoKey11;
    @BindView(R.id.tv_info_value_11)
    TextView tvInfoValue11;
    @BindView(R.id.tv_info_key_12)
    TextView tvInfoKey12;
    @BindView(R.id.tv_info_value_12)
    TextView tvInfoValue12;
    @BindView(R.id.tv_info_key_13)
    TextView tvInfoKey13;
    @BindView(R.id.tv_info_value_13)
    TextView tvInfoValue13;
    @BindView(R.id.tv_info_key_14)
    TextView tvInfoKey14;
    @BindView(R.id.tv_info_value_14)
    TextView tvInfoValue14;
    @BindView(R.id.tv_info_key_15)
    TextView tvInfoKey15;
    @BindView(R.id.tv_info_value_15)
    TextView tvInfoValue15;
    @BindView(R.id.tv_info_key_16)
    TextView tvInfoKey16;
    @BindView(R.id.tv_info_value_16)
    TextView tvInfoValue16;
    @BindView(R.id.tv_info_key_21)
    TextView tvInfoKey21;
    @BindView(R.id.tv_info_value_21)
    TextView tvInfoValue21;
    @BindView(R.id.tv_info_key_22)
    TextView tvInfoKey22;
    @BindView(R.id.tv_info_value_22)
    TextView tvInfoValue22;
    @BindView(R.id.tv_info_key_23)
    TextView tvInfoKey23;
    @BindView(R.id.tv_info_value_23)
    TextView tvInfoValue23;
    @BindView(R.id.tv_info_key_24)
    TextView tvInfoKey24;
    @BindView(R.id.tv_info_value_24)
    TextView tvInfoValue24;
    @BindView(R.id.tv_info_key_25)
    TextView tvInfoKey25;
    @BindView(R.id.tv_info_value_25)
    TextView tvInfoValue25;
    @BindView(R.id.tv_info_key_26)
    TextView tvInfoKey26;
    @BindView(R.id.tv_info_value_26)
    TextView tvInfoValue26;
    @BindView(R.id.tv_info_key_27)
    TextView tvInfoKey27;
    @BindView(R.id.tv_info_value_27)
    TextView tvInfoValue27;
    // 生活方式--户籍
    @BindView(R.id.tv_info_key_7)
    TextView tvInfoKey7;
    @BindView(R.id.tv_info_value_7)
    TextView tvInfoValue7;
    // 生活方式--烟酒
    @BindView(R.id.tv_info_key_8)
    TextView tvInfoKey8;
    @BindView(R.id.tv_info_value_8)
    TextView tvInfoValue8;
    /**
     * Right-hand top bar button; each tap toggles edit mode and, when leaving it, submits the
     * profile.
     */
    private Button mTopRightButton;
    // 选中的图片
    ArrayList<ImageItem> selectedImages = null;
    /**
     * Files produced by compressSelectedImages, either the compressed output or the original path
     * when compression fails; uploadImage sends only the first entry.
     */
    List<File> imageFiles = new ArrayList<>();

    /**
     * Request code shared by openImagePicker and onActivityResult, so results from other
     * activities are ignored.
     */
    public static final int REQUEST_CODE_PICK_IMAGE = 100;                                              // 选择照片

    /**
     * Gates almost every click handler; the detail response sets it to true, so the screen opens
     * in edit mode once data has loaded.
     */
    private boolean mIsInEditMode = false;
    /**
     * Index into mSelectList of the photo to overwrite when the image type is 0; for type 1 the
     * click handler sets it to the placeholder's index, but the upload inserts by list size
     * instead.
     */
    private int mWhichImageNeedChange = -1;
    /**
     * Chosen before the picker opens and read when the upload completes: 0 replaces the gallery
     * photo at mWhichImageNeedChange, 1 inserts a new gallery photo, 2 replaces the main avatar.
     */
    private int mChangeImageType = 0;
    /**
     * URL of the last successful upload, formed as mBaseDomain followed directly by the returned
     * hash.
     */
    private String mUploadedUrl = "";
    /**
     * Gallery cap: at 8 photos no placeholder is added, and an upload that reaches 8 drops it.
     */
    private int maxImageNum = 8;
    /**
     * Starts at the server's photo count, rises by one per added upload and falls by one per
     * delete, never below zero; updateEditState compares it with the adapter's item count to tell
     * whether the placeholder is present.
     */
    private int mEditUserImgCount = 0;                                                                     // 原图片个数
    /**
     * Gallery photo URLs, sent as the photo list in the update request. The upload handler indexes
     * this list as if it also holds the trailing "addImage" entry that updateEditState adds to the
     * adapter.
     */
    private List<String> mSelectList = new ArrayList<>();

    private AvatarAdapter mAvatarAdapter;

    // 个人信息
    private String mSex = "";
    private String mHigh = "";
    private String mNative = "";
    private String mEducationId = "";
    private String mWorkPlace = "";
    private String mProfession = "";
    private String mIncome = "";
    private String mDrinkSmokeStatus = "";
    private String mHukouStatus = "";
    private String mMarriageHistory = "";
    private String mBirthStatus = "";
    private String mBirthTime = "";
    private String mFateParnerAge = "";
    private String mFateParnerHigh = "";
    private String mFateParnerIncome = "";
    private String mFateParnerEducationId = "";
    private String mFateParnerWorkPlace = "";
    private String mFateParnerMarriageHistory = "";
    private String mFateParnerBirthStatus = "";
    // 编辑界面数据
    private String mNickName = "";
    private String mBirthdayString = "";
    private String mUploadedAvatorUrl = "";
    // 编辑界面职业和最高学历
    private List<ExperiencesBean.DataBean> mExperiencesBeansJobs = new ArrayList<>();
    private String mJobId = "";
    /**
     * Education list from the requestExperiences1 answer, used to turn education names into ids;
     * mEduId is saved to preferences, while the update sends mEducationId.
     */
    private List<ExperiencesBean.DataBean> mExperiencesBeansEdus = new ArrayList<>();
    private String mEduId = "";
    // 期望对象性别
    private String mFriendsGender = "";

    /**
     * Counts finished compress callbacks; the upload starts when it reaches the number of selected
     * images.
     */
    int uploadImgCount = 0;
    /**
     * Token, base domain and bucket arrive with requestUploadFileAuth; uploadImage uses the token
     * and builds URLs from the base domain.
     */
    private String mUploadToken;                                                                        // 上传token
    private String mBaseDomain;
    private String mBucketName;
    /**
     * Last detail response, kept so that the option-list answers can map the user's names to ids
     * if they arrive after it.
     */
    private UserDetailBean userDetailBean;
    /**
     * Shown while a picked image is compressed and uploaded, and dismissed when the upload
     * completes, fails or the activity is destroyed.
     */
    private LoadingDialog mLoadingDialog;

    /**
     * Three lists that line up by index: entry i of each belongs to province i, and
     * areaNameList[i][c] lists the areas of city c in that province.
     */
    private ArrayList<JsonBean> provinceList = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityNameList = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> areaNameList = new ArrayList<>();

    /**
     * Shared by the user's income and the partner income dialogs; the label picked comes back as
     * the income text itself.
     */
    private List<String> yearSalaryList;

    /**
     * The presenter calls back into this activity, so the view is the activity itself.
     */
    @Override
    public BaseView createView() {
        return getViewInstance();
    }

    /**
     * Sets up the screen and starts loading data in this order: status bar, view binding, top bar,
     * the detail request, three delayed requests, the city parse, the loading dialog and the
     * salary labels. Every server answer comes back through onRequestResult, keyed by action name.
     */
    @Override
    public void initView() {
        QMUIStatusBarHelper.translucent(this, ContextCompat.getColor(this, R.color.transparent));
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        // Binding must come before initTopBar, which uses mTopBar.
        ButterKnife.bind(this);
        initTopBar();

        // User id and login token come from preferences and are "" when nothing was saved.
        String uid = PrefsUtils.getValue(mContext, "SP_USER_ID", "").toString();
        String token = PrefsUtils.getValue(mContext, "SP_USER_TOKEN", "").toString();
        ((LoginContract.Presenter) getPresenter()).requestUserDetailByID(uid, AppUtils.getLanguage(), token);

        // 获取上传资料密钥
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((LoginContract.Presenter) getPresenter()).requestUploadFileAuth(1);

            }
        }, 200);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((LoginContract.Presenter) getPresenter()).requestExperiences("1", AppUtils.getLanguage());// 获取学历

            }
        }, 300);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((LoginContract.Presenter) getPresenter()).requestExperiences("2", AppUtils.getLanguage());// 获取职业

            }
        }, 400);

        // 加载省市县数据
        mHandler.sendEmptyMessage(MSG_START_PARSE);

        mLoadingDialog = new LoadingDialog(mContext);
        mLoadingDialog.setLoadingType(LoadingDialog.PROGRESS_TYPE);
        mLoadingDialog.setMessage(mContext.getString(com.chad.library.R.string.loading));
        // Cancelable, so the user can close it while the upload carries on; the completion handler
        // then finds it hidden and leaves it.
        mLoadingDialog.setCancelable(true);

        initYearSalaryList();
    }

    /**
     * Fills the seven fixed annual income bands shown by the income pickers.
     */
    private void initYearSalaryList() {
        yearSalaryList = new ArrayList<>();

        yearSalaryList.add("10万以下");
        yearSalaryList.add("10万 - 20万");
        yearSalaryList.add("20万 - 30万");
        yearSalaryList.add("30万 - 50万");
        yearSalaryList.add("50万 - 80万");
        yearSalaryList.add("80万 - 100万");
        yearSalaryList.add("100万以上");

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_info;
    }


    @Override
    public LoginContract.Presenter createPresenter() {
        return new LoginPresenter(this);
    }

    public LoginContract.View2 getViewInstance() {
        return this;
    }

    /**
     * Builds the transparent top bar with a back button that closes the screen with a slide-out
     * animation, and a submit button on the right.
     */
    private void initTopBar() {
        mTopBar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
                overridePendingTransition(com.qmuiteam.qmui.R.anim.slide_still,
                        com.qmuiteam.qmui.R.anim.slide_out_right);
            }
        });

        mTopBar.setTitle(getString(R.string.show_title_user_info));

        // The right button reuses the QMUI right-image item id as its view id.
        mTopRightButton = mTopBar.addRightTextButton(R.string.btn_submit, com.qmuiteam.qmui.R.id.qmui_topbar_item_right_img);
        mTopRightButton.setTextColor(getResources().getColor(R.color.fontBlack));
        // The detail response opens the screen in edit mode, so the first tap normally leaves edit
        // mode and submits; a later tap, for example after the empty-nickname warning, re-enters
        // edit mode.
        mTopRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // nothing to edit or save before the profile has arrived
                if (mAvatarAdapter == null) {
                    return;
                }
                if (!mIsInEditMode) {
                    mIsInEditMode = true;
                    // Scrolls to the end so the newly added placeholder is in view.
                    rvListAvator.scrollToPosition(mAvatarAdapter.getItemCount());
                    updateEditState();
                } else {
                    mIsInEditMode = false;
                    updateEditState();

                    // Edit mode has already been left at this point, so after the warning the user
                    // taps again to edit the nickname.
                    if (TextUtils.isEmpty(mNickName)) {
                        ToastUtils.showWarning(R.string.hint_input_nickname);
                        return;
                    } else {
                        // Only the hukou value is sent as a favorite entry, under the fixed key
                        // 50.
                        List<FavoriteBean> favoriteBeanList = new ArrayList<>();
                        favoriteBeanList.add(new FavoriteBean(50, mHukouStatus));

                        // userStatus is "1" when the gallery list is null or empty and "0"
                        // otherwise.
                        String userStatus = "0";
                        if (mSelectList == null || mSelectList.size() == 0) {
                            userStatus = "1";
                        } else {
                            userStatus = "0";
                        }

                        ((LoginContract.Presenter) getPresenter()).requestUpdateUserInfoSampleNew(mNickName, etRemark.getText().toString().trim(), mSex, mFriendsGender, mBirthdayString,
                                "0", mEducationId,
                                mJobId, mDrinkSmokeStatus, mWorkPlace, mUploadedAvatorUrl,
                                mSelectList, favoriteBeanList,
                                mHigh, mNative, mIncome,
                                mMarriageHistory, mBirthStatus, mBirthTime, mFateParnerAge,
                                mFateParnerHigh, mFateParnerIncome, mFateParnerEducationId, mFateParnerWorkPlace,
                                mFateParnerMarriageHistory, mFateParnerBirthStatus, userStatus);
                    }
                }

            }
        });
    }

    /**
     * Switches the gallery, the nickname and birthday rows and the introduction between edit and
     * view mode. Entering edit mode adds the placeholder unless the list already has maxImageNum
     * photos: with 5 photos it goes at index 5, and with 8 none is added.
     */
    private void updateEditState() {
        if (mIsInEditMode) {
            if (mSelectList.size() < maxImageNum) {
                mAvatarAdapter.addData("addImage");
            }
            mAvatarAdapter.notifyDataSetChanged();
            rvListAvator.setVisibility(View.VISIBLE);

            itemNickname.setRightIcon(R.mipmap.ic_more_gray);
            itemNickname.setRightString(mNickName);

            itemBirthday.setRightIcon(R.mipmap.ic_more_gray);
            itemBirthday.setRightString(mBirthdayString);

            etRemark.setEnabled(true);
        } else {
            // On leaving edit mode, if the adapter has a different count from the photo count,
            // its last item is removed, on the assumption that this is the "addImage"
            // placeholder. The photo count follows the photos added or removed while editing.
            if (mEditUserImgCount != mAvatarAdapter.getItemCount()) {
                mAvatarAdapter.remove(mAvatarAdapter.getItemCount() - 1);
            }
            mAvatarAdapter.notifyDataSetChanged();

            // Outside edit mode an empty gallery is hidden entirely rather than shown as an empty
            // row.
            if (mSelectList != null && mSelectList.size() > 0) {
                rvListAvator.setVisibility(View.VISIBLE);
            } else {
                rvListAvator.setVisibility(View.GONE);
            }

            itemNickname.setRightIcon(R.mipmap.ic_more_white);
            itemNickname.setRightString(mNickName);

            itemBirthday.setRightIcon(R.mipmap.ic_more_white);
            itemBirthday.setRightString(mBirthdayString);

            etRemark.setEnabled(false);
        }

    }

    /**
     * Central setter for profile values, keyed by the position codes used by the click cases and
     * event handler (-11 is the nickname). Each case stores the value in its field and then shows
     * it with its label, or clears the text and hides the label when it is empty. other carries an
     * id only for the education positions 2 and 24, and positions with no case do nothing.
     */
    private void setInfoField(int positon, String value, String other) {
        switch (positon) {
            case -11:// 昵称
                mNickName = value;
                // An empty nickname puts the hint text on the row but leaves mNickName empty, so
                // submitting stays blocked until a name is entered.
                if (TextUtils.isEmpty(mNickName)) {
                    itemNickname.setRightString(getString(R.string.hint_input_nickname));
                    ToastUtils.showWarning(R.string.hint_input_nickname);
                } else {
                    itemNickname.setRightString(mNickName);
                    // Only a non-empty nickname is written to preferences.
                    PrefsUtils.putValue(mContext, "SP_USER_NICKNAME", mNickName);
                }
                break;
            // Only the display text is stored here; the profession id is kept separately in
            // mJobId.
            case 0:// 职业
                mProfession = value;
                if (TextUtils.isEmpty(mProfession)) {
                    tvInfoKey0.setVisibility(View.INVISIBLE);
                    tvInfoValue0.setText("");
                } else {
                    tvInfoKey0.setVisibility(View.VISIBLE);
                    tvInfoValue0.setText(mProfession);
                }
                break;
            case 1:// 工作地
                mWorkPlace = value;
                if (TextUtils.isEmpty(mWorkPlace)) {
                    tvInfoKey1.setVisibility(View.INVISIBLE);
                    tvInfoValue1.setText("");
                } else {
                    tvInfoKey1.setVisibility(View.VISIBLE);
                    tvInfoValue1.setText(mWorkPlace);
                }
                break;
            case 2:// 最高学历
                // For education, the id comes from other and the display text from value. The
                // initial load passes the id found in the education list, "" while that list has
                // not arrived; requestExperiences1 then fills it in.
                mEducationId = other;
                if (TextUtils.isEmpty(value)) {
                    tvInfoKey2.setVisibility(View.INVISIBLE);
                    tvInfoValue2.setText("");
                } else {
                    tvInfoKey2.setVisibility(View.VISIBLE);
                    tvInfoValue2.setText(value);
                }
                break;
            case 7:// 户籍
                mHukouStatus = value;
                if (TextUtils.isEmpty(mHukouStatus)) {
                    tvInfoKey7.setVisibility(View.INVISIBLE);
                    tvInfoValue7.setText("");
                } else {
                    tvInfoKey7.setVisibility(View.VISIBLE);
                    tvInfoValue7.setText(mHukouStatus);
                }
                break;
            case 8:// 烟酒
                mDrinkSmokeStatus = value;
                if (TextUtils.isEmpty(mDrinkSmokeStatus)) {
                    tvInfoKey8.setVisibility(View.INVISIBLE);
                    tvInfoValue8.setText("");
                } else {
                    tvInfoKey8.setVisibility(View.VISIBLE);
                    tvInfoValue8.setText(mDrinkSmokeStatus);
                }
                break;
            case 11:// 身高
                mHigh = value;
                if (TextUtils.isEmpty(mHigh)) {
                    tvInfoKey11.setVisibility(View.INVISIBLE);
                    tvInfoValue11.setText("");
                } else {
                    tvInfoKey11.setVisibility(View.VISIBLE);
                    tvInfoValue11.setText(mHigh);
                }
                break;
            case 12:// 籍贯
                mNative = value;
                if (TextUtils.isEmpty(mNative)) {
                    tvInfoKey12.setVisibility(View.INVISIBLE);
                    tvInfoValue12.setText("");
                } else {
                    tvInfoKey12.setVisibility(View.VISIBLE);
                    tvInfoValue12.setText(mNative);
                }
                break;
            case 13:// 收入
                mIncome = value;
                if (TextUtils.isEmpty(mIncome)) {
                    tvInfoKey13.setVisibility(View.INVISIBLE);
                    tvInfoValue13.setText("");
                } else {
                    tvInfoKey13.setVisibility(View.VISIBLE);
                    tvInfoValue13.setText(mIncome);
                }
                break;
            case 14:// 婚史
                mMarriageHistory = value;
                if (TextUtils.isEmpty(mMarriageHistory)) {
                    tvInfoKey14.setVisibility(View.INVISIBLE);
                    tvInfoValue14.setText("");
                } else {
                    tvInfoKey14.setVisibility(View.VISIBLE);
                    tvInfoValue14.setText(mMarriageHistory);
                }
                break;
            case 15:// 有无小孩
                // The dialog's codes "0" and "1" become "有" and "无"; any other value (the text
                // the server stored) is shown as it is.
                mBirthStatus = "0".equals(value) ? "有" : "1".equals(value) ? "无" : value;
                if (TextUtils.isEmpty(mBirthStatus)) {
                    tvInfoKey15.setVisibility(View.INVISIBLE);
                    tvInfoValue15.setText("");
                } else {
                    tvInfoKey15.setVisibility(View.VISIBLE);
                    tvInfoValue15.setText(mBirthStatus);
                }
                break;
            case 16:// 结婚时间
                // Values picked on this screen arrive as "yyyy-MM" text, while the initial load
                // passes the server's text unchanged.
                mBirthTime = value;
                if (TextUtils.isEmpty(mBirthTime)) {
                    tvInfoKey16.setVisibility(View.INVISIBLE);
                    tvInfoValue16.setText("");
                } else {
                    tvInfoKey16.setVisibility(View.VISIBLE);
                    tvInfoValue16.setText(mBirthTime);
                }
                break;
            case 21:// 缘分对象年龄
                mFateParnerAge = value;
                if (TextUtils.isEmpty(mFateParnerAge)) {
                    tvInfoKey21.setVisibility(View.INVISIBLE);
                    tvInfoValue21.setText("");
                } else {
                    tvInfoKey21.setVisibility(View.VISIBLE);
                    tvInfoValue21.setText(mFateParnerAge);
                }
                break;
            case 22:// 缘分对象身高
                mFateParnerHigh = value;
                if (TextUtils.isEmpty(mFateParnerHigh)) {
                    tvInfoKey22.setVisibility(View.INVISIBLE);
                    tvInfoValue22.setText("");
                } else {
                    tvInfoKey22.setVisibility(View.VISIBLE);
                    tvInfoValue22.setText(mFateParnerHigh);
                }
                break;
            case 23:// 缘分对象收入
                mFateParnerIncome = value;
                if (TextUtils.isEmpty(mFateParnerIncome)) {
                    tvInfoKey23.setVisibility(View.INVISIBLE);
                    tvInfoValue23.setText("");
                } else {
                    tvInfoKey23.setVisibility(View.VISIBLE);
                    tvInfoValue23.setText(mFateParnerIncome);
                }
                break;
            case 24:// 缘分对象最高学历
                // Same split as the user's education: the id comes from other, the shown text from
                // value.
                mFateParnerEducationId = other;
                if (TextUtils.isEmpty(value)) {
                    tvInfoKey24.setVisibility(View.INVISIBLE);
                    tvInfoValue24.setText("");
                } else {
                    tvInfoKey24.setVisibility(View.VISIBLE);
                    tvInfoValue24.setText(value);
                }
                break;
            case 25:// 缘分对象工作地
                mFateParnerWorkPlace = value;
                if (TextUtils.isEmpty(mFateParnerWorkPlace)) {
                    tvInfoKey25.setVisibility(View.INVISIBLE);
                    tvInfoValue25.setText("");
                } else {
                    tvInfoKey25.setVisibility(View.VISIBLE);
                    tvInfoValue25.setText(mFateParnerWorkPlace);
                }
                break;
            case 26:// 缘分对象婚史
                mFateParnerMarriageHistory = value;
                if (TextUtils.isEmpty(mFateParnerMarriageHistory)) {
                    tvInfoKey26.setVisibility(View.INVISIBLE);
                    tvInfoValue26.setText("");
                } else {
                    tvInfoKey26.setVisibility(View.VISIBLE);
                    tvInfoValue26.setText(mFateParnerMarriageHistory);
                }
                break;
            case 27:// 缘分对象是否生育
                mFateParnerBirthStatus = value;
                if (TextUtils.isEmpty(mFateParnerBirthStatus)) {
                    tvInfoKey27.setVisibility(View.INVISIBLE);
                    tvInfoValue27.setText("");
                } else {
                    tvInfoKey27.setVisibility(View.VISIBLE);
                    tvInfoValue27.setText(mFateParnerBirthStatus);
                }
                break;
        }
    }

    /**
     * Finds the id of an education entry by exact name match with a linear search, returning it as
     * text; for example a name matching an entry with id 3 gives "3". It returns "" when the name
     * is null, the list has not arrived or nothing matches.
     */
    private String getExperienceId(String experienceName) {
        if (mExperiencesBeansEdus != null && experienceName != null) {
            for (int i = 0; i < mExperiencesBeansEdus.size(); i++) {
                ExperiencesBean.DataBean databean = mExperiencesBeansEdus.get(i);
                if (TextUtils.equals(experienceName, databean.getExperienceName())) {
                    return "" + databean.getId();
                }
            }
        }

        return "";
    }

    /**
     * 初始换头像列表
     */
    private void initAvatarList() {
        // 设置头像列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvListAvator.setLayoutManager(layoutManager);
        mAvatarAdapter = new AvatarAdapter();
        rvListAvator.setAdapter(mAvatarAdapter);

        // adapter的点击事件
        mAvatarAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In edit mode the placeholder opens the picker to add a photo (type 1), and a
                // real photo opens the replace/delete menu.
                if (mIsInEditMode) {
                    if ("addImage".equals(adapter.getItem(position))) {
                        mChangeImageType = 1;
                        mWhichImageNeedChange = adapter.getItemCount() - 1;
                        openImagePicker();

                    } else {
                        showPhotoMenu(position);
                    }

                } else {
                    // In view mode the viewer list is the avatar followed by the gallery, so
                    // gallery position p opens at index p + 1; tapping gallery item 2 opens index
                    // 3.
                    List<String> photoList = new ArrayList<>();
                    photoList.add(mUploadedAvatorUrl);

                    if (mSelectList != null && mSelectList.size() > 0) {
                        photoList.addAll(mSelectList);
                    }

                    Bundle bundle = new Bundle();
                    bundle.putInt("extIndex", position + 1);
                    // The cast holds because photoList was created as an ArrayList.
                    bundle.putStringArrayList("extList", (ArrayList<String>) photoList);

                    AppUtils.startActivity(mContext, PhotoActivity.class, bundle);
                }
            }
        });

        // adapter子控件的点击事件
        mAvatarAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ToastUtils.showSuccess("22");
            }
        });


        // adapter长按拖动
        final ItemDragAndSwipeCallback callback = new ItemDragAndSwipeCallback(mAvatarAdapter);
        final ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(rvListAvator);

        // 是否能拖动
        mAvatarAdapter.enableDragItem(helper, R.id.ll_root, true);

        // 设置拖动事件
        mAvatarAdapter.setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {

            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder viewHolder, int from, RecyclerView.ViewHolder target, int to) {
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
            }
        });
    }

    /**
     * Every target except the main avatar does nothing outside edit mode. Dialogs given a listener
     * here write their choice straight through setInfoField; the others send it back as an
     * EventBus message handled in onEventBusResult, and their string argument is passed to them as
     * given.
     */
    @OnClick({R.id.iv_big_img, R.id.item_nickname, R.id.item_birthday
            , R.id.tv_info_value_0, R.id.tv_info_value_1, R.id.tv_info_value_2
            , R.id.tv_info_value_11, R.id.tv_info_value_12, R.id.tv_info_value_13, R.id.tv_info_value_14, R.id.tv_info_value_15, R.id.tv_info_value_16
            , R.id.tv_info_value_21, R.id.tv_info_value_22, R.id.tv_info_value_23, R.id.tv_info_value_24, R.id.tv_info_value_25, R.id.tv_info_value_26, R.id.tv_info_value_27
            , R.id.tv_info_value_7, R.id.tv_info_value_8})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_big_img:// 更改头像
                if (mIsInEditMode) {
                    mChangeImageType = 2;
                    openImagePicker();
                } else {
                    List<String> photoList = new ArrayList<>();
                    photoList.add(mUploadedAvatorUrl);

                    if (mSelectList != null && mSelectList.size() > 0) {
                        photoList.addAll(mSelectList);
                    }

                    Bundle bundle = new Bundle();
                    bundle.putInt("extIndex", 0);
                    bundle.putStringArrayList("extList", (ArrayList<String>) photoList);

                    AppUtils.startActivity(mContext, PhotoActivity.class, bundle);
                }

                break;
            case R.id.item_nickname:// 编辑昵称
                if (mIsInEditMode) {
                    showTextEditDialog(-11, getString(R.string.hint_input_nickname), mNickName);
                }
                break;
            case R.id.item_birthday:// 选择生日
                if (mIsInEditMode) {
                    showBirthdayDialog();
                }
                break;
            // 我的信息
            case R.id.tv_info_value_0:// 职业
                if (mIsInEditMode) {
                    // The profession dialog gets the full profession list, and its choice returns
                    // as a numeric id that onEventBusResult maps back to a name.
                    FilterMoreDialog dialog = new FilterMoreDialog(mContext, "4");
                    dialog.setItems(mExperiencesBeansJobs);
                    dialog.show();
                }
                break;
            case R.id.tv_info_value_1:// 工作地
                if (mIsInEditMode) {
                    // The city picker reads the province and city lists built by parseCityData and
                    // writes the chosen city to position 1.
                    CityPickerDialog dialog = new CityPickerDialog(mContext, provinceList, cityNameList);
                    CityPickerDialog.OnCityPickedListener listener = new CityPickerDialog.OnCityPickedListener() {
                        @Override
                        public void onCityPicked(String city) {
                            setInfoField(1, city, "");
                        }
                    };
                    dialog.setOnCityPickedListener(listener);
                    dialog.getDialog().show();
                }
                break;
            case R.id.tv_info_value_2:// 最高学历
                // Opens only once the education list has arrived; the dialog gets names only, and
                // the chosen name is matched back to an id in onEventBusResult.
                if (mIsInEditMode && mExperiencesBeansEdus.size() > 0) {
                    List<String> experienceName = new ArrayList<>();
                    for (int i = 0; i < mExperiencesBeansEdus.size(); i++) {
                        experienceName.add(mExperiencesBeansEdus.get(i).getExperienceName());
                    }
                    FilterSignDialog dialog = new FilterSignDialog(mContext, "3");
                    dialog.setItems(experienceName);
                    dialog.show();
                }
                break;
            case R.id.tv_info_value_7:// 户籍
                if (mIsInEditMode) {
                    FilterMoreDialog dialog = new FilterMoreDialog(mContext, "10");
                    dialog.show();
                }
                break;
            case R.id.tv_info_value_8:// 烟酒
                if (mIsInEditMode) {
                    FilterSignDialog dialog = new FilterSignDialog(mContext, "5");
                    dialog.show();
                }
                break;
            case R.id.tv_info_value_11:// 身高
                if (mIsInEditMode) {
                    // The picked height, an int, is stored as its decimal text.
                    HeightPickerDialog dialog = new HeightPickerDialog(mContext);
                    dialog.setOnHeightPickedListener(new HeightPickerDialog.OnHeightPickedListener() {
                        @Override
                        public void onHeightPicked(View v, int height) {
                            setInfoField(11, "" + height, "");
                        }
                    });
                    dialog.getDialog().show();
                }
                break;
            case R.id.tv_info_value_12:// 籍贯
                if (mIsInEditMode) {
                    // Native place is chosen from the province list alone, without cities.
                    OptionPickerDialog dialog = new OptionPickerDialog(mContext, provinceList);
                    dialog.setOnOptionPickedListener(new OptionPickerDialog.OnOptionPickedListener() {
                        @Override
                        public void onOptionPicked(View v, String option) {
                            setInfoField(12, "" + option, "");
                        }
                    });
                    dialog.getDialog().show();
                }
                break;
            case R.id.tv_info_value_13:// 年收入
                if (mIsInEditMode) {
                    FilterSignDialog dialog = new FilterSignDialog(mContext, "8");
                    dialog.setItems(yearSalaryList);
                    dialog.show();
                }
                break;
            case R.id.tv_info_value_14:// 婚史
                if (mIsInEditMode) {
                    FilterSignDialog dialog = new FilterSignDialog(mContext, "7");
                    dialog.show();
                }
                break;
            case R.id.tv_info_value_15:// 有无小孩
                if (mIsInEditMode) {
                    FilterWithChildrenOrNotDialog dialog = new FilterWithChildrenOrNotDialog(mContext);
                    dialog.show();
                }
                break;
            case R.id.tv_info_value_16:// 结婚时间
                if (mIsInEditMode) {
                    final MarriageDatePickerDialog dialog = new MarriageDatePickerDialog(mContext);
                    dialog.setOnMarriageDatePickedListener(new MarriageDatePickerDialog.OnMarriageDatePickedListener() {
                        @Override
                        public void onMarriageDatePicked(View v, Date startDate) {
                            // Only year and month are kept, in the form "yyyy-MM".
                            String dateStartStr = new SimpleDateFormat("yyyy-MM").format(startDate);
                            setInfoField(16, dateStartStr, "");
                        }
                    });
                    dialog.getDialog().show();
                }
                break;
            case R.id.tv_info_value_21:// 缘分对象年龄
                if (mIsInEditMode) {
                    // Five fixed age bands; the picked label comes back as event 393318 and is
                    // stored as the text itself.
                    List<String> experienceName = new ArrayList<>();
                    experienceName.add("25岁以下");
                    experienceName.add("25岁 - 35岁");
                    experienceName.add("35岁 - 45岁");
                    experienceName.add("45岁 - 55岁");
                    experienceName.add("55岁以上");

                    FilterSignDialog dialog = new FilterSignDialog(mContext, "9");
                    dialog.setItems(experienceName);
                    dialog.show();
                }
                break;
            case R.id.tv_info_value_22:// 缘分对象身高
                if (mIsInEditMode) {
                    showOtherPersonHeightDialog();
                }
                break;
            case R.id.tv_info_value_23:// 缘分对象收入
                if (mIsInEditMode) {
                    FilterSignDialog dialog = new FilterSignDialog(mContext, "12");
                    dialog.setItems(yearSalaryList);
                    dialog.show();
                }
                break;
            case R.id.tv_info_value_24:// 缘分对象最高学历
                if (mIsInEditMode) {
                    // The dialog is built in any case but shown only when the education list has
                    // arrived.
                    FilterSignDialog dialog = new FilterSignDialog(mContext, "10");
                    if (mExperiencesBeansEdus.size() > 0) {
                        List<String> experienceName = new ArrayList<>();
                        for (int i = 0; i < mExperiencesBeansEdus.size(); i++) {
                            experienceName.add(mExperiencesBeansEdus.get(i).getExperienceName());
                        }
                        dialog.setItems(experienceName);
                        dialog.show();
                    }
                }
                break;
            case R.id.tv_info_value_25:// 缘分对象工作地
                if (mIsInEditMode) {
                    showLivingCityDialog();
                }
                break;
            case R.id.tv_info_value_26:// 缘分对象婚史
                if (mIsInEditMode) {
                    FilterSignDialog dialog = new FilterSignDialog(mContext, "11");
                    dialog.show();
                }
                break;
            case R.id.tv_info_value_27:// 缘分对象是否生育
                if (mIsInEditMode) {
                    OtherParterWithChildrenDialog dialog = new OtherParterWithChildrenDialog(mContext);
                    dialog.show();
                }
                break;
        }
    }

    /**
     * Text-input dialog with Cancel and OK, used here only for the nickname. OK reads the typed
     * text, closes the dialog and passes the text to setInfoField under the given position, then
     * turns off full-screen mode.
     */
    private void showTextEditDialog(final int position, final String title, String defaultValue) {
        final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(mContext);
        builder.setPlaceholder(title).setTitle(title)
                .setDefaultText(defaultValue)
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction(getString(R.string.dialog_cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(getString(R.string.dialog_ok), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        CharSequence text = builder.getEditText().getText();
                        dialog.dismiss();
                        setInfoField(position, text.toString(), "");// 设置界面

                        AppUtils.setFullScreen(InfoActivity.this, false);
                    }
                }).create(R.style.QMUI_Dialog).show();
        // Only the nickname click calls this, and only in edit mode, so the field is enabled when
        // it opens.
        builder.getEditText().setEnabled(mIsInEditMode);
    }

    /**
     * Date picker prefilled with the current birthday text. A chosen date replaces mBirthdayString
     * and the row text directly, without setInfoField, and cancelling keeps the old value.
     */
    private void showBirthdayDialog() {
        String title = getResources().getString(R.string.lab_select_birthday);
        DatePickerFragment dialog = DatePickerFragment.newInstance(title, mBirthdayString);
        dialog.setOnDateSelectedListener(new DatePickerFragment.OnDateSelectedListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onDateSelected(String dateString) {
                mBirthdayString = dateString;// 更新生日
                itemBirthday.setRightString(mBirthdayString);
            }
        });

        DialogUtils.show(dialog, getSupportFragmentManager(), "");
    }

    /**
     * Two-item menu for a gallery photo. The first item opens the picker to replace the photo at
     * this position (type 0); the other deletes it, lowering mEditUserImgCount by one but not
     * below zero and giving the shortened list back to the adapter; for example 3 photos become 2.
     */
    private void showPhotoMenu(final int position) {
        new MaterialDialog.Builder(mContext).items(R.array.select_item_userinfo).itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                if (which == 0) {
                    mChangeImageType = 0;
                    mWhichImageNeedChange = position;
                    openImagePicker();
                } else {
                    // 移除原图中的值
                    if (mEditUserImgCount > 0) {
                        mEditUserImgCount--;
                    }

                    // 移除新增图片中的值
                    mSelectList.remove(position);
                    mAvatarAdapter.setNewData(mSelectList);
                }
            }
        }).show();
    }

    /**
     * Configures the shared ImagePicker instance for one image per pick with no camera, then opens
     * the grid; the result returns to onActivityResult under REQUEST_CODE_PICK_IMAGE.
     */
    private void openImagePicker() {
        ImagePicker.getInstance().setSelectLimit(1);
        ImagePicker.getInstance().setShowCamera(false);
        ImagePicker.getInstance().setMultiMode(true);
        ImagePicker.getInstance().setStyle(CropImageView.CropShape.RECTANGLE);

        Intent intent = new Intent(mContext, ImageGridActivity.class);
        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
    }

    /**
     * 压缩上传图片
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than the picker's items, such as a cancel, leaves everything unchanged.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null && requestCode == REQUEST_CODE_PICK_IMAGE) {
            // The picker returns its selection as a serializable list of ImageItem.
            selectedImages = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);

            if (selectedImages != null && selectedImages.size() > 0) {
                // The loading dialog is shown only if it is not already visible.
                if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
                    mLoadingDialog.show();
                }

                compressSelectedImages();

                // Logs the path of the first picked image.
                LogUtils.e("--vv--" + selectedImages.get(0).path);
            }
        }
    }

    /**
     * Compresses each selected image asynchronously. It resets the counter and file list first, so
     * a previous pick leaves no files behind. Whichever callback brings the count up to the
     * selection size starts the upload, and a failed compression adds the original file instead.
     */
    private void compressSelectedImages() {
        uploadImgCount = 0;
        imageFiles.clear();

        // The compression limit is 512 * 1024 * 3 = 1,572,864 bytes, about 1.5 MB, and the
        // longest side 512 * 3 = 1536 pixels.
        CompressConfig option = new CompressConfig.Builder().setMaxSize(512 * 1024 * 3)// 设置大小
                .setMaxPixel(512 * 3).create();

        CompressImageUtil takePhoto = new CompressImageUtil(mContext, option);

        if (selectedImages != null && selectedImages.size() > 0) {
            for (int i = 0; i < selectedImages.size(); i++) {
                // Files enter imageFiles in callback order, not selection order; with the picker
                // limited to one image there is a single entry.
                takePhoto.compress(selectedImages.get(i).path, new CompressImageUtil.CompressListener() {
                    @Override
                    public void onCompressSuccess(String outfile) {
                        imageFiles.add(new File(outfile));
                        uploadImgCount++;

                        if (uploadImgCount == selectedImages.size()) {
                            uploadImage();
                        }
                    }

                    @Override
                    public void onCompressFailed(String infile, String msg) {
                        // 压缩失败时上传原图
                        imageFiles.add(new File(infile));
                        uploadImgCount++;
                        if (uploadImgCount == selectedImages.size()) {
                            uploadImage();
                        }
                    }
                });
            }
        }
    }

    /**
     * 上传图片
     **/
    private void uploadImage() {
        // Qiniu settings: 512 KiB chunks, files over 1 MiB (1,048,576 bytes) sent in chunks, a 12
        // s connect and 60 s response timeout, HTTPS, and the fixed zone0 region.
        Configuration options = new Configuration.Builder().chunkSize(512 * 1024)
                .putThreshhold(1024 * 1024)
                .connectTimeout(12)
                .useHttps(true)
                .responseTimeout(60)
                .zone(FixedZone.zone0).build();

        UploadManager uploadManager = new UploadManager(options);

        // Uploads only the first file with no key and the token from requestUploadFileAuth; the
        // resulting URL is built from the hash in the response.
        uploadManager.put(imageFiles.get(0), null, mUploadToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // 上传成功
                if (info.isOK()) {
                    try {
                        // The base domain and hash are joined with nothing added between them.
                        mUploadedUrl = mBaseDomain + response.getString("hash");

                        if (1 == mChangeImageType) {
                            // A new photo goes in front of the last entry, the placeholder: [a, b,
                            // addImage] has size 3, so it is inserted at 2, giving [a, b, new,
                            // addImage].
                            mSelectList.add(mSelectList.size() - 1, mUploadedUrl);
                            // the photo counts as the editor's own, and at maxImageNum photos the
                            // placeholder goes
                            mEditUserImgCount++;
                            // The eighth photo removes the last entry, the placeholder, so no
                            // further photos can be added.
                            if (mEditUserImgCount >= maxImageNum) {
                                mSelectList.remove(mSelectList.size() - 1);
                            }
                        } else if (mChangeImageType == 0) {
                            // Replacement overwrites the chosen slot, keeping list size and photo
                            // count unchanged.
                            mSelectList.set(mWhichImageNeedChange, mUploadedUrl);
                        } else if (2 == mChangeImageType) {
                            // The new avatar is shown at once and saved in preferences under
                            // SP_USER_AVATOR.
                            mUploadedAvatorUrl = mUploadedUrl;
                            Glide.with(mContext).load(mUploadedAvatorUrl).into(ivBigImg);

                            PrefsUtils.putValue(mContext, "SP_USER_AVATOR", mUploadedAvatorUrl);
                        }

                        // The gallery is reloaded from mSelectList after every successful upload,
                        // whatever the image type.
                        mAvatarAdapter.setNewData(mSelectList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        // finally closes the loading dialog whether or not the hash could be read.
                        dismissLoading();
                    }

                } else {
                    //失败
                    dismissLoading();
                }
            }

        }, null);
    }

    /**
     * Binds the presenter's observables to this activity's lifecycle through the base class's
     * bindToLifecycle.
     */
    @Override
    public <T> ObservableTransformer<T, T> getLifecycleTransformer() {
        return bindToLifecycle();
    }


    /**
     * Handles every presenter answer by action name, casting the response to the bean that action
     * returns. A null response or a response with another code leaves the screen as it was, except
     * for the warning toasts in the update case.
     */
    @Override
    public void onRequestResult(String action, Object response) {
        switch (action) {
            case "requestUpdateUserInfoSampleNew":
                BaseResponse responseSample = (BaseResponse) response;
                // Code "0000" counts as success in every case here; after a successful update the
                // screen closes 800 ms later so the toast can be seen.
                if (responseSample != null && "0000".equals(responseSample.getCode())) {// 用户资料修改
                    ToastUtils.showSuccess(R.string.toast_info_update_succeed);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            closeActivity();
                        }
                    }, 800);

                } else if (responseSample != null && "2005".equals(responseSample.getCode())) {
                    ToastUtils.showInfo(R.string.toast_login_out_time);
                    LoginUtils.toLogin(mContext);
                } else if (responseSample != null && "2003".equals(responseSample.getCode())) {
                    ToastUtils.showWarning(R.string.toast_login_2003);
                } else if (responseSample != null && "108".equals(responseSample.getCode())) {// 无效的昵称
                    ToastUtils.showWarning(R.string.invalid_nick_name);
                } else if (responseSample != null && "109".equals(responseSample.getCode())) {// 违规词语
                    ToastUtils.showWarning(R.string.invalid_self_introduction);
                } else {
                    ToastUtils.showWarning(R.string.network_toast);
                }
                break;
            case "requestUserDetailByID":
                userDetailBean = (UserDetailBean) response;

                if (userDetailBean != null && "0000".equals(userDetailBean.getCode())) {// 获取用户详情
                    // The detail is also handed to the application object, with false as the flag.
                    MyAppliaction.getInstance().setUserDetail(userDetailBean, false);

                    mNickName = userDetailBean.getData().getNickName();
                    mBirthdayString = userDetailBean.getData().getBirthday();
                    mUploadedAvatorUrl = userDetailBean.getData().getHeadPhoto();
                    Glide.with(mContext).load(mUploadedAvatorUrl).into(ivBigImg);

                    // 编辑界面头像列表
                    initAvatarList();
                    // A null photo list from the server becomes an empty list with a count of 0,
                    // so later code never sees null here.
                    mSelectList = userDetailBean.getData().getUserDetailPhotoes();
                    if (mSelectList != null) {
                        mEditUserImgCount = mSelectList.size();
                        mAvatarAdapter.setNewData(mSelectList);
                    } else {
                        mSelectList = new ArrayList<>();
                        mEditUserImgCount = 0;
                        mAvatarAdapter.setNewData(mSelectList);
                    }

                    // 一句话介绍
                    etRemark.setText(userDetailBean.getData().getRemark());

                    // Job and education ids start from the last choice saved in preferences, "" if
                    // none; a later profession answer can overwrite mJobId by name lookup.
                    mJobId = PrefsUtils.getValue(mContext, "SP_USER_JOB_ID", "").toString();
                    mEduId = PrefsUtils.getValue(mContext, "SP_USER_EDU_ID", "").toString();

                    List<UserDetailBean.DataBean.UserBaseDatasBean> userBases = userDetailBean.getData().getUserBaseDatas();

                    setInfoField(0, userDetailBean.getData().getUserJob(), "");// 职业
                    setInfoField(1, userDetailBean.getData().getCity(), "");// 工作地
                    // The education id is "" if the education list has not arrived yet; the
                    // requestExperiences1 case fills it in later.
                    setInfoField(2, userDetailBean.getData().getEducation(), getExperienceId(userDetailBean.getData().getEducation()));// 最高学历

                    setInfoField(11, userDetailBean.getData().getHeight(), "");// 身高
                    setInfoField(12, userDetailBean.getData().getBornCity(), "");// 籍贯
                    setInfoField(13, userDetailBean.getData().getSalary(), "");// 收入
                    setInfoField(14, userDetailBean.getData().getWedHistory(), "");// 婚史
                    setInfoField(15, userDetailBean.getData().getHasChild(), "");// 有无小孩
                    setInfoField(16, userDetailBean.getData().getExpectWedTime(), "");// 结婚时间
                    setInfoField(21, userDetailBean.getData().getCpAge(), "");// 缘分对象年龄
                    setInfoField(22, userDetailBean.getData().getCpHeight(), "");// 缘分对象身高
                    setInfoField(23, userDetailBean.getData().getCpSalary(), "");// 缘分对象收入
                    setInfoField(24, userDetailBean.getData().getCpEducation(), getExperienceId(userDetailBean.getData().getCpEducation()));// 缘分对象最高学历
                    setInfoField(25, userDetailBean.getData().getCpCity(), "");// 缘分对象工作地
                    setInfoField(26, userDetailBean.getData().getCpWedHistory(), "");// 缘分对象婚史
                    setInfoField(27, userDetailBean.getData().getCpChild(), "");// 缘分对象是否生育

                    mSex = userDetailBean.getData().getGender();
                    // These lookups need at least five entries, because index 4 is read. Indices 3, 4
                    // and 6 are not handled in setInfoField, so only the index 4 value (hukou)
                    // takes effect.
                    if (userBases != null && userBases.size() > 4) {
                        setInfoField(3, userBases.get(0).getFavoriteContent(), "");
                        setInfoField(4, userBases.get(1).getFavoriteContent(), "");
                        setInfoField(6, userBases.get(3).getFavoriteContent(), "");
                        setInfoField(7, userBases.get(4).getFavoriteContent(), "");// 户籍
                    } else {
                        setInfoField(3, "", "");
                        setInfoField(4, "", "");
                        setInfoField(6, "", "");
                        setInfoField(7, "", "");// 户籍
                    }

                    // 烟酒
                    if (!TextUtils.isEmpty(userDetailBean.getData().getIsSmokerorDrinker())) {
                        setInfoField(8, userDetailBean.getData().getIsSmokerorDrinker(), "");// 烟酒
                    } else {
                        setInfoField(8, "", "");// 烟酒
                    }

                    // 期望性别
                    if (!TextUtils.isEmpty(userDetailBean.getData().getFriendsGender())) {
                        // Position 9 has no case in setInfoField, so only the mFriendsGender
                        // assignment has any effect.
                        setInfoField(9, userDetailBean.getData().getFriendsGender(), "");// 期望性别
                        mFriendsGender = userDetailBean.getData().getFriendsGender();
                    } else {
                        setInfoField(9, "", "");// 期望性别
                    }

                    // The screen opens in edit mode once the profile is shown, and updateEditState
                    // adds the gallery placeholder.
                    mIsInEditMode = true;
                    updateEditState();
                }
                break;
            case "requestUploadFileAuth":
                UploadFileTokenBean bean = (UploadFileTokenBean) response;
                // On any other code the token fields stay unset.
                if (bean != null && "0000".equals(bean.getCode())) {
                    mBaseDomain = bean.getData().getBaseDomain();
                    mBucketName = bean.getData().getBucketName();
                    mUploadToken = bean.getData().getToken();
                }

                break;
            // Stores the education list; the id mapping below runs whenever the detail has already
            // arrived.
            case "requestExperiences1":
                ExperiencesBean experiencesBean = (ExperiencesBean) response;
                if (experiencesBean != null && "0000".equals(experiencesBean.getCode())) {
                    mExperiencesBeansEdus = experiencesBean.getData();
                }

                if (userDetailBean != null && userDetailBean.getData() != null) {
                    // The names from the user detail are mapped to ids once the education list
                    // has arrived. If the detail response comes after this one, the detail maps
                    // them itself.
                    mEducationId = getExperienceId(userDetailBean.getData().getEducation());
                    mFateParnerEducationId = getExperienceId(userDetailBean.getData().getCpEducation());

                }
                break;
            // Stores the profession list and, if the detail has already arrived, replaces the id
            // read from preferences with the id matching the user's job name.
            case "requestExperiences2":
                experiencesBean = (ExperiencesBean) response;
                if (experiencesBean != null && "0000".equals(experiencesBean.getCode())) {
                    mExperiencesBeansJobs = experiencesBean.getData();
                }

                if (mExperiencesBeansJobs != null && userDetailBean != null && userDetailBean.getData() != null) {
                    mJobId = getProfessionId(userDetailBean.getData().getUserJob());
                }

                break;


        }
    }

    /**
     * Same name-to-id search as getExperienceId, but over the profession list; a null name, a
     * missing list or no match gives "".
     */
    private String getProfessionId(String jobName) {
        if (mExperiencesBeansJobs != null && jobName != null) {
            for (int i = 0; i < mExperiencesBeansJobs.size(); i++) {
                ExperiencesBean.DataBean databean = mExperiencesBeansJobs.get(i);
                if (TextUtils.equals(jobName, databean.getExperienceName())) {
                    return "" + databean.getId();
                }
            }
        }

        return "";
    }


    /**
     * Receives the choices of dialogs that have no listener, on the main thread; each message code
     * maps to one setInfoField position, and an unknown code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusResult(EventMessage msg) {
        if (msg == null) {
            return;
        }

        if (msg != null) {
            switch (msg.getCode()) {
                case 393235:// 最高学历
                    // The chosen education name is matched to its list index; a name not in the
                    // list changes nothing.
                    int eduIndex = -1;
                    if (mExperiencesBeansEdus.size() > 0) {
                        for (int i = 0; i < mExperiencesBeansEdus.size(); i++) {
                            if (msg.getData().toString().equals(mExperiencesBeansEdus.get(i).getExperienceName())) {
                                eduIndex = i;
                                break;
                            }
                        }
                    }

                    if (eduIndex != -1) {
                        // The id goes to preferences and, through other, into mEducationId, which
                        // the update sends.
                        mEduId = "" + mExperiencesBeansEdus.get(eduIndex).getId();
                        PrefsUtils.putValue(mContext, "SP_USER_EDU_ID", mEduId);

                        setInfoField(2, msg.getData().toString(), mEduId);
                    }

                    break;
                case 393237:// 吸烟喝酒
                    setInfoField(8, msg.getData().toString(), "");
                    break;
                case 393264:// 户籍
                    setInfoField(7, msg.getData().toString(), "");
                    break;
                case 393239:// 婚史
                    setInfoField(14, msg.getData().toString(), "");
                    break;
                case 393252:// 职业
                    int professionIndex = -1;
                    if (mExperiencesBeansJobs.size() > 0) {
                        for (int i = 0; i < mExperiencesBeansJobs.size(); i++) {
                            // The data must be a numeric id string, since Integer.valueOf throws
                            // on any other text; a numeric id not in the list changes nothing.
                            if (Integer.valueOf(msg.getData().toString()).intValue() == mExperiencesBeansJobs.get(i).getId()) {
                                professionIndex = i;
                                break;
                            }
                        }
                    }

                    if (professionIndex != -1) {
                        mJobId = "" + mExperiencesBeansJobs.get(professionIndex).getId();
                        PrefsUtils.putValue(mContext, "SP_USER_JOB_ID", mJobId);

                        // The name shown comes from the list entry matched by id, while the id
                        // itself is saved as mJobId and in preferences.
                        setInfoField(0, mExperiencesBeansJobs.get(professionIndex).getExperienceName(), "");// 职业
                    }
                    break;
                case 393369:// 年收入
                    setInfoField(13, msg.getData().toString(), "");
                    break;
                case 393352:// 有无小孩
                    // The "0" and "1" values are turned into text inside setInfoField's
                    // position-15 case.
                    setInfoField(15, msg.getData().toString(), "");
                    break;
                case 393351:// 缘分对象是否生育
                    // Here the mapping uses string resources: "0" gives has_child, "1" gives
                    // no_child, and any other value gives unlimited.
                    String hasChildOrNot = msg.getData().toString().equals("0") ? getResources().getString(R.string.has_child) : msg.getData().toString().equals("1") ? getResources().getString(R.string.no_child) : getResources().getString(R.string.unlimited);
                    setInfoField(27, hasChildOrNot, "");
                    break;
                case 393318:// 缘分对象年龄
                    setInfoField(21, msg.getData().toString(), "");
                    break;
                case 393315:// 缘分对象收入
                    setInfoField(23, msg.getData().toString(), "");
                    break;
                case 393317:// 缘分对象学历
                    int partnerEduIndex = -1;
                    if (mExperiencesBeansEdus.size() > 0) {
                        for (int i = 0; i < mExperiencesBeansEdus.size(); i++) {
                            if (msg.getData().toString().equals(mExperiencesBeansEdus.get(i).getExperienceName())) {
                                partnerEduIndex = i;
                                break;
                            }
                        }
                    }

                    if (partnerEduIndex != -1) {
                        // The partner education id goes only into mFateParnerEducationId through
                        // other, and is not saved to preferences.
                        int id = mExperiencesBeansEdus.get(partnerEduIndex).getId();
                        setInfoField(24, msg.getData().toString(), "" + id);
                    }
                    break;
                case 393316:// 缘分对象婚史
                    setInfoField(26, msg.getData().toString(), "");
                    break;

            }
        }
    }

    /**
     * Closes the loading dialog and drops any pending mHandler messages, so the parse thread's
     * done message is not handled after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        dismissLoading();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Runs on mCityThread: reads province.json from assets, parses it, and appends one city list
     * and one area list per province. A province with two cities, the first having three areas and
     * the second none, adds [c1, c2] to cityNameList and [[a1, a2, a3], [""]] to areaNameList. It
     * then posts MSG_PARSE_DONE to the main thread.
     */
    private void parseCityData() {
        AssetJsonReader assetJsonReader = new AssetJsonReader();
        String provinceJson = assetJsonReader.getJson(this, "province.json");// 获取assets目录下的json文件数据

        ArrayList<JsonBean> provinces = parseJsonBeans(provinceJson);//用Gson 转成实体
        // provinceList is replaced while cityNameList and areaNameList are appended to, so the
        // three lists only line up by index if this runs once; the null check on mCityThread is
        // what keeps it to one run.
        provinceList = provinces;
        for (int i = 0; i < provinces.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<String>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> provinceAreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < provinces.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String cityName = provinces.get(i).getCityList().get(c).getName();
                cityList.add(cityName);//添加城市

                ArrayList<String> cityAreaList = new ArrayList<String>();//该城市的所有地区列表
                //如果无地区数据，应建议添加空字符串，防止数据为null导致三个选项长度不匹配造成崩溃
                if (provinces.get(i).getCityList().get(c).getArea() == null
                        || provinces.get(i).getCityList().get(c).getArea().size() == 0) {
                    cityAreaList.add("");
                } else {
                    cityAreaList.addAll(provinces.get(i).getCityList().get(c).getArea());
                }
                provinceAreaList.add(cityAreaList);//添加该省所有地区数据
            }
            /**
             * 添加城市数据
             */
            cityNameList.add(cityList);

            /**
             * 添加地区数据
             */
            areaNameList.add(provinceAreaList);
        }

        //当子线程获取完数据后主动调用解析成功的消息给主线程
        mHandler.sendEmptyMessage(MSG_PARSE_DONE);
    }

    /**
     * Parses a JSON array by turning each element back into text and mapping it onto JsonBean with
     * Gson. On any exception it stops, posts MSG_PARSE_FAILED and returns the entries parsed so
     * far, so invalid JSON gives an empty list. A non-object element makes optJSONObject return
     * null, and the resulting exception is caught the same way.
     */
    public ArrayList<JsonBean> parseJsonBeans(String json) {
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(json);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_PARSE_FAILED);
        }

        return detail;
    }

    /**
     * Created on the first start message and never cleared, so the parse runs at most once per
     * activity.
     */
    private Thread mCityThread;
    /**
     * Set to true when the done message arrives on the main thread.
     */
    private boolean mCityDataReady = false;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START_PARSE:
                    if (mCityThread == null) {//如果已创建就不再重新创建子线程了
                        mCityThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 子线程中解析省市区数据
                                parseCityData();
                            }
                        });
                        mCityThread.start();
                    }
                    break;
                case MSG_PARSE_DONE:
                    mCityDataReady = true;
                    break;
            }
        }
    };

    /**
     * The height picker again, titled for the partner; the choice is written to position 22.
     */
    private void showOtherPersonHeightDialog() {
        HeightPickerDialog dialog = new HeightPickerDialog(mContext);
        dialog.setTitle(getResources().getString(R.string.other_party_height));
        dialog.setOnHeightPickedListener(new HeightPickerDialog.OnHeightPickedListener() {
            @Override
            public void onHeightPicked(View v, int height) {

                setInfoField(22, "" + height, "");
            }
        });
        dialog.getDialog().show();
    }

    /**
     * The city picker again, titled for the partner's living city; the choice is written to
     * position 25.
     */
    private void showLivingCityDialog() {
        CityPickerDialog dialog = new CityPickerDialog(mContext, provinceList, cityNameList);
        CityPickerDialog.OnCityPickedListener listener = new CityPickerDialog.OnCityPickedListener() {
            @Override
            public void onCityPicked(String city) {

                setInfoField(25, "" + city, "");
            }
        };
        dialog.setOnCityPickedListener(listener);
        dialog.setTitle(getResources().getString(R.string.other_party_living_city));
        dialog.getDialog().show();
    }

    /**
     * Dismisses the loading dialog only if it exists and is showing, so repeated calls from the
     * upload handler and onDestroy have no further effect.
     */
    private void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
