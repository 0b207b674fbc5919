/*
 * Collects a new user's profile on one screen (three photos, a nickname, a self-introduction,
 * thirteen basic rows and seven partner-preference rows) and sends it all through the presenter in
 * one update request. Each photo slot goes through pick, compress, upload to Qiniu storage with a
 * token fetched at start, then an OCR check whose reply sets the slot's passed flag. Row values
 * come either from picker dialogs opened here or from EventBus messages, and each one writes both
 * a display row and a backing string field. A shared filledFlags list, indexed over basic rows
 * then partner rows, drives scrollToFirstUnfilled, which opens the next empty row after every
 * choice, while the city rows wait for a background parse of province.json.
 */
package com.selvatro.sample.ui.login.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.ObservableTransformer;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.compress.CompressImageUtil;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.selvatro.sample.base.BaseActivity;
import com.selvatro.sample.base.BaseResponse;
import com.selvatro.sample.ui.login.adapter.InfoKeyValueAdapter;
import com.selvatro.sample.ui.login.beans.FavoriteBean;
import com.selvatro.sample.ui.login.beans.InfoKeyValueBean;
import com.selvatro.sample.ui.login.beans.OcrBean;
import com.selvatro.sample.ui.login.beans.UploadFileTokenBean;
import com.selvatro.sample.ui.login.presenter.LoginContract;
import com.selvatro.sample.ui.login.presenter.LoginPresenter;
import com.selvatro.sample.ui.login.ui.dialog.BirthdayPickerDialog;
import com.selvatro.sample.ui.login.ui.dialog.CityPickerDialog;
import com.selvatro.sample.ui.login.ui.dialog.FilterMoreDialog;
import com.selvatro.sample.ui.login.ui.dialog.FilterSexDialog;
import com.selvatro.sample.ui.login.ui.dialog.FilterSignDialog;
import com.selvatro.sample.ui.login.ui.dialog.FilterWithChildrenOrNotDialog;
import com.selvatro.sample.ui.login.ui.dialog.HeightPickerDialog;
import com.selvatro.sample.ui.login.ui.dialog.MarriageDatePickerDialog;
import com.selvatro.sample.ui.login.ui.dialog.OptionPickerDialog;
import com.selvatro.sample.ui.login.ui.dialog.OtherParterWithChildrenDialog;
import com.selvatro.sample.ui.my.beans.ExperiencesBean;
import com.selvatro.sample.ui.my.beans.JsonBean;
import com.selvatro.sample.utils.AppUtils;
import com.selvatro.sample.utils.AssetJsonReader;
import com.selvatro.sample.utils.DateUtils2;
import com.selvatro.sample.utils.LogUtils;
import com.selvatro.sample.utils.LoginUtils;
import com.selvatro.sample.utils.StringUtils;
import com.selvatro.sample.utils.ToastUtils;
import com.selvatro.sample.views.sweet.LoadingDialog;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.reading.fatecome.R;
import com.tencent.qcloud.uikit.common.widget.gatherimage.SynthesizedImageView;
import com.tendcloud.tenddata.TCAgent;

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

@ContentView

public class WriteInfoNewActivity extends BaseActivity implements LoginContract.View2 {
    /**
     * Scrolled to the bottom by scrollToFirstUnfilled after it opens the next empty row.
     */
    @BindView(R.id.writeInfo_nestedScrollView)
    NestedScrollView nestedScrollView;

    /**
     * Holds the picker result for the latest pick; only item 0 is shown in the slot, while
     * compressSelectedImages walks the whole list.
     */
    ArrayList<ImageItem> selectedImages = null; // 接收选择图片返回的集合
    /**
     * Compressed files, or originals where compression failed, for the current pick; cleared at
     * the start of each compression round, and uploadCompressedImages sends only index 0.
     */
    List<File> imageFiles = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_writeinfo_new;
    }

    /**
     * Replies to the presenter requests made in this class come back through onRequestResult,
     * keyed by a result string.
     */
    @Override
    public LoginContract.Presenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public LoginContract.View2 createView() {
        return this;
    }

    /**
     * Set together from a successful requestUploadFileAuth reply and null before it; baseDomain
     * prefixes each uploaded photo's hash to form its URL, and uploadToken authorises the upload.
     */
    private String baseDomain;
    private String bucketName;
    private String uploadToken;
    /**
     * Request code matched in onActivityResult; a result under any other code is ignored there.
     */
    public static final int REQUEST_PICK_IMAGE = 100;
    public static final int REQUEST_TAKE_PHOTO = 101;

    /**
     * Slot whose picker was opened last. onViewClicked sets it before openImagePicker, and it is
     * read when the picked image is shown, when the upload starts and when the OCR reply arrives.
     * The start value NO_SELECTION matches no switch case.
     */
    private int currentPhotoSlot = NO_SELECTION; // 0/1/2: 对应第几张图片
    /**
     * A slot's flag becomes true only in the OCR reply handling; a new upload or the slot's remove
     * button sets it back to false. submitInfo requires slot 0 and at least one of slots 1 and 2.
     */
    private boolean photo0Uploaded = false; // 第一张图片上传状态
    private boolean photo1Uploaded = false; // 第二张图片上传状态
    private boolean photo2Uploaded = false; // 第三张图片上传状态

    /**
     * Public URLs of the uploaded photos. Slot 0 is passed to the update request on its own, and
     * slots 1 and 2, when non-empty, form the photo list. Each slot's remove button resets its URL
     * to an empty string.
     */
    private String photoUrl0;
    private String photoUrl1;
    private String photoUrl2;

    /**
     * Sentinel for no chosen slot and for the option-index searches in onEventBusResult.
     */
    public static final int NO_SELECTION = -1;
    /**
     * Mirrors the nickname field on every text change through nicknameWatcher; submitInfo reads
     * this copy, not the EditText.
     */
    private String nickname = "";
    /**
     * Used for the initial age calculation. The picked value goes to the separate birthday field,
     * which submitInfo sends.
     */
    private String defaultBirthday = "1995-01-01";
    private int age = 0; // 年龄
    /**
     * Set to "2" or "1" by the 24576 event when its data is 0 or 1; an empty value blocks
     * submitInfo.
     */
    private String sex = ""; // 性别
    private String birthday = "";
    /**
     * Each profile string here starts empty, and submitInfo refuses to send while any required one
     * is still empty; each is filled by the picker or event that also writes its display row.
     */
    private String heightValue = "";
    private String nativePlace = "";
    private String livingCityText = "";
    private String income = "";
    private String marriageHistory = "";
    private String withChildren = "";
    private String marriageTime = "";
    /**
     * Partner-preference values for standard rows 0 to 6, held as the displayed text, except
     * partnerEducationId, which holds the matched option's id.
     */
    private String partnerAgeRange = "";
    private String partnerHeight = "";

    private String partnerIncome = "";
    private String partnerEducationId = "";
    private String partnerCity = "";
    private String partnerHistory = "";
    private String partnerChildren = "";
    /**
     * Filled by the 24576 event when its data is 10 or 11; sent as it is and not checked by
     * submitInfo.
     */
    private String genderLabel = "";
    private String smokingHabit = ""; // 抽烟
    private String livingCity = "";
    private String marriageHistoryName = "";

    private String favorite30Value = "";
    private String favorite40Value = "";
    /**
     * Filled by event 393264 for basic row 9. submitInfo checks it and also sends it as the
     * favourite entry with code 50.
     */
    private String householdRegistration = "";
    /**
     * Replaced by a successful requestExperiences2 reply; event 393252 looks up the chosen id
     * here.
     */
    private List<ExperiencesBean.DataBean> jobOptions = new ArrayList<>(); // 工作选项
    /**
     * Shown while a photo is compressed, uploaded and OCR-checked; dismissLoading closes it.
     */
    private LoadingDialog loadingDialog;
    private String jobId = ""; // 工作id

    /**
     * Seven fixed income bands built in initOptionLists and shared by basic row 7 and standard row
     * 2.
     */
    private List<String> incomeOptions;
    /**
     * Display rows for the basic list. Positions are fixed, and code throughout reads and replaces
     * rows by index.
     */
    private List<InfoKeyValueBean> basicInfoItems;
    private InfoKeyValueAdapter basicInfoAdapter;
    //标准信息
    private InfoKeyValueAdapter standardInfoAdapter;
    /**
     * Seven partner rows. Their filledFlags indices are basicInfoItems.size() plus the row
     * position, so 13 to 19.
     */
    private List<InfoKeyValueBean> standardInfoItems;
    /**
     * Replaced by a successful requestExperiences1 reply; while it is empty, neither education row
     * opens a dialog.
     */
    private List<ExperiencesBean.DataBean> educationOptions = new ArrayList<>();

    private String educationId = ""; // 学历id
    /**
     * Five partner age bands, filled in initOptionLists.
     */
    private List<String> ageOptions = new ArrayList<>();
    /**
     * One flag per row, basic rows first, then partner rows: 13 + 7 = 20 entries. A picker or
     * event sets the entry at currentFieldIndex, and no code here sets one back to false.
     */
    private ArrayList<Boolean> filledFlags;
    /**
     * Index into filledFlags of the row whose chooser was last opened. An item click sets it, and
     * the handler for the chosen value marks that entry; for example, a click on partner row 3
     * sets it to 13 + 3 = 16.
     */
    private int currentFieldIndex;

    /**
     * Each slot has an empty placeholder (rl_select_N) and an image container (rl_select_img_N). A
     * successful OCR reply swaps the placeholder for the container, and the slot's remove button
     * swaps them back.
     */
    @BindView(R.id.rl_select_0)
    RelativeLayout rlSelect0;

    @BindView(R.id.rl_select_img_0)
    RelativeLayout rlSelectImg0;

    @BindView(R.id.iv_select_0)
    SynthesizedImageView ivSelect0;

    /**
     * Per-slot badge and retry label, shown after the OCR reply; a click on the retry label
     * reopens the picker for that slot.
     */
    @BindView(R.id.iv_select_0_y)
    ImageView ivSelect0Y;

    @BindView(R.id.tv_select_0_rep)
    TextView tvSelect0Rep;


    @BindView(R.id.rl_select_1)
    RelativeLayout rlSelect1;

    @BindView(R.id.rl_select_img_1)
    RelativeLayout rlSelectImg1;

    @BindView(R.id.iv_select_1)
    SynthesizedImageView ivSelect1;

    @BindView(R.id.iv_select_1_y)
    ImageView ivSelect1Y;

    @BindView(R.id.tv_select_1_rep)
    TextView tvSelect1Rep;


    @BindView(R.id.rl_select_2)
    RelativeLayout rlSelect2;
    @BindView(R.id.rl_select_img_2)
    RelativeLayout rlSelectImg2;

    @BindView(R.id.iv_select_2)
    SynthesizedImageView ivSelect2;

    @BindView(R.id.iv_select_2_y)
    ImageView ivSelect2Y;

    @BindView(R.id.tv_select_2_rep)
    TextView tvSelect2Rep;
    /**
     * llPhotoNo is the starting empty state, and a click on it picks slot 0; any successful OCR
     * reply hides it and shows llPhotoMore.
     */
    @BindView(R.id.ll_photo_more)
    LinearLayout llPhotoMore;
    @BindView(R.id.ll_photo_no)
    LinearLayout llPhotoNo;

    /**
     * Remove buttons; onViewClicked clears the slot's URL and flag.
     */
    @BindView(R.id.iv_select_0_x)
    ImageView ivSelect0X;
    @BindView(R.id.iv_select_1_x)
    ImageView ivSelect1X;
    @BindView(R.id.iv_select_2_x)
    ImageView ivSelect2X;

    @BindView(R.id.et_nickname)
    EditText etNickname;

    /**
     * Read and trimmed only in submitInfo, so a remark made only of spaces counts as empty.
     */
    @BindView(R.id.et_remark)
    EditText etRemark;
    /**
     * Basic rows; scrollToFirstUnfilled clicks its children by position.
     */
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * Partner rows; scrollToFirstUnfilled clicks its children at position index minus 13.
     */
    @BindView(R.id.rv_list_2)
    RecyclerView standardListView;

    @Override
    public void initView() {
        // 透明状态栏
        QMUIStatusBarHelper.translucent(this, ContextCompat.getColor(this, R.color.transparent));
        // Binding must run before any bound view field is touched below.
        ButterKnife.bind(this);
        etNickname.addTextChangedListener(nicknameWatcher);
        // Age starts from defaultBirthday. submitInfo computes it again from the picked birthday
        // and sends that number as a string.
        age = DateUtils2.getAge(defaultBirthday);
        // Both row lists must exist before initOptionLists, which sizes filledFlags from them.
        initBasicList(); // 基础信息
        initStandardList(); // 标准信息
        ((LoginContract.Presenter) getPresenter()).requestUploadFileAuth(1);
        // The education list is requested after 100 ms and the job list after 200 ms; both replies
        // land in onRequestResult.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((LoginContract.Presenter) getPresenter()).requestExperiences("1", AppUtils.getLanguage());
            }
        }, 100);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((LoginContract.Presenter) getPresenter()).requestExperiences("2", AppUtils.getLanguage());
            }
        }, 200);
        // Starts the province.json parse on a worker thread; the city rows do nothing until
        // MSG_CITY_PARSED sets cityDataReady.
        messageHandler.sendEmptyMessage(MSG_START_PARSE_CITY);
        // The dialog is created here but first shown in onActivityResult. It is cancelable, so
        // back can close it while compression or upload carries on.
        loadingDialog = new LoadingDialog(mContext);
        loadingDialog.setLoadingType(LoadingDialog.PROGRESS_TYPE);
        loadingDialog.setMessage(mContext.getString(com.chad.library.R.string.loading));
        loadingDialog.setCancelable(true);
        // Must stay last because it reads the sizes of both row lists.
        initOptionLists(); // 初始化其他选项列表
    }

    /**
     * Fills the fixed income and age choices, then adds one false flag per row.
     */
    private void initOptionLists() {
        incomeOptions = new ArrayList<>();
        incomeOptions.add("10万以下");
        incomeOptions.add("10万 - 20万");
        incomeOptions.add("20万 - 30万");
        incomeOptions.add("30万 - 50万");
        incomeOptions.add("50万 - 80万");
        incomeOptions.add("80万 - 100万");
        incomeOptions.add("100万以上");

        ageOptions.add("25岁以下");
        ageOptions.add("25岁 - 35岁");
        ageOptions.add("35岁 - 45岁");
        ageOptions.add("45岁 - 55岁");
        ageOptions.add("55岁以上");

        filledFlags = new ArrayList<>();
        // 13 basic rows plus 7 partner rows gives 20 flags.
        for (int i = 0; i < basicInfoItems.size() + standardInfoItems.size(); i++) {
            filledFlags.add(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's items for REQUEST_PICK_IMAGE are handled. Other results, including a
        // cancelled pick, leave the slot unchanged.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null && requestCode == REQUEST_PICK_IMAGE) {
            // 处理从相册选择返回的图片
            selectedImages = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            // An empty result list is ignored like a cancel. With setSelectLimit(1) there is at
            // most one item, and it is loaded into the ImageView of currentPhotoSlot.
            if (selectedImages != null && selectedImages.size() > 0) {
                // 根据当前选中的按钮加载到对应的ImageView
                switch (currentPhotoSlot) {
                    case 0:
                        // 使用 Glide 加载图片到ImageView
                        Glide.with(mContext)
                                .load(selectedImages.get(0).path)
                                .into(ivSelect0);
                        break;
                    case 1:
                        // 使用 Glide 加载图片到ImageView
                        Glide.with(mContext)
                                .load(selectedImages.get(0).path)
                                .into(ivSelect1);
                        break;
                    case 2:
                        // 使用 Glide 加载图片到ImageView
                        Glide.with(mContext)
                                .load(selectedImages.get(0).path)
                                .into(ivSelect2);
                        break;
                }
                // The loading dialog stays up through compression, upload and the OCR check. The
                // requestOcrCheck branches in onRequestResult, or a failed upload, dismiss it.
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
                // Compression runs asynchronously; the upload starts from its callback once every
                // selected image has finished.
                compressSelectedImages();
                LogUtils.e("--vv--" + selectedImages.get(0).path);
            }
        }
    }

    /**
     * Counts finished compressions, successes and failures alike; the round ends when it equals
     * selectedImages.size().
     */
    int uploadedImageCount = 0; // 已处理（压缩+准备上传）的图片数量

    private void compressSelectedImages() {
        // Reset so that a new pick does not add to the previous round's count or files.
        uploadedImageCount = 0; // 重置计数器
        imageFiles.clear(); // 清空之前的文件列表

        // Targets at most 1024 * 1536 = 1,572,864 bytes and 1536 pixels.
        CompressConfig config = new CompressConfig.Builder()
                .setMaxSize(1024 * 1536)
                .setMaxPixel(1536)
                .create();

        CompressImageUtil compressor = new CompressImageUtil(mContext, config);

        if (selectedImages != null && selectedImages.size() > 0) {
            // Each image gets its own callback; images land in imageFiles in the order they
            // finish. With one image, the first callback raises the count to 1, equal to the size
            // 1, and starts the upload.
            for (int i = 0; i < selectedImages.size(); i++) {
                // 调用异步压缩方法
                compressor.compress(selectedImages.get(i).path, new CompressImageUtil.CompressListener() {
                    @Override
                    public void onCompressSuccess(String compressedPath) {
                        // 压缩成功回调
                        imageFiles.add(new File(compressedPath)); // 将压缩后的图片文件添加到列表
                        uploadedImageCount++; // 增加已处理计数

                        // 检查是否所有图片都已处理完成
                        if (uploadedImageCount == selectedImages.size()) {
                            // 所有图片压缩完毕，开始上传压缩后的文件
                            uploadCompressedImages();
                        }
                    }

                    @Override
                    public void onCompressFailed(String originalPath, String errorMessage) {
                        // 压缩失败回调: the original file is uploaded instead
                        imageFiles.add(new File(originalPath));
                        uploadedImageCount++;

                        // Failures count toward completion too, so one bad image does not stall
                        // the upload.
                        if (uploadedImageCount == selectedImages.size()) {
                            uploadCompressedImages();
                        }
                    }
                });
            }
        }
    }

    // 在所有图片压缩完成后执行上传
    private void uploadCompressedImages() {
        // Chunks are 512 * 1024 = 524,288 bytes. Files above 1024 * 1024 = 1,048,576 bytes go up
        // in chunks and smaller ones in a single request, over HTTPS to the fixed zone0 region,
        // with a 12 s connect timeout and a 60 s response timeout.
        Configuration uploadConfig = new Configuration.Builder()
                .chunkSize(512 * 1024)
                .putThreshhold(1024 * 1024)
                .connectTimeout(12)
                .useHttps(true)
                .responseTimeout(60)
                .zone(FixedZone.zone0)
                .build();
        UploadManager uploadManager = new UploadManager(uploadConfig);

        // Only the first file in imageFiles is uploaded, with a null key and the token from
        // requestUploadFileAuth. The result goes to the slot picked when the upload started.
        final int uploadSlot = currentPhotoSlot;
        uploadManager.put(imageFiles.get(0), null, uploadToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // A failed upload closes the loading dialog and says so; no OCR check follows.
                if (info.isOK()) {
                    // A reply without a "hash" field throws JSONException, which is printed, and
                    // no OCR check follows.
                    try {
                        String picUrl = "";
                        // 根据当前点击的按钮，设置不同的图片路径
                        switch (uploadSlot) {
                            case 0:
                                // For example, baseDomain "D/" and hash "H" give the URL "D/H"; no
                                // separator is added between them.
                                picUrl = baseDomain + response.getString("hash"); // 图片域名 + 返回的hash
                                photoUrl0 = picUrl;
                                LogUtils.e("地址：" + photoUrl0);
                                // Cleared until the OCR reply decides, so submitInfo cannot pass
                                // on an unchecked photo.
                                photo0Uploaded = false;
                                ((LoginContract.Presenter) getPresenter()).requestOcrCheck(photoUrl0);
                                break;
                            case 1:
                                picUrl = baseDomain + response.getString("hash"); // 图片域名 + 返回的hash
                                photoUrl1 = picUrl;
                                LogUtils.e("地址：" + photoUrl1);
                                photo1Uploaded = false;
                                ((LoginContract.Presenter) getPresenter()).requestOcrCheck(photoUrl1);
                                break;
                            case 2:
                                picUrl = baseDomain + response.getString("hash"); // 图片域名 + 返回的hash
                                photoUrl2 = picUrl;
                                LogUtils.e("地址：" + photoUrl2);
                                photo2Uploaded = false;
                                ((LoginContract.Presenter) getPresenter()).requestOcrCheck(photoUrl2);
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    LogUtils.e("Upload Fail");
                    dismissLoading();
                    ToastUtils.showShort(R.string.network_toast);
                }
            }
        }, null);
    }

    /**
     * Configures the shared ImagePicker instance for one image in single mode with a rectangular
     * crop; these settings stay on the instance after this screen.
     */
    private void openImagePicker() {
        ImagePicker.getInstance().setSelectLimit(1);
        ImagePicker.getInstance().setMultiMode(false);
        ImagePicker.getInstance().setCrop(true);
        ImagePicker.getInstance().setStyle(CropImageView.CropShape.RECTANGLE);
        // The result returns to onActivityResult under REQUEST_PICK_IMAGE, so currentPhotoSlot
        // must already name the target slot.
        Intent intent = new Intent(mContext, ImageGridActivity.class);
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    private void showBirthdayPicker() {
        // Each call builds a fresh dialog with its own listener.
        BirthdayPickerDialog birthdayPicker = new BirthdayPickerDialog(this);
        birthdayPicker.setOnBirthdayPickedListener(new BirthdayPickerDialog.OnBirthdayPickedListener() {
            @Override
            public void onBirthdayPicked(View view, Date date) {
                // Basic row 1 is the birthday row. The picked date is stored as yyyy-MM-dd in
                // birthday, which submitInfo checks and sends.
                InfoKeyValueBean infoKeyValueBean = basicInfoItems.get(1);
                // Formatted with the default locale; the pattern gives a four-digit year, then
                // month and day with leading zeros.
                birthday = new SimpleDateFormat("yyyy-MM-dd").format(date);
                infoKeyValueBean.setValue(birthday);
                basicInfoItems.set(1, infoKeyValueBean);
                basicInfoAdapter.setNewData(basicInfoItems);
                filledFlags.set(currentFieldIndex, true); // 标记当前字段已填写
                scrollToFirstUnfilled();
            }
        });
        birthdayPicker.getDialog().show();
    }

    /**
     * Partner-height picker for standard row 1. The picked value is stored in partnerHeight.
     */
    private void showOtherHeightPicker() {
        HeightPickerDialog heightPicker = new HeightPickerDialog(mContext);
        heightPicker.setTitle(getResources().getString(R.string.other_party_height));
        heightPicker.setOnHeightPickedListener(new HeightPickerDialog.OnHeightPickedListener() {
            @Override
            public void onHeightPicked(View view, int height) {
                InfoKeyValueBean infoKeyValueBean = standardInfoItems.get(1);
                // The int height is stored as its decimal string; for example, 170 becomes "170".
                infoKeyValueBean.setValue(height + "");
                partnerHeight = height + "";
                standardInfoItems.set(1, infoKeyValueBean);
                standardInfoAdapter.setNewData(standardInfoItems);
                filledFlags.set(currentFieldIndex, true); // 标记当前字段已填写
                scrollToFirstUnfilled();
            }
        });
        heightPicker.getDialog().show();
    }

    /**
     * Basic row 2 picker; the chosen int goes to heightValue as text, and submitInfo requires that
     * text.
     */
    private void showHeightPicker() {
        HeightPickerDialog heightPicker = new HeightPickerDialog(mContext);
        heightPicker.setOnHeightPickedListener(new HeightPickerDialog.OnHeightPickedListener() {
            @Override
            public void onHeightPicked(View view, int height) {
                InfoKeyValueBean infoKeyValueBean = basicInfoItems.get(2);
                infoKeyValueBean.setValue(height + "");
                basicInfoItems.set(2, infoKeyValueBean);
                basicInfoAdapter.setNewData(basicInfoItems);
                heightValue = height + "";
                filledFlags.set(currentFieldIndex, true); // 标记当前字段已填写
                scrollToFirstUnfilled();
            }
        });
        heightPicker.getDialog().show();
    }

    /**
     * One-level picker over provinceList for basic row 3, reading whatever list parseCityData has
     * set by the time of the click.
     */
    private void showHouseholdPicker() {
        OptionPickerDialog optionPicker = new OptionPickerDialog(mContext, provinceList);
        optionPicker.setOnOptionPickedListener(new OptionPickerDialog.OnOptionPickedListener() {
            @Override
            public void onOptionPicked(View view, String city) {
                InfoKeyValueBean infoKeyValueBean = basicInfoItems.get(3);
                infoKeyValueBean.setValue(city + "");
                basicInfoItems.set(3, infoKeyValueBean);
                // The chosen province is kept in nativePlace. submitInfo checks that field as
                // required and sends it.
                nativePlace = city + "";
                basicInfoAdapter.setNewData(basicInfoItems);
                filledFlags.set(currentFieldIndex, true); // 标记当前字段已填写
                scrollToFirstUnfilled();
            }
        });
        optionPicker.getDialog().show();
    }

    /**
     * Two-level province and city picker for standard row 4; it is only reached once cityDataReady
     * is true.
     */
    private void showOtherCityPicker() {
        CityPickerDialog cityPicker = new CityPickerDialog(mContext, provinceList, cityNameList);
        cityPicker.setOnCityPickedListener(new CityPickerDialog.OnCityPickedListener() {
            @Override
            public void onCityPicked(String cityName) {
                InfoKeyValueBean infoKeyValueBean = standardInfoItems.get(4);
                partnerCity = cityName;
                infoKeyValueBean.setValue(cityName);
                standardInfoItems.set(4, infoKeyValueBean);
                standardInfoAdapter.setNewData(standardInfoItems);
                filledFlags.set(currentFieldIndex, true); // 标记当前字段已填写
                scrollToFirstUnfilled();
            }
        });
        // The title is set after the listener; both apply before the dialog is shown.
        cityPicker.setTitle(getResources().getString(R.string.other_party_living_city));
        cityPicker.getDialog().show();
    }

    /**
     * Uses the same province and city lists as the partner picker, for basic row 5 and with the
     * dialog's own title.
     */
    private void showLivingCityPicker() {
        CityPickerDialog cityPicker = new CityPickerDialog(mContext, provinceList, cityNameList);
        cityPicker.setOnCityPickedListener(new CityPickerDialog.OnCityPickedListener() {
            @Override
            public void onCityPicked(String city) {
                // Basic row 5. The chosen city is written to livingCity and livingCityText.
                // livingCity is also sent as the favourite entry with code 10.
                InfoKeyValueBean infoKeyValueBean = basicInfoItems.get(5);
                infoKeyValueBean.setValue(city);
                livingCity = city;
                basicInfoItems.set(5, infoKeyValueBean);
                basicInfoAdapter.setNewData(basicInfoItems);
                livingCityText = city;
                filledFlags.set(currentFieldIndex, true); // 标记当前字段已填写
                scrollToFirstUnfilled();
            }
        });
        cityPicker.getDialog().show();
    }

    /**
     * Basic row 12; the date is cut to year and month as yyyy-MM and kept in marriageTime.
     */
    private void showMarriageDatePicker() {
        MarriageDatePickerDialog marriageDatePicker = new MarriageDatePickerDialog(mContext);
        marriageDatePicker.setOnMarriageDatePickedListener(new MarriageDatePickerDialog.OnMarriageDatePickedListener() {
            @Override
            public void onMarriageDatePicked(View view, Date date) {
                InfoKeyValueBean infoKeyValueBean = basicInfoItems.get(12);
                marriageTime = new SimpleDateFormat("yyyy-MM").format(date);
                infoKeyValueBean.setValue(marriageTime);
                basicInfoItems.set(12, infoKeyValueBean);
                basicInfoAdapter.setNewData(basicInfoItems);
                filledFlags.set(currentFieldIndex, true); // 标记当前字段已填写
                scrollToFirstUnfilled();
            }
        });
        marriageDatePicker.getDialog().show();
    }

    /**
     * Supplies the contract with the transformer from bindToLifecycle.
     */
    @Override
    public <T> ObservableTransformer<T, T> getLifecycleTransformer() {
        return bindToLifecycle();
    }

    @Override
    public void onRequestResult(String result, Object data) {
        // Dispatches on the result name; each branch casts data to the reply type it expects, and
        // a null reply falls through to the failure handling.
        switch (result) {
            case "requestUploadFileAuth":
                // A failed or null token reply leaves the upload fields as they were, which is
                // null on first load.
                UploadFileTokenBean bean = (UploadFileTokenBean) data;
                if (bean != null && "0000".equals(bean.getCode())) {
                    baseDomain = bean.getData().getBaseDomain();
                    bucketName = bean.getData().getBucketName();
                    uploadToken = bean.getData().getToken();
                }

                break;
            case "requestUpdateUserInfoSampleNew":
                BaseResponse response = (BaseResponse) data;
                // Codes are compared as strings. "0000" records the event and moves to
                // JoinUsActivity; "2005" shows the timeout toast, logs out and closes the screen;
                // "2003", "108" and "109" each show their own toast; anything else, null included,
                // shows the network toast.
                if (response != null && "0000".equals(response.getCode())) {
                    // Records the analytics event LoginSuccess before leaving the screen.
                    TCAgent.onEvent(this, "LoginSuccess");
                    AppUtils.startActivity(mContext, JoinUsActivity.class);
                    closeActivity();
                } else if (response != null && "2005".equals(response.getCode())) {
                    ToastUtils.showLong(R.string.toast_login_out_time);
                    LoginUtils.logout(mContext);
                    closeActivity();
                } else if (response != null && "2003".equals(response.getCode())) {
                    ToastUtils.showShort(R.string.toast_login_2003);
                } else if (response != null && "108".equals(response.getCode())) {
                    ToastUtils.showShort(R.string.invalid_nick_name);
                } else if (response != null && "109".equals(response.getCode())) {
                    ToastUtils.showShort(R.string.invalid_self_introduction);
                } else {
                    ToastUtils.showShort(R.string.network_toast);
                }
                break;

            case "requestOcrCheck":
                OcrBean ocrBean = (OcrBean) data;
                if (ocrBean != null && "0000".equals(ocrBean.getCode())) {
                    // 处理成功响应
                    switch (currentPhotoSlot) {
                        case 0:
                            // A successful reply swaps the empty-state panel for the photo row and
                            // the slot's placeholder for its image, then shows the badge.
                            llPhotoMore.setVisibility(View.VISIBLE);
                            llPhotoNo.setVisibility(View.GONE);
                            rlSelect0.setVisibility(View.GONE);
                            rlSelectImg0.setVisibility(View.VISIBLE);
                            ivSelect0Y.setVisibility(View.VISIBLE);
                            // Status 1 passes slot 0 with the check badge. Any other value shows
                            // the fail badge and the retry label and leaves photo0Uploaded false,
                            // which blocks submitInfo.
                            if (1 == ocrBean.getData().getStatus()) {
                                photo0Uploaded = true; // 标记图片0已通过
                                ivSelect0Y.setImageResource(R.mipmap.ic_upload_y);
                                tvSelect0Rep.setVisibility(View.GONE);
                            } else {
                                photo0Uploaded = false; // 标记图片0未通过
                                ivSelect0Y.setImageResource(R.mipmap.ic_upload_x);
                                tvSelect0Rep.setVisibility(View.VISIBLE);
                            }
                            // 隐藏加载动画
                            dismissLoading();
                            break;
                        case 1:
                            llPhotoMore.setVisibility(View.VISIBLE);
                            llPhotoNo.setVisibility(View.GONE);
                            rlSelect1.setVisibility(View.GONE);
                            rlSelectImg1.setVisibility(View.VISIBLE);
                            ivSelect1Y.setVisibility(View.VISIBLE);
                            photo1Uploaded = true; // 标记图片1已上传
                            ivSelect1Y.setImageResource(R.mipmap.ic_upload_y);
                            tvSelect1Rep.setVisibility(View.GONE);
                            // 隐藏加载动画
                            dismissLoading();
                            break;
                        case 2:
                            llPhotoMore.setVisibility(View.VISIBLE);
                            llPhotoNo.setVisibility(View.GONE);
                            rlSelect2.setVisibility(View.GONE);
                            rlSelectImg2.setVisibility(View.VISIBLE);
                            ivSelect2Y.setVisibility(View.VISIBLE);
                            photo2Uploaded = true; // 标记图片2已上传
                            ivSelect2Y.setImageResource(R.mipmap.ic_upload_y);
                            tvSelect2Rep.setVisibility(View.GONE);
                            // 隐藏加载动画
                            dismissLoading();
                            break;
                    }
                } else if (ocrBean != null && "2005".equals(ocrBean.getCode())) {
                    // 隐藏加载动画
                    dismissLoading();
                    // Unlike the "2005" reply to the profile update, this branch logs out but
                    // leaves the screen open.
                    ToastUtils.showLong(R.string.toast_login_out_time);
                    LoginUtils.logout(mContext);
                } else if (ocrBean != null && "2003".equals(ocrBean.getCode())) {
                    ToastUtils.showShort(R.string.toast_login_2003);
                    // 隐藏加载动画
                    dismissLoading();
                } else {
                    // 处理失败响应
                    ToastUtils.showShort(R.string.network_toast);
                    // 隐藏加载动画
                    dismissLoading();
                }
                break;
            // Education and job options; each successful reply replaces the whole list, and a
            // failed reply keeps the old one.
            case "requestExperiences1":
                ExperiencesBean experiencesBean = (ExperiencesBean) data;
                if (experiencesBean != null && "0000".equals(experiencesBean.getCode())) {
                    educationOptions = experiencesBean.getData();
                }
                break;
            case "requestExperiences2":
                ExperiencesBean experiencesBean2 = (ExperiencesBean) data;
                if (experiencesBean2 != null && "0000".equals(experiencesBean2.getCode())) {
                    jobOptions = experiencesBean2.getData();
                }
                break;
        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows its toast and returns, so the user
     * sees one missing field at a time; nothing is sent until all pass.
     */
    private void submitInfo() {
        // 验证头像
        if (!photo0Uploaded) {
            ToastUtils.showShort(R.string.toast_upload_avator);
            return;
        }
        // Slot 0 must have passed, plus at least one of slots 1 and 2; for example, slot 0 passed
        // with only slot 2 passed is enough.
        if (!photo1Uploaded && !photo2Uploaded) {
            ToastUtils.showShort(R.string.toast_select_photo);
            return;
        }

        // 验证昵称
        if (TextUtils.isEmpty(nickname)) {
            ToastUtils.showShort(R.string.hint_input_nickname);
            return;
        }

        // 验证自我介绍
        String remark = etRemark.getText().toString().trim();
        // The trim comes first, so a remark of only spaces fails here.
        if (TextUtils.isEmpty(remark)) {
            ToastUtils.showShort(R.string.hint_input_remark);
            return;
        }

        // 验证性别
        if (TextUtils.isEmpty(sex)) {
            ToastUtils.showShort(R.string.hint_input_sex);
            return;
        }

        // income is filled by basic row 7's event (393369).
        if (TextUtils.isEmpty(income)) {
            ToastUtils.showShort(R.string.hint_input_sex2);
            return;
        }

        // 验证生日
        if (TextUtils.isEmpty(birthday)) {
            ToastUtils.showShort(R.string.hint_input_birthday);
            return;
        }

        // Education and job are checked by their ids, which stay empty unless the chosen name or
        // id matched a loaded option.
        if (TextUtils.isEmpty(educationId)) {
            ToastUtils.showShort(R.string.toast_select_edu);
            return;
        }
        if (TextUtils.isEmpty(jobId)) {
            ToastUtils.showShort(R.string.toast_select_job);
            return;
        }
        if (TextUtils.isEmpty(smokingHabit)) {
            ToastUtils.showShort(R.string.toast_input_chouyan);
            return;
        }
        // marriageHistory is filled by event 393239.
        if (TextUtils.isEmpty(marriageHistory)) {
            ToastUtils.showShort(R.string.toast_input_city);
            return;
        }
        if (TextUtils.isEmpty(heightValue)) {
            ToastUtils.showShort(R.string.toast_input_20);
            return;
        }
        if (TextUtils.isEmpty(nativePlace)) {
            ToastUtils.showShort(R.string.toast_input_40);
            return;
        }
        if (TextUtils.isEmpty(livingCityText)) {
            ToastUtils.showShort(R.string.toast_input_30);
            return;
        }
        if (TextUtils.isEmpty(householdRegistration)) {
            ToastUtils.showShort(R.string.toast_input_50);
            return;
        }
        if (TextUtils.isEmpty(withChildren)) {
            ToastUtils.showShort(R.string.choose_with_children);
            return;
        }
        if (TextUtils.isEmpty(marriageTime)) {
            ToastUtils.showShort(R.string.choose_marry_time);
            return;
        }
        // The partner checks follow the standard rows in order from 0 to 6.
        if (TextUtils.isEmpty(partnerAgeRange)) {
            ToastUtils.showShort(R.string.filter_other_party_age);
            return;
        }
        if (TextUtils.isEmpty(partnerHeight)) {
            ToastUtils.showShort(R.string.filter_other_party_height);
            return;
        }
        if (TextUtils.isEmpty(partnerIncome)) {
            ToastUtils.showShort(R.string.filter_other_party_income);
            return;
        }
        if (TextUtils.isEmpty(partnerEducationId)) {
            ToastUtils.showShort(R.string.filter_other_party_edu);
            return;
        }
        if (TextUtils.isEmpty(partnerCity)) {
            ToastUtils.showShort(R.string.filter_other_party_city);
            return;
        }
        if (TextUtils.isEmpty(partnerHistory)) {
            ToastUtils.showShort(R.string.filter_other_party_history);
            return;
        }
        if (TextUtils.isEmpty(partnerChildren)) {
            ToastUtils.showShort(R.string.filter_other_party_child);
            return;
        }

        // Extra photos in slot order; an empty or null URL is skipped, so the list holds one or
        // two entries.
        List<String> photoList = new ArrayList<>();
        if (!TextUtils.isEmpty(photoUrl1)) {
            photoList.add(photoUrl1);
        }
        if (!TextUtils.isEmpty(photoUrl2)) {
            photoList.add(photoUrl2);
        }
        // Favourite entries go in the order 20, 40, 10, 30, 50, each pairing a code with a profile
        // string.
        List<FavoriteBean> favoriteBeanList = new ArrayList<>();
        favoriteBeanList.add(new FavoriteBean(20, marriageHistoryName));
        favoriteBeanList.add(new FavoriteBean(40, favorite40Value));
        favoriteBeanList.add(new FavoriteBean(10, livingCity));
        favoriteBeanList.add(new FavoriteBean(30, favorite30Value));
        favoriteBeanList.add(new FavoriteBean(50, householdRegistration));

        // Recomputed from the picked birthday, which replaces the value initView derived.
        age = DateUtils2.getAge(birthday);
        ((LoginContract.Presenter) getPresenter()).requestUpdateUserInfoSampleNew(nickname, remark, sex, genderLabel, birthday, age + "", educationId, jobId, smokingHabit, livingCity, photoUrl0, photoList, favoriteBeanList,
                heightValue, nativePlace, income, marriageHistory, withChildren, marriageTime, partnerAgeRange, partnerHeight, partnerIncome, partnerEducationId, partnerCity, partnerHistory, partnerChildren, "0");
    }


    /**
     * One switch on the view id handles all these clicks. Remove buttons reset a slot, while
     * placeholders and retry labels set currentPhotoSlot before opening the picker.
     */
    @OnClick({2131820907, 2131820906, 2131820911, 2131820913, 2131820912, 2131820917, 2131820919, 2131820918,
            2131820923, 2131820924, 2131820817, 2131820908, 2131820914, 2131820920, 2131820910, 2131820916, 2131820922})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                submitInfo();
                break;
            case R.id.iv_select_0_x:
                // Clearing the URL drops the photo from the next submit; the image container hides
                // and the placeholder comes back.
                photoUrl0 = "";
                photo0Uploaded = false;
                rlSelectImg0.setVisibility(View.GONE);
                rlSelect0.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_select_0_rep:
            case R.id.rl_select_0:
                currentPhotoSlot = 0;
                openImagePicker();
                break;
            case R.id.iv_select_1_x:
                photoUrl1 = "";
                photo1Uploaded = false;
                rlSelectImg1.setVisibility(View.GONE);
                rlSelect1.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_select_1_rep:
            case R.id.rl_select_1:
                currentPhotoSlot = 1;
                openImagePicker();
                break;
            case R.id.iv_select_2_x:
                photoUrl2 = "";
                photo2Uploaded = false;
                rlSelectImg2.setVisibility(View.GONE);
                rlSelect2.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_select_2_rep:
            case R.id.rl_select_2:
                currentPhotoSlot = 2;
                openImagePicker();
                break;
            // The empty-state panel acts like slot 0's placeholder.
            case R.id.ll_photo_no:
                currentPhotoSlot = 0;
                openImagePicker();
                break;
        }
    }

    private void initStandardList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Nested scrolling is off so that the outer NestedScrollView scrolls both lists together.
        standardListView.setNestedScrollingEnabled(false);
        standardListView.setLayoutManager(layoutManager);
        standardInfoAdapter = new InfoKeyValueAdapter();
        standardListView.setAdapter(standardInfoAdapter);

        // Each row offsets currentFieldIndex by basicInfoItems.size(), which is 13, so its flag
        // sits after the basic ones.
        standardInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switch (position) {
                    case 0:
                        currentFieldIndex = basicInfoItems.size() + position;
                        FilterSignDialog partnerAgeDialog = new FilterSignDialog(mContext, "9");
                        partnerAgeDialog.setItems(ageOptions);
                        partnerAgeDialog.show();
                        break;
                    case 1:
                        currentFieldIndex = basicInfoItems.size() + position;
                        showOtherHeightPicker();
                        break;
                    case 2:
                        currentFieldIndex = basicInfoItems.size() + position;
                        FilterSignDialog partnerIncomeDialog = new FilterSignDialog(mContext, "12");
                        partnerIncomeDialog.setItems(incomeOptions);
                        partnerIncomeDialog.show();
                        break;
                    case 3:
                        currentFieldIndex = basicInfoItems.size() + position;
                        FilterSignDialog partnerEducationDialog = new FilterSignDialog(mContext, "10");
                        // No dialog appears while the education list is empty, though
                        // currentFieldIndex has already moved.
                        if (educationOptions.size() > 0) {
                            List<String> educationList = new ArrayList<>();
                            for (int i = 0; i < educationOptions.size(); i++) {
                                educationList.add(educationOptions.get(i).getExperienceName());
                            }
                            partnerEducationDialog.setItems(educationList);
                            partnerEducationDialog.show();
                        }
                        break;
                    case 4:
                        // The city row does nothing until the province parse finishes, and
                        // currentFieldIndex is left unchanged then.
                        if (cityDataReady) {
                            currentFieldIndex = basicInfoItems.size() + position;
                            showOtherCityPicker();
                        }
                        break;
                    case 5:
                        currentFieldIndex = basicInfoItems.size() + position;
                        new FilterSignDialog(mContext, "11").show();
                        break;
                    case 6:
                        currentFieldIndex = basicInfoItems.size() + position;
                        new OtherParterWithChildrenDialog(mContext).show();
                        break;
                }
            }
        });

        // Row order fixes the indices used by the partner pickers and events: 0 age, 1 height, 2
        // income, 3 education, 4 city, 5 marriage history, 6 children.
        standardInfoItems = new ArrayList<>();
        standardInfoItems.add(new InfoKeyValueBean(getString(R.string.fliter_age), ""));
        standardInfoItems.add(new InfoKeyValueBean(getString(R.string.dialog_height), ""));
        standardInfoItems.add(new InfoKeyValueBean(getString(R.string.key_userinfo_8), ""));
        standardInfoItems.add(new InfoKeyValueBean(getString(R.string.key_userinfo_2), ""));
        standardInfoItems.add(new InfoKeyValueBean(getString(R.string.living_city), ""));
        standardInfoItems.add(new InfoKeyValueBean(getString(R.string.key_userinfo_3), ""));
        standardInfoItems.add(new InfoKeyValueBean(getString(R.string.without_children), ""));
        standardInfoAdapter.setNewData(standardInfoItems);
    }

    private void initBasicList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setNestedScrollingEnabled(false);
        rvList.setLayoutManager(layoutManager);
        basicInfoAdapter = new InfoKeyValueAdapter();
        rvList.setAdapter(basicInfoAdapter);

        // Each position sets currentFieldIndex to itself and opens its own chooser; rows 4 and 5
        // open nothing until education options or city data are ready.
        basicInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switch (position) {
                    case 0:
                        currentFieldIndex = position;
                        new FilterSexDialog(mContext).show();
                        break;
                    case 1:
                        currentFieldIndex = position;
                        showBirthdayPicker();
                        break;
                    case 2:
                        currentFieldIndex = position;
                        showHeightPicker();
                        break;
                    case 3:
                        currentFieldIndex = position;
                        showHouseholdPicker();
                        break;
                    case 4:
                        currentFieldIndex = position;
                        if (educationOptions.size() > 0) {
                            List<String> educationList = new ArrayList<>();
                            for (int i = 0; i < educationOptions.size(); i++) {
                                educationList.add(educationOptions.get(i).getExperienceName());
                            }
                            FilterSignDialog educationDialog = new FilterSignDialog(mContext, "3");
                            educationDialog.setItems(educationList);
                            educationDialog.show();
                        }
                        break;
                    case 5:
                        if (cityDataReady) {
                            currentFieldIndex = position;
                            showLivingCityPicker();
                        }
                        break;
                    case 6:
                        currentFieldIndex = position;
                        // Unlike education, the job dialog receives the option beans, and event
                        // 393252 matches its data against their ids.
                        FilterMoreDialog jobDialog = new FilterMoreDialog(mContext, "4");
                        jobDialog.setItems(jobOptions);
                        jobDialog.show();
                        break;
                    case 7:
                        currentFieldIndex = position;
                        FilterSignDialog incomeDialog = new FilterSignDialog(mContext, "8");
                        incomeDialog.setItems(incomeOptions);
                        incomeDialog.show();
                        break;
                    case 8:
                        currentFieldIndex = position;
                        new FilterSignDialog(mContext, "5").show();
                        break;
                    case 9:
                        currentFieldIndex = position;
                        new FilterMoreDialog(mContext, "10").show();
                        break;
                    case 10:
                        currentFieldIndex = position;
                        new FilterSignDialog(mContext, "7").show();
                        break;
                    case 11:
                        currentFieldIndex = position;
                        new FilterWithChildrenOrNotDialog(mContext).show();
                        break;
                    case 12:
                        currentFieldIndex = position;
                        showMarriageDatePicker();
                        break;
                }
            }
        });

        // Row order fixes every index used elsewhere: 0 sex, 1 birthday, 2 height, 3 native place, 4
        // education, 5 living city, 6 job, 7 income, 8 smoking, 9 household registration, 10
        // marriage history, 11 children, 12 marriage time.
        basicInfoItems = new ArrayList<>();
        // Every row starts with an empty value, and later writes replace the bean at the same
        // index.
        basicInfoItems.add(new InfoKeyValueBean(getString(R.string.lab_sex), ""));
        basicInfoItems.add(new InfoKeyValueBean(getString(R.string.lab_birthday), ""));
        basicInfoItems.add(new InfoKeyValueBean(getString(R.string.dialog_height), ""));
        basicInfoItems.add(new InfoKeyValueBean(getString(R.string.household_register), ""));
        basicInfoItems.add(new InfoKeyValueBean(getString(R.string.key_userinfo_2), ""));
        basicInfoItems.add(new InfoKeyValueBean(getString(R.string.living_city), ""));
        basicInfoItems.add(new InfoKeyValueBean(getString(R.string.key_userinfo_0), ""));
        basicInfoItems.add(new InfoKeyValueBean(getString(R.string.key_userinfo_8), ""));
        basicInfoItems.add(new InfoKeyValueBean(getString(R.string.lab_cyhj), ""));
        basicInfoItems.add(new InfoKeyValueBean(getString(R.string.key_userinfo_7), ""));
        basicInfoItems.add(new InfoKeyValueBean(getString(R.string.key_userinfo_3), ""));
        basicInfoItems.add(new InfoKeyValueBean(getString(R.string.without_children), ""));
        basicInfoItems.add(new InfoKeyValueBean(getString(R.string.When_to_get_married), ""));
        basicInfoAdapter.setNewData(basicInfoItems);
    }


    /**
     * Runs on the main thread. It dispatches on the message code, copies the chosen value into a
     * backing field and its display row, marks the current field and opens the next empty row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusResult(EventMessage msg) {
        if (msg != null) {
            switch (msg.getCode()) {
                case 24576: // 性别
                    // Data must be an Integer here; 0 gives sex "2" and 1 gives sex "1".
                    if ((int) msg.getData() == 0) { // 性别:女
                        sex = "2";
                        InfoKeyValueBean infoKeyValueBean = basicInfoItems.get(0);
                        infoKeyValueBean.setValue(getString(R.string.lab_sex_g));
                        basicInfoItems.set(0, infoKeyValueBean);
                        basicInfoAdapter.setNewData(basicInfoItems);
                    } else if (1 == (int) msg.getData()) { // 性别:男
                        sex = "1";
                        InfoKeyValueBean infoKeyValueBean = basicInfoItems.get(0);
                        infoKeyValueBean.setValue(getString(R.string.lab_sex_b));
                        basicInfoItems.set(0, infoKeyValueBean);
                        basicInfoAdapter.setNewData(basicInfoItems);
                    } else if (10 == (int) msg.getData()) {
                        // Values 10 and 11 set genderLabel instead of sex.
                        InfoKeyValueBean infoKeyValueBean = basicInfoItems.get(1);
                        infoKeyValueBean.setValue(getString(R.string.lab_nvwang));
                        genderLabel = getString(R.string.lab_nvwang);
                        basicInfoItems.set(1, infoKeyValueBean);
                        basicInfoAdapter.setNewData(basicInfoItems);
                    } else if (11 == (int) msg.getData()) {
                        InfoKeyValueBean infoKeyValueBean = basicInfoItems.get(1);
                        infoKeyValueBean.setValue(getString(R.string.lab_nanshen));
                        genderLabel = getString(R.string.lab_nanshen);
                        basicInfoItems.set(1, infoKeyValueBean);
                        basicInfoAdapter.setNewData(basicInfoItems);
                    }
                    // Every branch marks the field, even for a value outside 0, 1, 10 and 11.
                    filledFlags.set(currentFieldIndex, true); // 标记当前字段已填写
                    scrollToFirstUnfilled();
                    break;
                case 393235: // 学历
                    // The match is by display name, and the first equal name wins; its getId()
                    // becomes educationId as a string. With no match, educationId keeps its
                    // previous value.
                    int educationSelectedIndex = NO_SELECTION; // 默认无选择
                    if (educationOptions.size() > 0) {
                        for (int i = 0; i < educationOptions.size(); i++) {
                            if (msg.getData().toString().equals(educationOptions.get(i).getExperienceName())) {
                                educationSelectedIndex = i;
                                break;
                            }
                        }
                    }
                    if (educationSelectedIndex != NO_SELECTION) {
                        educationId = "" + educationOptions.get(educationSelectedIndex).getId(); // 学历id
                        InfoKeyValueBean infoKeyValueBean = basicInfoItems.get(4); // 学历标签
                        infoKeyValueBean.setValue(msg.getData().toString());
                        basicInfoItems.set(4, infoKeyValueBean);
                        basicInfoAdapter.setNewData(basicInfoItems);
                    }
                    filledFlags.set(currentFieldIndex, true); // 标记当前字段已填写
                    scrollToFirstUnfilled();
                    break;
                case 393252: // 工作
                    int jobIndex = NO_SELECTION; // 默认无选择
                    if (jobOptions.size() > 0) {
                        for (int i = 0; i < jobOptions.size(); i++) {
                            // Data is parsed as an integer and compared to each option id; a
                            // non-numeric string throws NumberFormatException.
                            if (Integer.valueOf(msg.getData().toString()).intValue() == jobOptions.get(i).getId()) {
                                jobIndex = i;
                                break;
                            }
                        }
                    }
                    if (jobIndex != NO_SELECTION) {
                        jobId = "" + jobOptions.get(jobIndex).getId(); // 工作id
                        InfoKeyValueBean infoKeyValueBean = basicInfoItems.get(6);
                        infoKeyValueBean.setValue(jobOptions.get(jobIndex).getExperienceName());
                        basicInfoItems.set(6, infoKeyValueBean);
                        basicInfoAdapter.setNewData(basicInfoItems);
                    }
                    filledFlags.set(currentFieldIndex, true); // 标记当前字段已填写
                    scrollToFirstUnfilled();
                    break;
                case 393237: // 抽烟
                    InfoKeyValueBean smokingRow = basicInfoItems.get(8);
                    smokingRow.setValue(msg.getData().toString());
                    smokingHabit = msg.getData().toString(); // 抽烟习惯
                    basicInfoItems.set(8, smokingRow);
                    basicInfoAdapter.setNewData(basicInfoItems);
                    filledFlags.set(currentFieldIndex, true); // 标记当前字段已填写
                    scrollToFirstUnfilled();
                    break;
                case 393239: // 城市
                    InfoKeyValueBean marriageHistoryRow = basicInfoItems.get(10);
                    // The same string goes to marriageHistory, which is checked and sent, and to
                    // marriageHistoryName, which is sent as the favourite with code 20.
                    marriageHistory = msg.getData().toString();
                    marriageHistoryRow.setValue(marriageHistory);
                    marriageHistoryName = msg.getData().toString();
                    basicInfoItems.set(10, marriageHistoryRow);
                    basicInfoAdapter.setNewData(basicInfoItems);
                    filledFlags.set(currentFieldIndex, true); // 标记当前字段已填写
                    scrollToFirstUnfilled();
                    break;
                case 393318: // 标准信息
                    // The age band text is stored as it is, such as the second of the five bands.
                    InfoKeyValueBean partnerAgeRow = standardInfoItems.get(0);
                    partnerAgeRow.setValue(msg.getData().toString());
                    partnerAgeRange = msg.getData().toString();
                    standardInfoItems.set(0, partnerAgeRow);
                    standardInfoAdapter.setNewData(standardInfoItems);
                    filledFlags.set(currentFieldIndex, true); // 标记当前字段已填写
                    scrollToFirstUnfilled();
                    break;
                case 393315: // 标准信息
                    InfoKeyValueBean partnerIncomeRow = standardInfoItems.get(2);
                    partnerIncome = msg.getData().toString();
                    partnerIncomeRow.setValue(msg.getData().toString());
                    standardInfoItems.set(2, partnerIncomeRow);
                    standardInfoAdapter.setNewData(standardInfoItems);
                    filledFlags.set(currentFieldIndex, true); // 标记当前字段已填写
                    scrollToFirstUnfilled();
                    break;
                case 393317: // 标准信息：学历
                    InfoKeyValueBean partnerEducationRow = standardInfoItems.get(3);
                    // Unlike the basic education event, a name that matches no option leaves the
                    // flag unset, so no row is auto-opened.
                    int partnerEducationIndex = NO_SELECTION; // 默认无选择
                    if (educationOptions.size() > 0) {
                        for (int i = 0; i < educationOptions.size(); i++) {
                            if (msg.getData().toString().equals(educationOptions.get(i).getExperienceName())) {
                                partnerEducationIndex = i;
                                break;
                            }
                        }
                    }
                    if (partnerEducationIndex != NO_SELECTION) {
                        partnerEducationId = "" + educationOptions.get(partnerEducationIndex).getId(); // 学历id
                        partnerEducationRow.setValue(msg.getData().toString());
                        standardInfoItems.set(3, partnerEducationRow);
                        standardInfoAdapter.setNewData(standardInfoItems);
                        filledFlags.set(currentFieldIndex, true); // 标记当前字段已填写
                        scrollToFirstUnfilled();
                    }
                    break;
                case 393316: // 标准信息
                    partnerHistory = msg.getData().toString();
                    InfoKeyValueBean partnerMarriageHistoryRow = standardInfoItems.get(5);
                    partnerMarriageHistoryRow.setValue(msg.getData().toString());
                    standardInfoItems.set(5, partnerMarriageHistoryRow);
                    standardInfoAdapter.setNewData(standardInfoItems);
                    filledFlags.set(currentFieldIndex, true); // 标记当前字段已填写
                    scrollToFirstUnfilled();
                    break;
                case 393351: // 标准信息：孩子
                    InfoKeyValueBean partnerChildrenRow = standardInfoItems.get(6);
                    String textChilds = "";
                    // Data is compared as text: "0" maps to has_child, "1" to no_child and
                    // anything else to unlimited. partnerChildren holds the translated label, not
                    // the code.
                    if (msg.getData().toString().equals("0")) { // 有孩子
                        textChilds = getResources().getString(R.string.has_child);
                    } else if (msg.getData().toString().equals("1")) { // 没孩子
                        textChilds = getResources().getString(R.string.no_child);
                    } else { // 不限
                        textChilds = getResources().getString(R.string.unlimited);
                    }
                    partnerChildren = textChilds;
                    partnerChildrenRow.setValue(textChilds);
                    standardInfoItems.set(6, partnerChildrenRow);
                    standardInfoAdapter.setNewData(standardInfoItems);
                    filledFlags.set(currentFieldIndex, true); // 标记当前字段已填写
                    scrollToFirstUnfilled();
                    break;
                case 393352: // 基础信息：孩子
                    // Data must be an Integer; 0 gives has_child and any other value gives
                    // no_child, stored as the label text in withChildren.
                    int childrenChoice = (int) msg.getData();
                    String text = "";
                    if (childrenChoice == 0) { // 有孩子
                        text = getResources().getString(R.string.has_child);
                    } else { // 没孩子
                        text = getResources().getString(R.string.no_child);
                    }
                    InfoKeyValueBean childrenRow = basicInfoItems.get(11);
                    childrenRow.setValue(text);
                    basicInfoItems.set(11, childrenRow);
                    basicInfoAdapter.setNewData(basicInfoItems);
                    withChildren = text;
                    filledFlags.set(currentFieldIndex, true); // 标记当前字段已填写
                    scrollToFirstUnfilled();
                    break;
                case 393264: // 基础信息
                    InfoKeyValueBean householdRegistrationRow = basicInfoItems.get(9);
                    householdRegistrationRow.setValue(msg.getData().toString());
                    householdRegistration = msg.getData().toString();
                    basicInfoItems.set(9, householdRegistrationRow);
                    basicInfoAdapter.setNewData(basicInfoItems);
                    filledFlags.set(currentFieldIndex, true); // 标记当前字段已填写
                    scrollToFirstUnfilled();
                    break;
                case 393369: // 基础信息
                    InfoKeyValueBean incomeRow = basicInfoItems.get(7);
                    // Income stays the band text, such as the first of the seven bands.
                    income = msg.getData().toString();
                    incomeRow.setValue(income);
                    basicInfoItems.set(7, incomeRow);
                    basicInfoAdapter.setNewData(basicInfoItems);
                    filledFlags.set(currentFieldIndex, true); // 标记当前字段已填写
                    scrollToFirstUnfilled();
                    break;
            }
        }
    }

    /**
     * Parallel lists built by parseCityData: provinceList[i] is a province, cityNameList[i] holds
     * its city names, and areaNameList[i][c] holds the areas of city c.
     */
    private ArrayList<JsonBean> provinceList = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityNameList = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> areaNameList = new ArrayList<>();

    /**
     * Message codes for messageHandler.
     */
    private static final int MSG_START_PARSE_CITY = 1;
    private static final int MSG_CITY_PARSED = 2;
    private static final int MSG_PARSE_FAILED = 3;
    /**
     * Written only on the main thread when MSG_CITY_PARSED arrives; the city rows read it before
     * opening a picker.
     */
    private boolean cityDataReady = false;
    /**
     * Non-null after the first start, so a repeated start message spawns no second thread.
     */
    private Thread parseCityThread;

    /**
     * Runs on parseCityThread. It builds the three parallel lists from province.json, then posts
     * MSG_CITY_PARSED so the flag is set on the main thread.
     */
    private void parseCityData() {
        AssetJsonReader assetReader = new AssetJsonReader();
        String provinceJson = assetReader.getJson(this, "province.json");
        ArrayList<JsonBean> provinceJsonBeans = parseJsonBeans(provinceJson);
        provinceList = provinceJsonBeans;
        for (int i = 0; i < provinceJsonBeans.size(); i++) {
            ArrayList<String> cityList = new ArrayList<>();
            ArrayList<ArrayList<String>> provinceAndCityList = new ArrayList<>();
            for (int c = 0; c < provinceJsonBeans.get(i).getCityList().size(); c++) {
                String cityName = provinceJsonBeans.get(i).getCityList().get(c).getName();
                cityList.add(cityName);
                ArrayList<String> cityAreaList = new ArrayList<>();

                // A city with no areas, null or empty, gets a single "" entry, so every city has
                // at least one area item.
                if (provinceJsonBeans.get(i).getCityList().get(c).getArea() == null || provinceJsonBeans.get(i).getCityList().get(c).getArea().size() == 0) {
                    cityAreaList.add("");
                } else {
                    cityAreaList.addAll(provinceJsonBeans.get(i).getCityList().get(c).getArea());
                }
                provinceAndCityList.add(cityAreaList);
            }

            cityNameList.add(cityList);
            areaNameList.add(provinceAndCityList);
        }

        //发消息
        messageHandler.sendEmptyMessage(MSG_CITY_PARSED);
    }

    /**
     * Created with the looper of the thread that builds the activity, the main thread, so
     * handleMessage runs there.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START_PARSE_CITY:
                    if (parseCityThread == null) {
                        parseCityThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                parseCityData();
                            }
                        });
                        parseCityThread.start();
                    }
                    break;
                case MSG_CITY_PARSED:
                    cityDataReady = true;
                    break;
            }
        }
    };

    /**
     * Parses a JSON array and converts each element to a JsonBean with Gson. On any exception it
     * keeps the beans parsed so far, possibly none, and posts MSG_PARSE_FAILED, while
     * parseCityData still goes on and posts MSG_CITY_PARSED.
     */
    public ArrayList<JsonBean> parseJsonBeans(String result) {//Gson解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean jsonBean = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(jsonBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            messageHandler.sendEmptyMessage(MSG_PARSE_FAILED);
        }
        return detail;
    }

    /**
     * Finds the lowest index whose flag is false and clicks that row, which re-enters the list's
     * item click handler and opens its chooser. An index below 13 is basic row i; from 13 on, it
     * is partner row i minus 13, so index 15 clicks partner row 2. When every flag is true,
     * nothing happens.
     */
    private void scrollToFirstUnfilled() {
        for (int i = 0; i < filledFlags.size(); i++) {
            if (!filledFlags.get(i)) {
                // 自动打开第一个未填写的字段
                if (i < basicInfoItems.size()) {
                    rvList.getChildAt(i).performClick();
                }
                if (basicInfoItems.size() <= i && i < filledFlags.size()) {
                    standardListView.getChildAt(i - basicInfoItems.size()).performClick();
                }
                // 确保内容滚动到底部
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Posted so that the scroll runs after the current message, once the click
                        // has been handled.
                        nestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                    }
                });
                break;
            }
        }

    }

    /*昵称输入监听*/
    TextWatcher nicknameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every keystroke refreshes the nickname field that submitInfo reads.
            nickname = etNickname.getText().toString();
            // The limit is 10 characters when any Chinese character is present and 40 otherwise;
            // for example, 11 characters including one Chinese character warns, while 30 Latin
            // ones do not. It only warns and does not cut the text.
            if (StringUtils.hasChinese(nickname)) {
                if (nickname.length() > 10) {
                    ToastUtils.showShort(R.string.t_nickname_length);
                }
            } else {
                if (nickname.length() > 40) {
                    ToastUtils.showShort(R.string.t_nickname_length);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    // Activity销毁时隐藏加载动画
    @Override
    protected void onDestroy() {
        // Closes a showing loading dialog and drops queued handler messages, so MSG_CITY_PARSED is
        // not handled after destroy.
        super.onDestroy();
        dismissLoading();
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Does nothing when the dialog is absent or hidden, so each reply branch can call it without
     * checking first.
     */
    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

}
