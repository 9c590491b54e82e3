/*
 * A fragment that collects a tenant's phone number, name, ID number and two ID photos for one
 * contract, then submits them through EachInfoPresenter. onActivityCreated builds the two photo
 * slots and their adapter, then either fills the form from mTenantOwnerInfo or asks the presenter
 * to load it. Presenter replies come back through the IBaseView from setBaseView, told apart by
 * tag. A photo goes from a grid tap through the PopUpDialog, the camera or picker,
 * onActivityResult and uploadPhoto, and the upload reply updates the slot recorded in
 * mRequestCode. Submitting and pressing back both compare a JSON snapshot in mServerData against
 * the edited data, and verification outcomes are passed on to the host activity's listener.
 */
package com.sydenex.client.deal.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.biz.common.activity.ModifyPhoneNumActivity;
import com.sydenex.client.biz.landlord.activity.PhotosSelectActivity;
import com.sydenex.client.common.bean.HousePicEntity;
import com.sydenex.client.common.bean.SignUpload;
import com.sydenex.client.common.bean.TenantOwnerInfo;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.common.fragment.PopUpDialog;
import com.sydenex.client.common.utils.ActivityUtils;
import com.sydenex.client.deal.SignConst;
import com.sydenex.client.deal.adapter.SignUploadPapersAdapter;
import com.sydenex.client.deal.presenter.EachInfoPresenter;
import com.sydenex.client.deal.view.ViewFormatUtil;
import com.sydenex.client.oldbiz.widget.MyGridView;
import com.sydenex.commons.ResultFactory;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.fragment.BaseFragment;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.MaterialDialogUtils;
import com.lorletec.ddbase.utils.UserUtil;
import com.lorletec.ddbase.utils.Utils;
import com.lorletec.ddbase.view.IBaseView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Handles taps on the photo grid through onItemClick, and taps on the change-phone and verify
 * views through onClick.
 */
public class SignRenterInfoFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private View mRootView;
    private EachInfoPresenter mEachInfoPresenter;
    private IBaseView mIBaseView;
    private EditText etRenterPhoneName;
    private TextView tvRenterPhoneChange;
    private EditText etRenterName;
    private EditText etRenterIdentityNumber;
    private TextView tvUploadRenterPaper;
    private MyGridView gvUploadRenterPaper;
    /**
     * Photo slots in grid order: ID front, then ID back. Each entry holds its SignUpload type,
     * title and image path.
     */
    private List<SignUpload> mRenterInfoPicsList;
    private SignUploadPapersAdapter mRenterIdentityAdapter;
    /**
     * Maps a slot type to the local path of the photo uploaded for it. isPhotoRepeat checks picked
     * photos against these values, so one local file can't fill both slots.
     */
    private Map<Integer, String> mPhotoMap = new HashMap<>();
    private TextView tvVerifyRenterInfo;
    /**
     * Holds the view ids of the watched fields that are non-empty. Only the name and ID fields
     * have watchers, so a size of 2 means both are filled.
     */
    private Set<Integer> mFilledSet = new HashSet<>();
    /**
     * SignUpload type of the slot tapped last. It is also the request code for the gallery picker,
     * and the upload reply uses it to pick the slot to update.
     */
    private int mRequestCode;
    private String mNativeImagePath;
    private OnVerifyRenterInfoListener mListener;
    private TextView tvRenterInfo;
    private RelativeLayout rlRenterPhoneInfo;
    private TextView tvRenterPhoneTitle;
    private View viewLineRenterPhone;
    private LinearLayout lvRenterNameInfo;
    private TextView tvRenterTitle;
    private View viewLineRenterName;
    private LinearLayout lvRenterIdentityInfo;
    private TextView tvRenterIdentityTitle;
    private LinearLayout llSignRenterInfoRoot;
    /**
     * Working copy of the tenant data. It is edited from the form fields and photo uploads, and is
     * what gets submitted.
     */
    private TenantOwnerInfo mTenantOwnerInfo;
    /**
     * JSON of mTenantOwnerInfo as last loaded or saved. onBackPressed and doSubmitRenterInfo
     * compare against its hash to detect edits.
     */
    private String mServerData;
    private OnGetEachInfoListener mOnGetEachInfoListener;
    /**
     * Time a verify request was sent. Reply handlers use it to hold the outcome until
     * SignConst.SIGN_MIN_VERIFY_TIME has passed.
     */
    private long mLoadingStartTime;
    private String mContractId;

    public SignRenterInfoFragment() {
    }

    /**
     * Stores contractId under ARG_PARAM1 and param2 under ARG_PARAM2. onCreate reads back only the
     * contract id.
     */
    public static SignRenterInfoFragment newInstance(String contractId, String param2) {
        SignRenterInfoFragment fragment = new SignRenterInfoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, contractId);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, mContractId stays null, and that null is what gets sent to
        // tenantAndOwnerInfo and stored on submit.
        if (getArguments() != null) {
            mContractId = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mRootView = inflater.inflate(R.layout.fragment_sign_renter_info, container, false);
        assignViews();
        setListeners();
        return mRootView;
    }

    private void assignViews() {
        llSignRenterInfoRoot = (LinearLayout) mRootView.findViewById(R.id.ll_sign_renter_info_root);
        tvRenterInfo = (TextView) mRootView.findViewById(R.id.tv_renter_info);
        rlRenterPhoneInfo = (RelativeLayout) mRootView.findViewById(R.id.rl_renter_phone_info);
        tvRenterPhoneTitle = (TextView) mRootView.findViewById(R.id.tv_renter_phone_title);
        etRenterPhoneName = (EditText) mRootView.findViewById(R.id.et_renter_phone_name);
        tvRenterPhoneChange = (TextView) mRootView.findViewById(R.id.tv_renter_phone_change);
        viewLineRenterPhone = mRootView.findViewById(R.id.view_line_renter_phone);
        lvRenterNameInfo = (LinearLayout) mRootView.findViewById(R.id.lv_renter_name_info);
        tvRenterTitle = (TextView) mRootView.findViewById(R.id.tv_renter_title);
        etRenterName = (EditText) mRootView.findViewById(R.id.et_renter_name);
        viewLineRenterName = mRootView.findViewById(R.id.view_line_renter_name);
        lvRenterIdentityInfo = (LinearLayout) mRootView.findViewById(R.id.lv_renter_identity_info);
        tvRenterIdentityTitle = (TextView) mRootView.findViewById(R.id.tv_renter_identity_title);
        etRenterIdentityNumber = (EditText) mRootView.findViewById(R.id.et_renter_identity_number);
        tvUploadRenterPaper = (TextView) mRootView.findViewById(R.id.tv_upload_renter_paper);
        gvUploadRenterPaper = (MyGridView) mRootView.findViewById(R.id.gv_upload_renter_paper);
        tvVerifyRenterInfo = (TextView) mRootView.findViewById(R.id.tv_verify_renter_info);
    }

    private void setListeners() {
        ViewFormatUtil.formatIdentityCard(etRenterIdentityNumber);
        etRenterName.addTextChangedListener(new EditTextWatcher(etRenterName));
        etRenterIdentityNumber.addTextChangedListener(new EditTextWatcher(etRenterIdentityNumber));
        gvUploadRenterPaper.setOnItemClickListener(this);
        tvRenterPhoneChange.setOnClickListener(this);
        tvVerifyRenterInfo.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The slot list must exist before the adapter is built, and both must exist before
        // initData, because setTenantInfo refills the list and rebinds the adapter.
        initPicList();
        setRenterPicAdapter();
        initData();
    }

    private void initData() {
        // After a view is recreated, data already held is shown again without a new request.
        // Otherwise an empty object is snapshotted, the load is started, and the form is filled
        // later in the TAG_RENTER_EACH_INFO reply. This relies on setPresenter having created
        // mEachInfoPresenter.
        if (mTenantOwnerInfo != null) {
            setTenantInfo();
        } else {
            mTenantOwnerInfo = new TenantOwnerInfo();
            // Snapshot of the empty object, so that back pressed before the load finishes compares
            // against empty data rather than a null mServerData.
            mServerData = Utils.toJson(mTenantOwnerInfo);
            showWaitDialog(getActivity());
            mEachInfoPresenter.tenantAndOwnerInfo(mContractId);
        }
    }

    /**
     * Builds the two empty slots only once, so photo paths survive a view being recreated while
     * the fragment instance lives.
     */
    private void initPicList() {
        if (mRenterInfoPicsList == null) {
            mRenterInfoPicsList = new ArrayList<>();
            mRenterInfoPicsList.add(new SignUpload(SignUpload.TYPE_RENTER_IDENTITY_POSITIVE, "身份证件正面", ""));
            mRenterInfoPicsList.add(new SignUpload(SignUpload.TYPE_RENTER_IDENTITY_BACK, "身份证证件反面", ""));
        }
    }

    /**
     * Creates a new adapter for a fresh grid (onDestroyView nulls it). Otherwise it hands the
     * existing adapter the current list and redraws it.
     */
    private void setRenterPicAdapter() {
        if (mRenterIdentityAdapter == null) {
            mRenterIdentityAdapter = new SignUploadPapersAdapter(getActivity(), mRenterInfoPicsList);
            gvUploadRenterPaper.setAdapter(mRenterIdentityAdapter);
        } else {
            mRenterIdentityAdapter.setData(mRenterInfoPicsList);
            mRenterIdentityAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Each listener is set only if the host activity implements that interface.
        // setOnVerifyRenterInfoListener can set the verify listener separately.
        if (activity instanceof OnVerifyRenterInfoListener) {
            mListener = (OnVerifyRenterInfoListener) activity;
        }
        if (activity instanceof OnGetEachInfoListener) {
            mOnGetEachInfoListener = (OnGetEachInfoListener) activity;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped so the next view's grid gets its own adapter. mFilledSet is cleared because the
        // new fields start empty and refill it through their watchers.
        mRenterIdentityAdapter = null;
        mFilledSet.clear();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public boolean onBackPressed() {
        // Copies the field text into mTenantOwnerInfo, then compares JSON hashes. For example,
        // editing only the name changes the JSON, so the hashes differ, the discard dialog is
        // shown, and true is returned so the base class does not handle back. Equal hashes let
        // BaseFragment decide.
        setMaybeChangedRenterInfo();
        String maybeChangedData = Utils.toJson(mTenantOwnerInfo);
        int changedDataHash = maybeChangedData.hashCode();
        int serverHash = mServerData.hashCode();
        boolean flag;
        // Equal hashes are taken as no change.
        if (changedDataHash != serverHash) {
            showBackDialogTips();
            flag = true;
        } else {
            flag = super.onBackPressed();
        }
        return flag;
    }

    /**
     * Confirming finishes the whole activity and drops the edits. Cancelling only closes the
     * dialog, so the user keeps editing.
     */
    private void showBackDialogTips() {
        MaterialDialogUtils.showCustomDaiDlg(getActivity(), -1, getString(R.string.tips_back_sign_info), "提示",
                "确定", "继续填写", new MaterialDialogUtils.ClickCallBack() {
                    @Override
                    public void onOk() {
                        getActivity().finish();
                    }

                    @Override
                    public void onCancel() {

                    }
                }, 2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_renter_phone_change:
                Statistics.onEvent(getActivity(), "ChangeOMobile");
                Intent intent = new Intent(getActivity(), ModifyPhoneNumActivity.class);
                intent.putExtra("oldPhone", etRenterPhoneName.getText().toString().trim());
                // The current phone number is passed as "oldPhone". The new one comes back as
                // "newPhone" in onActivityResult.
                startActivityForResult(intent, SignConst.REQUEST_CHANGE_RENTER_PHONE);
                break;
            case R.id.tv_verify_renter_info:
                // Nothing is sent unless every field passes checkContentValidity.
                if (checkContentValidity()) {
                    doSubmitRenterInfo();
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        showSelectDialog(position);
    }

    //选择照片
    private void showSelectDialog(int position) {
        final List<Integer> titles = new ArrayList<>();
        titles.add(R.string.take_picture);
        titles.add(R.string.from_photo);
        final PopUpDialog popUpDialog = PopUpDialog.newInstance(titles);
        popUpDialog.show(getChildFragmentManager(), "photoFrom");
        // Records the tapped slot's type before either source is chosen, because both the camera
        // and the picker result paths rely on it.
        mRequestCode = mRenterInfoPicsList.get(position).getType();
        popUpDialog.setOnPopupItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (titles.get(position)) {
                    case R.string.take_picture:
                        Intent openCameraIntent = new Intent(
                                MediaStore.ACTION_IMAGE_CAPTURE);
                        // A null URI means the DCIM/Camera folder could not be created. The camera
                        // is then not launched and the dialog choice does nothing.
                        Uri imageUri = getOutputMediaFileUri();
                        if (imageUri == null) {
                            break;
                        }
                        mNativeImagePath = "file://" + imageUri.getPath();
                        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                imageUri);
                        startActivityForResult(openCameraIntent, SignConst.REQUEST_CODE_CAPTURE_CAMERA);
                        break;
                    case R.string.from_photo:
                        Intent selectPhoto = new Intent(getActivity(), PhotosSelectActivity.class);
                        selectPhoto.putExtra("max", 1);
                        startActivityForResult(selectPhoto, mRequestCode);
                        break;
                }
            }
        });
    }

    /**
     * Builds a URI for a new JPEG in the public DCIM/Camera folder, named "IMG_" plus a
     * yyyyMMdd_HHmmss timestamp. It creates the folder when missing and returns null if it can't.
     */
    protected Uri getOutputMediaFileUri() {
        Uri uri = null;
        File mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                "Camera");
        // mkdirs is only tried when the folder is absent. An existing folder goes straight to
        // naming the file.
        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
            Log.d("MyCameraApp", "failed to create directory");
            uri = null;
        } else {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                    .format(new Date());
            File mediaFile;
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");
            uri = Uri.fromFile(mediaFile);
        }
        return uri;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SignConst.REQUEST_CODE_CAPTURE_CAMERA:
                    // Asks the media scanner to index the captured file so it shows up in the
                    // gallery, then uploads it under key "0". Camera photos are not checked with
                    // isPhotoRepeat.
                    getActivity().sendBroadcast(
                            new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                    Uri.parse(mNativeImagePath)));
                    HashMap<String, String> nativePath = new HashMap<>();
                    nativePath.put("0", mNativeImagePath);
                    uploadPhoto(nativePath);
                    break;
                case SignUpload.TYPE_RENTER_IDENTITY_POSITIVE:
                case SignUpload.TYPE_RENTER_IDENTITY_BACK:
                    //身份证图片
                    ArrayList<HousePicEntity> photoEntities = (ArrayList<HousePicEntity>) data
                            .getSerializableExtra("selectPics");
                    // Only the first picked entry is used, which matches "max" 1 in the picker
                    // intent. A null or empty selection changes nothing.
                    if ((photoEntities != null) && !photoEntities.isEmpty()) {
                        mNativeImagePath = photoEntities.get(0).getPrimaryImageUrl();
                        // A photo already uploaded to either slot is refused with a toast, and
                        // nothing is uploaded.
                        boolean b = isPhotoRepeat(mNativeImagePath);
                        if (!b) {
                            HashMap<String, String> nativePaths = new HashMap<>();
                            nativePaths.put("0", mNativeImagePath);
                            uploadPhoto(nativePaths);
                        }
                    }
                    break;
                case SignConst.REQUEST_CHANGE_RENTER_PHONE:
                    // The phone field has no text watcher, so this does not change mFilledSet or
                    // the button background.
                    etRenterPhoneName.setText(data.getStringExtra("newPhone"));
                    break;
            }
        }
    }

    /**
     * Returns true and shows a toast when filePath equals any local path stored in mPhotoMap,
     * whatever slot it was stored under.
     */
    private boolean isPhotoRepeat(String filePath) {
        if (mPhotoMap.containsValue(filePath)) {
            showToast(getString(R.string.toast_renter_papers_repeat));
            return true;
        } else {
            return false;
        }
    }

    /**
     * Wraps the single path map in a list, because the presenter takes a list of maps. The reply
     * arrives in refreshView(Object, String) and closes the wait dialog there.
     */
    private void uploadPhoto(HashMap<String, String> nativeFilePaths) {
        List<HashMap<String, String>> uploadList = new ArrayList<>();
        uploadList.add(nativeFilePaths);
        mEachInfoPresenter.uploadFile(uploadList, "10");
        showWaitDialog(getActivity(), "图片上传中");
    }

    /**
     * 图片上传成功后的更新
     */
    private void updateUploadFile(Object ro) {
        // The reply is expected to be a list of maps from key to ResultObject. A null or empty
        // list means the upload failed, and the slot is left unchanged.
        List<HashMap<String, ResultObject>> list = (List<HashMap<String, ResultObject>>) ro;
        if (list == null || list.size() == 0) {
            showToast("图片上传失败,请重新选择图片");
            return;
        }
        // Only the first map is read, which matches uploadPhoto sending a single map.
        HashMap<String, ResultObject> mapUplod = list.get(0);
        if (mapUplod != null && mapUplod.size() != 0) {
            Set<String> keys = mapUplod.keySet();

            for (String key : keys) {
                ResultObject rotemp = mapUplod.get(key);
                // Any code other than Constant.RESULT_OK shows a failure toast for that entry.
                // Success also needs a map object holding a non-empty "filePath", which becomes
                // the slot's image path.
                if (rotemp.getCode() != Constant.RESULT_OK) {
                    showToast("图片上传失败,请重新选择图片");
                }
                //图片上传成功
                else {
                    Map<String, String> imgMap = (Map<String, String>) rotemp
                            .getObject();

                    boolean hasImgMap = imgMap != null;

                    // On success the remote "filePath" goes into the slot and mTenantOwnerInfo,
                    // while mNativeImagePath is what gets recorded for the duplicate check.
                    boolean hasFilePath = hasImgMap && !TextUtils.isEmpty(imgMap.get("filePath"));
                    if (hasImgMap & hasFilePath) {
                        updateRenterInfo(mRequestCode, imgMap.get("filePath"));
                    }
                }
                //回收结果对象
                ResultFactory.recyle(rotemp);

            }

        } else {
            showToast("图片上传失败");
        }

    }

    /**
     * 更新租客信息
     */
    private void updateRenterInfo(int picType, String filePath) {
        // Records the local path for the duplicate check, redraws the slot with the remote path,
        // and stores the remote path on the matching front or back field. Types other than the two
        // ID types only update the map and the grid.
        mPhotoMap.put(picType, mNativeImagePath);
        updateRenterPaper(picType, filePath);
        switch (picType) {
            case SignUpload.TYPE_RENTER_IDENTITY_POSITIVE:
                //租客身份证正面
                mTenantOwnerInfo.setTenantPositivePic(filePath);
                break;
            case SignUpload.TYPE_RENTER_IDENTITY_BACK:
                //租客身份证反面
                mTenantOwnerInfo.setTenantBackPic(filePath);
                break;
        }
    }

    private void updateRenterPaper(int picType, String filePath) {
        // Looks for the first slot of the given type and stops there, whether or not its view is
        // on screen.
        for (int i = 0; i < mRenterInfoPicsList.size(); i++) {
            if (mRenterInfoPicsList.get(i).getType() != picType) {
                continue;
            }
            // Grid children only exist for visible items, so the adapter position is shifted by
            // the first visible position. For example, slot 1 with first visible 0 is child 1. If
            // the item has no child view, neither the view nor the list entry changes.
            View itemView = gvUploadRenterPaper.getChildAt(i - gvUploadRenterPaper.getFirstVisiblePosition());
            if (itemView != null) {
                SignUploadPapersAdapter.ViewHolder viewHolder =
                        (SignUploadPapersAdapter.ViewHolder) itemView.getTag();
                mRenterIdentityAdapter.displayScaledImg(viewHolder.iv_paper_img, filePath);
                viewHolder.rl_root.setBackgroundColor(getResources().getColor(R.color.black));
                viewHolder.tv_paper_title.setVisibility(View.GONE);
                viewHolder.tv_paper_title_float.setVisibility(View.VISIBLE);
                viewHolder.tv_paper_title_float.setText(mRenterInfoPicsList.get(i).getTitle());
                mRenterInfoPicsList.get(i).setImgPath(filePath);
            }
            break;
        }
    }

    public void setOnVerifyRenterInfoListener(OnVerifyRenterInfoListener listener) {
        mListener = listener;
    }

    /**
     * These three relay verify events to mListener and do nothing when no listener is set.
     */
    public void onVerifyStart() {
        if (mListener != null) {
            mListener.onVerifyRenterInfoStart();
        }
    }

    public void onVerifySuccess(boolean isDataChange) {
        if (mListener != null) {
            mListener.onVerifyRenterInfoSuccess(isDataChange, mTenantOwnerInfo);
        }
    }

    public void onVerifyFailed(String errMsg) {
        if (mListener != null) {
            mListener.onVerifyRenterFailed(errMsg);
        }
    }

    @Override
    public BasePresenter setPresenter() {
        if (mEachInfoPresenter == null) {
            mEachInfoPresenter = new EachInfoPresenter(getActivity());
        }
        return mEachInfoPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return mEachInfoPresenter;
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }

    @Override
    public IBaseView getBaseView() {
        return mIBaseView;
    }

    @Override
    public IBaseView setBaseView() {
        if (mIBaseView == null) {
            // Created once and reused. It routes presenter callbacks by tag back into this
            // fragment.
            mIBaseView = new IBaseView() {
                @Override
                public void showLoadingDlg() {

                }

                @Override
                public void hideLoadingDlg() {
                    closeWaitDialog();
                }

                @Override
                public void showErrInfo(final String msg, String tag) {
                    // Errors that arrive after the fragment has left its activity are ignored. For
                    // TAG_ADD_TENANT_INFO the failure goes to the listener; other tags show a
                    // toast.
                    if (getActivity() != null) {
                        switch (tag) {
                            case "TAG_ADD_TENANT_INFO":
                                // Holds the failure until the minimum verify time has passed. For
                                // example, a reply after 400 ms with a 1500 ms minimum is
                                // delivered 1100 ms later, posted on the verify button.
                                long loadingTime = System.currentTimeMillis() - mLoadingStartTime;
                                if (loadingTime < SignConst.SIGN_MIN_VERIFY_TIME) {
                                    tvVerifyRenterInfo.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            onVerifyFailed(msg);
                                        }
                                    }, SignConst.SIGN_MIN_VERIFY_TIME - loadingTime);
                                } else {
                                    onVerifyFailed(msg);
                                }
                                break;
                            default:
                                showToast(msg);
                                break;
                        }
                    }
                }

                @Override
                public void hideErrInfo(String tag) {

                }

                @Override
                public void refreshView(Object result, String tag) {
                    // Only upload replies use this overload, so the result is always parsed as an
                    // upload list.
                    closeWaitDialog();
                    updateUploadFile(result);
                }

                @Override
                public void refreshView(ResultObject result, String tag) {
                    switch (tag) {
                        case "TAG_RENTER_EACH_INFO":
                            // TAG_RENTER_EACH_INFO is the initial load. Its object replaces the
                            // placeholder created in initData.
                            mTenantOwnerInfo = (TenantOwnerInfo) result.getObject();
                            // A missing object falls back to empty info, matching the snapshot
                            // taken in initData. The form stays unfilled.
                            if (mTenantOwnerInfo == null) {
                                mTenantOwnerInfo = new TenantOwnerInfo();
                                showToast(getString(R.string.load_failed));
                                return;
                            }
                            setTenantInfo();
                            break;
                        case "TAG_ADD_TENANT_INFO":
                            // Same minimum-time delay as the failure path, with success reported
                            // as data changed.
                            long loadingTime = System.currentTimeMillis() - mLoadingStartTime;
                            if (loadingTime < SignConst.SIGN_MIN_VERIFY_TIME) {
                                tvVerifyRenterInfo.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        onVerifySuccess(true);
                                    }
                                }, SignConst.SIGN_MIN_VERIFY_TIME - loadingTime);
                            } else {
                                onVerifySuccess(true);
                            }
                            // The snapshot is taken right away, not when the delayed callback
                            // runs, so later back presses compare against what was just submitted.
                            mServerData = Utils.toJson(mTenantOwnerInfo);
                            break;
                        case "TAG_CANCEL_SIGN":
                            ActivityUtils.toRenterMain(getActivity());
                            break;
                    }
                }
            };
        }
        return mIBaseView;
    }

    //隐藏键盘
    private void hideIME() {
        if (getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
            if (imm != null && getActivity().getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    /**
     * 清除edittext焦点
     */
    private void clearFocus() {
        // Searches only inside this fragment's root layout for the focused view.
        View focusView = llSignRenterInfoRoot.findFocus();
        if (focusView != null) {
            focusView.clearFocus();
        }
    }

    /**
     * The host is told about the loaded info first, then the form and slots are filled from it.
     */
    private void setTenantInfo() {
        if (mOnGetEachInfoListener != null) {
            mOnGetEachInfoListener.onGetEachInfoSuccess(mTenantOwnerInfo);
        }
        etRenterPhoneName.setText(mTenantOwnerInfo.getTenantMobile());
        etRenterName.setText(mTenantOwnerInfo.getTenantName());
        // setText on the name and ID fields fires their watchers, which updates mFilledSet and the
        // button background.
        etRenterIdentityNumber.setText(mTenantOwnerInfo.getTenantCertificate());
        mRenterInfoPicsList.clear();
        mRenterInfoPicsList.add(new SignUpload(SignUpload.TYPE_RENTER_IDENTITY_POSITIVE, "身份证件正面", mTenantOwnerInfo.getTenantPositivePic()));
        mRenterInfoPicsList.add(new SignUpload(SignUpload.TYPE_RENTER_IDENTITY_BACK, "身份证证件反面", mTenantOwnerInfo.getTenantBackPic()));
        setRenterPicAdapter();

        // Contract id and type are set before the snapshot, because doSubmitRenterInfo sets the
        // same values. Unedited data then serializes the same and compares equal.
        mTenantOwnerInfo.setContractId(mContractId);
        mTenantOwnerInfo.setContractType(DdbaseManager.getOperateMode(getActivity()));
        mServerData = Utils.toJson(mTenantOwnerInfo);
    }

    //可能改变的数据
    private void setMaybeChangedRenterInfo() {
        //租客手机号
        mTenantOwnerInfo.setTenantMobile(etRenterPhoneName.getText().toString());
        //租客名字
        mTenantOwnerInfo.setTenantName(etRenterName.getText().toString());
        //租客证件号
        mTenantOwnerInfo.setTenantCertificate(etRenterIdentityNumber.getText().toString().replace(" ", ""));
    }

    /**
     * Hides the keyboard, copies the field text into mTenantOwnerInfo, then compares JSON hashes
     * with mServerData. Equal hashes report success with isDataChange false and send nothing.
     * Otherwise the start time is recorded, the listener is told verification began, and the data
     * goes to verifyTenantInfo. The result returns under TAG_ADD_TENANT_INFO.
     */
    private void doSubmitRenterInfo() {
        hideIME();
        setMaybeChangedRenterInfo();
        String maybeChangedData = Utils.toJson(mTenantOwnerInfo);
        int changedDataHash = maybeChangedData.hashCode();
        int serverHash = mServerData.hashCode();
        if (changedDataHash == serverHash) {
            onVerifySuccess(false);
        } else {
            mLoadingStartTime = System.currentTimeMillis();
            onVerifyStart();
            clearFocus();

            // These are set after the hash comparison, so they count toward the next snapshot
            // taken in the TAG_ADD_TENANT_INFO reply.
            mTenantOwnerInfo.setContractId(mContractId);
            mTenantOwnerInfo.setContractType(DdbaseManager.getOperateMode(getActivity()));
            mTenantOwnerInfo.setTenantCertificateType(1);
            mEachInfoPresenter.verifyTenantInfo(mTenantOwnerInfo);
        }
    }

    //验证租客信息的合法性
    private boolean checkContentValidity() {
        //租客手机号
        if (TextUtils.isEmpty(etRenterPhoneName.getText().toString())) {
            // Checks run in order: phone, name, ID empty, then ID format. The first failure shows
            // a toast, moves focus and stops the check.
            showToast("租客的手机号为空");
            etRenterName.requestFocus();
            return false;
        }
        //租客名字
        if (TextUtils.isEmpty(etRenterName.getText().toString())) {
            showToast("请填写租客的真实姓名");
            etRenterName.requestFocus();
            return false;
        }
        //租客证件号
        if (TextUtils.isEmpty(etRenterIdentityNumber.getText().toString())) {
            showToast("请填写租客的18位身份证号");
            etRenterIdentityNumber.requestFocus();
            return false;
        }
        // Spaces in the field text are removed before validation, the same way
        // setMaybeChangedRenterInfo stores the number.
        String rentIdentityStr = etRenterIdentityNumber.getText().toString().replace(" ", "");
        // IDCardValidate returns error text, or an empty string when the number is valid. The
        // error is shown with a prefix.
        String renterIdentityErrInfo = UserUtil.IDCardValidate(rentIdentityStr);
        if (!TextUtils.isEmpty(renterIdentityErrInfo)) {
            showToast("租客" + renterIdentityErrInfo);
            etRenterIdentityNumber.requestFocus();
            return false;
        }
        return true;
    }

    //根据输入框是否已填写更新提交按钮背景
    private void setVerifyData(int viewId, String text) {
        // Updates mFilledSet and the button background only when a field changes between empty and
        // non-empty. For example, filling the name gives {name}, size 1, and bt_shape_sign;
        // filling the ID next gives size 2 and aarenter_eachinfo_oval; clearing the name returns
        // to size 1 and bt_shape_sign.
        if (!TextUtils.isEmpty(text)) {
            if (!mFilledSet.contains(viewId)) {
                mFilledSet.add(viewId);
                tvVerifyRenterInfo.setBackgroundResource(mFilledSet.size() == 2 ? R.drawable.aarenter_eachinfo_oval
                        : R.drawable.bt_shape_sign);
            }
        } else {
            if (mFilledSet.contains(viewId)) {
                mFilledSet.remove(viewId);
                tvVerifyRenterInfo.setBackgroundResource(mFilledSet.size() == 2 ? R.drawable.aarenter_eachinfo_oval
                        : R.drawable.bt_shape_sign);
            }
        }
    }

    /**
     * Forwards each finished edit of one field to setVerifyData under that field's view id. Only
     * afterTextChanged does anything.
     */
    private class EditTextWatcher implements TextWatcher {
        private EditText view;

        private EditTextWatcher(EditText view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            setVerifyData(view.getId(), s.toString());
        }
    }


    /**
     * Implemented by the host to follow verification. Success carries whether anything was sent,
     * together with the submitted info.
     */
    public interface OnVerifyRenterInfoListener {

        void onVerifyRenterInfoStart();

        void onVerifyRenterInfoSuccess(boolean isDataChange, TenantOwnerInfo info);

        void onVerifyRenterFailed(String errMsg);
    }

    /**
     * Implemented by the host to receive the tenant info once setTenantInfo shows it.
     */
    public interface OnGetEachInfoListener {
        void onGetEachInfoSuccess(TenantOwnerInfo info);
    }
}
