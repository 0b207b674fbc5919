/*
 * Creates or edits one skill offer with a price, an amount with a time unit, a remark and three
 * photo slots. initView reads the extras and shows the name. When an id is present it loads the
 * existing detail, and it always asks for an upload token; showResult stores the token and fills
 * the form from the detail. Picking a photo for a slot previews it, compresses it and uploads it
 * with the token, and the upload's completion stores that slot's URL as baseDomain plus the
 * returned hash. Submit checks the fields and sends the save; on success it posts event 3145728 so
 * the list reloads, then closes 800 ms later.
 */
package com.selvatro.sample.ui.my.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.ObservableTransformer;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.compress.CompressImageUtil;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.selvatro.sample.base.BaseActivity;
import com.selvatro.sample.base.BasePresenter;
import com.selvatro.sample.base.BaseResponse;
import com.selvatro.sample.base.BaseView;
import com.selvatro.sample.ui.common.ui.PhotoActivity;
import com.selvatro.sample.ui.login.beans.UploadFileTokenBean;
import com.selvatro.sample.ui.my.mvp.UserApiPresenter;
import com.selvatro.sample.ui.my.mvp.VipContract;
import com.selvatro.sample.ui.my.beans.FunctionDetailBean;
import com.selvatro.sample.utils.AppUtils;
import com.selvatro.sample.utils.LogUtils;
import com.selvatro.sample.utils.LoginUtils;
import com.selvatro.sample.utils.NumberFormatter;
import com.selvatro.sample.utils.PrefsUtils;
import com.selvatro.sample.utils.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.reading.fatecome.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import lib.view.event.EventReporter;
import lib.view.imagepicker.ImagePicker;
import lib.view.imagepicker.bean.ImageItem;
import lib.view.imagepicker.ui.ImageGridActivity;
import lib.view.imagepicker.view.CropImageView.CropShape;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Describe 帮我设置技能添加界面
 */
public class FunctionAddActivity extends BaseActivity implements VipContract.VipView {

    @BindView(R.id.topbar)
    QMUITopBar mTopBar;

    @BindView(R.id.tv_function_name)
    TextView tvFunctionName;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.et_number)
    EditText etNumber;
    @BindView(R.id.et_remark)
    EditText etRemark;


    @BindView(R.id.iv_img_0)
    ImageView ivImg0;
    @BindView(R.id.iv_img_1)
    ImageView ivImg1;
    @BindView(R.id.iv_img_2)
    ImageView ivImg2;


    /**
     * The existing record's id from extID; when it is null or empty, no detail is requested.
     */
    private String functionId;
    private String skillId;//技能ID
    private String skillName;//技能名称
    /**
     * Example photo URLs for the sample viewer; null if the extra was absent.
     */
    private List<String> examplePhotos;

    /**
     * These three are set only when the token reply has code "0000", and they stay null until
     * then.
     */
    private String baseDomain;
    private String bucketName;
    private String uploadToken;

    /**
     * When this is 1, submit multiplies the amount by 24; when it is 0, the amount is sent as
     * typed.
     */
    private int timeUnitIndex = 0;
    /**
     * URLs for the three photo slots, from the detail reply or from finished uploads; empty slots
     * are skipped on submit.
     */
    private String photoUrl0, photoUrl1, photoUrl2;

    public static final int REQUEST_IMAGE_PICK = 100;
    /**
     * Holds the latest picker result; only its first image is previewed, but uploadSelectedImages
     * uploads every image in it.
     */
    ArrayList<ImageItem> selectedImages = null;
    private int pickIndex = 0;

    @Override
    public BasePresenter createPresenter() {
        return newFunctionPresenter();
    }

    @Override
    public BaseView createView() {
        return getFunctionView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_function_add;
    }

    public VipContract.VipPresenter newFunctionPresenter() {
        return new UserApiPresenter(this);
    }

    public VipContract.VipView getFunctionView() {
        return this;
    }

    @Override
    public void initView() {
        QMUIStatusBarHelper.translucent(this, ContextCompat.getColor(this, R.color.transparent));
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        ButterKnife.bind(this);

        // Needs the caller's bundle: if getExtras() returned null, this line would throw.
        functionId = getIntent().getExtras().getString("extID");
        skillId = getIntent().getExtras().getString("extSkillID");
        skillName = getIntent().getExtras().getString("extSkillName", "");
        examplePhotos = getIntent().getExtras().getStringArrayList("skillExamplePhotos");

        initTopBar();

        tvFunctionName.setText(skillName);

        // Only an existing record loads its detail, but the upload token is requested for new and
        // existing records alike.
        if (!TextUtils.isEmpty(functionId))
            ((VipContract.VipPresenter) getPresenter()).requestSkillDetail(PrefsUtils.getValue(mContext, "SP_USER_ID", "").toString(),
                    skillId,
                    functionId,
                    AppUtils.getLanguage());
        ((VipContract.VipPresenter) getPresenter()).requestUploadFileAuth(1);
    }

    private void initTopBar() {
        mTopBar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeActivity();
                overridePendingTransition(com.qmuiteam.qmui.R.anim.slide_still, com.qmuiteam.qmui.R.anim.slide_out_right);
            }
        });
        mTopBar.setTitle(getString(R.string.show_title_function_add));
    }

    /**
     * One handler for all six bound views, told apart by view id.
     */
    @OnClick({R.id.btn_submit, R.id.tv_image, R.id.iv_img_0, R.id.iv_img_1, R.id.rl_unit, R.id.iv_img_2})
    public void onViewClicked(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.btn_submit:
                // Price and amount must be non-empty after trimming; otherwise the shared
                // incomplete-info toast shows and nothing is sent.
                String price = etPrice.getText().toString().trim();
                if (TextUtils.isEmpty(price)) {
                    ToastUtils.showError(R.string.toast_over_info);
                    return;
                }

                String number = etNumber.getText().toString().trim();
                if (TextUtils.isEmpty(number)) {
                    ToastUtils.showError(R.string.toast_over_info);
                    return;
                }
                // Example: amount "3" with timeUnitIndex 1 becomes "72". Integer.valueOf needs
                // whole-number text here.
                if (1 == timeUnitIndex) {
                    number = Integer.valueOf(number) * 24 + "";
                }

                String remark = etRemark.getText().toString().trim();
                // Filled slots are added in slot order, so if only slots 0 and 2 hold URLs, the
                // list is [photoUrl0, photoUrl2].
                List<String> photoUrls = new ArrayList<>();
                if (!TextUtils.isEmpty(photoUrl0))
                    photoUrls.add(photoUrl0);
                if (!TextUtils.isEmpty(photoUrl1))
                    photoUrls.add(photoUrl1);
                if (!TextUtils.isEmpty(photoUrl2))
                    photoUrls.add(photoUrl2);
                // At least one photo URL is required; a slot whose upload has not finished counts
                // as empty.
                if (TextUtils.isEmpty(photoUrl0) && TextUtils.isEmpty(photoUrl1) && TextUtils.isEmpty(photoUrl2)) {
                    ToastUtils.showError(R.string.toast_over_info);
                    return;
                }

                ((VipContract.VipPresenter) getPresenter()).requestAddSkill(price, skillId, number, "", remark, photoUrls);
                break;
            case R.id.tv_image://查看示例
                bundle = new Bundle();
                // Opens the photo viewer at the first example photo.
                bundle.putInt("extIndex", 0);
                bundle.putStringArrayList("extList", (ArrayList<String>) examplePhotos);
                AppUtils.startActivity(mContext, PhotoActivity.class, bundle);
                break;
            case R.id.iv_img_0://选择图片
                pickImage(0);
                break;
            case R.id.iv_img_1://选择图片
                pickImage(1);
                break;
            case R.id.iv_img_2://选择图片
                pickImage(2);
                break;
            case R.id.rl_unit://选择时间单位
                showUnitDialog();
                break;
        }
    }

    /**
     * The first entry in select_item_time_unit sets timeUnitIndex to 1 and any other entry sets it
     * to 0; the label shows the chosen text either way.
     */
    private void showUnitDialog() {
        new MaterialDialog.Builder(mContext)
                .items(R.array.select_item_time_unit)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                        if (i == 0) {
                            tvUnit.setText(charSequence);
                            timeUnitIndex = 1;
                        } else {
                            tvUnit.setText(charSequence);
                            timeUnitIndex = 0;
                        }
                    }
                }).show();
    }

    /**
     * Sets the picker to a single image, no camera and a rectangle crop style, then opens the grid
     * and waits for its result.
     */
    private void pickImage(int index) {
        // pickIndex says which slot the later result and upload belong to; an upload keeps the
        // slot it started for.
        pickIndex = index;
        // ImagePicker.getInstance() settings are set again on every pick, so settings left by
        // another screen do not carry over.
        ImagePicker.getInstance().setSelectLimit(1);
        ImagePicker.getInstance().setShowCamera(false);
        ImagePicker.getInstance().setMultiMode(true);
        ImagePicker.getInstance().setStyle(CropShape.RECTANGLE);
        Intent intent = new Intent(mContext, ImageGridActivity.class);
        startActivityForResult(intent, REQUEST_IMAGE_PICK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns its selection with RESULT_CODE_ITEMS, not RESULT_OK.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == REQUEST_IMAGE_PICK) {
                // If the list is missing or empty, the slot's preview and URL stay unchanged.
                selectedImages = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (selectedImages != null && selectedImages.size() > 0) {
                    // pickIndex still names the slot that opened the picker; the first selected
                    // image is shown there before it is uploaded.
                    switch (pickIndex) {
                        case 0:
                            Glide.with(mContext).load(selectedImages.get(0).path).into(ivImg0);
                            uploadSelectedImages();
                            break;
                        case 1:
                            Glide.with(mContext).load(selectedImages.get(0).path).into(ivImg1);
                            uploadSelectedImages();
                            break;
                        case 2:
                            Glide.with(mContext).load(selectedImages.get(0).path).into(ivImg2);
                            uploadSelectedImages();
                            break;
                    }
                }
            }
        }
    }

    /**
     * 压缩选中的图片后上传
     */
    private void uploadSelectedImages() {
        // Caps compressed output at 3 * 512 * 1024 = 1,572,864 bytes, with a max pixel setting of
        // 1536.
        CompressConfig compressConfig = new CompressConfig.Builder()
                .setMaxSize(3 * 512 * 1024)
                .setMaxPixel(1536)
                .create();
        CompressImageUtil takePhoto = new CompressImageUtil(mContext, compressConfig);

        if (selectedImages != null && selectedImages.size() > 0) {
            for (int i = 0; i < selectedImages.size(); i++) {
                // Each image is compressed and then uploaded. If compression fails, the path
                // passed to onCompressFailed is uploaded instead.
                takePhoto.compress(selectedImages.get(i).path, new CompressImageUtil.CompressListener() {

                    @Override
                    public void onCompressSuccess(String imagePath) {
                        uploadFile(new File(imagePath));
                    }

                    @Override
                    public void onCompressFailed(String imagePath, String detail) {
                        uploadFile(new File(imagePath));
                    }
                });
            }
        }
    }

    /**
     * 上传文件
     */
    private void uploadFile(final File file) {
        // Files over 1 MB (putThreshhold) go up in 512 KB chunks, over HTTPS, with a 12 s connect
        // timeout and a 60 s response timeout, to FixedZone.zone0.
        Configuration config = new Configuration.Builder()
                .chunkSize(512 * 1024)
                .putThreshhold(1024 * 1024)
                .connectTimeout(12)
                .useHttps(true)
                .responseTimeout(60)
                .zone(FixedZone.zone0)
                .build();
        // A new UploadManager is built for each upload.
        UploadManager uploadManager = new UploadManager(config);

        // A null key lets the storage service name the file by its content hash. The URL goes to
        // the slot picked when the upload started.
        final int uploadIndex = pickIndex;
        // The final null passes no extra upload options.
        uploadManager.put(file,
                null,
                uploadToken,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        // A failed upload leaves the slot's URL unchanged and says so.
                        if (info.isOK()) {
                            // 上传成功后用返回的hash拼出图片地址
                            try {
                                // The URL is plain concatenation: a baseDomain B and a hash H give
                                // B immediately followed by H, so B must end with its own
                                // separator.
                                switch (uploadIndex) {
                                    case 0:
                                        photoUrl0 = baseDomain + response.getString("hash");
                                        LogUtils.e("--aaa--" + photoUrl0);
                                        break;
                                    case 1:
                                        photoUrl1 = baseDomain + response.getString("hash");
                                        break;
                                    case 2:
                                        photoUrl2 = baseDomain + response.getString("hash");
                                        break;
                                }

                            } catch (JSONException e) {
                                // If the reply has no hash field, the slot's URL stays as it was.
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtils.showShort(R.string.network_toast);
                        }
                    }
                }, null);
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
     * Acts on the finished request's name; names not listed here are ignored.
     */
    @Override
    public void showResult(String what, Object result) {
        switch (what) {
            case "requestUploadFileAuth":
                //上传凭证
                UploadFileTokenBean tokenBean = (UploadFileTokenBean) result;
                // Any code other than "0000" leaves the token fields as they were, so later
                // uploads use the earlier values, or null.
                if (tokenBean != null && "0000".equals(tokenBean.getCode())) {
                    baseDomain = tokenBean.getData().getBaseDomain();
                    bucketName = tokenBean.getData().getBucketName();
                    uploadToken = tokenBean.getData().getToken();
                }
                break;
            case "requestGetSkillDetailByID":
                //获取详情信息
                FunctionDetailBean detailBean = (FunctionDetailBean) result;
                if (detailBean != null && "0000".equals(detailBean.getCode())) {
                    // Slot 0 shows ic_function_add while loading, on error and for a null URL;
                    // slots 1 and 2 show ic_img_add in those cases.
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.mipmap.ic_function_add)
                            .error(R.mipmap.ic_function_add)
                            .fallback(R.mipmap.ic_function_add);
                    RequestOptions otherSlotOptions = new RequestOptions()
                            .placeholder(R.mipmap.ic_img_add)
                            .error(R.mipmap.ic_img_add)
                            .fallback(R.mipmap.ic_img_add);

                    // Photos fill the slots in list order: a fourth or later photo is ignored, and
                    // slots beyond the list's length keep their current image and URL.
                    if (detailBean.getData().getSkillPhotoes() != null) {
                        if (detailBean.getData().getSkillPhotoes().size() > 0) {
                            photoUrl0 = detailBean.getData().getSkillPhotoes().get(0).getPhotoUrl();
                            Glide.with(mContext).load(photoUrl0).apply(options).into(ivImg0);
                        }
                        if (detailBean.getData().getSkillPhotoes().size() > 1) {
                            photoUrl1 = detailBean.getData().getSkillPhotoes().get(1).getPhotoUrl();
                            Glide.with(mContext).load(photoUrl1).apply(otherSlotOptions).into(ivImg1);
                        }
                        if (detailBean.getData().getSkillPhotoes().size() > 2) {
                            photoUrl2 = detailBean.getData().getSkillPhotoes().get(2).getPhotoUrl();
                            Glide.with(mContext).load(photoUrl2).apply(otherSlotOptions).into(ivImg2);
                        }
                    }

                    // Shows the price with two decimals; after each field is filled, its cursor
                    // moves to the end of the text.
                    etPrice.setText(NumberFormatter.formatTwoDecimals(detailBean.getData().getSkillPrice()));
                    etPrice.setSelection(etPrice.getText().toString().length());

                    etNumber.setText(detailBean.getData().getSkillPriceTime());
                    etNumber.setSelection(etNumber.getText().toString().length());

                    etRemark.setText(detailBean.getData().getSkillExplian());
                    etRemark.setSelection(etRemark.getText().toString().length());
                } else if (detailBean != null && "2005".equals(detailBean.getCode())) {
                    ToastUtils.showShort(getString(R.string.toast_login_out_time));
                    LoginUtils.toLogin(mContext);
                } else {
                    ToastUtils.showError(R.string.network_toast);
                }
                break;
            case "requestAddSkill":
                //添加技能
                BaseResponse response = (BaseResponse) result;
                // "0000" means saved; "2005" shows the login-timeout toast and opens login; "2003"
                // has its own error toast; any other code, or a null response, shows the network
                // error.
                if (response != null && "0000".equals(response.getCode())) {
                    ToastUtils.showSuccess(R.string.toast_save_succeed);

                    // 通知技能列表刷新
                    EventReporter.post(3145728, "");
                    // new Handler() uses the current thread's looper, so the screen closes 800 ms
                    // later on that thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //延迟退出
                            closeActivity();
                        }
                    }, 800);
                } else if (response != null && "2005".equals(response.getCode())) {
                    ToastUtils.showShort(R.string.toast_login_out_time);
                    LoginUtils.toLogin(mContext);
                } else if (response != null && "2003".equals(response.getCode())) {
                    ToastUtils.showError(R.string.toast_login_2003);
                } else {
                    ToastUtils.showError(R.string.network_toast);
                }
                break;
        }
    }
}
