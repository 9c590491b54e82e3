/*
 * Lets the user edit and submit an owner's phone, name, ID number, bank card and two ID photos for
 * a contract, working on a clone of the TenantOwnerInfo passed in. onActivityCreated fills the
 * fields and the two-slot photo grid from that copy and stores its JSON as mServerData. Submit and
 * back press compare fresh JSON against that baseline to decide whether anything changed. Photo
 * picks go out as EachInfoPresenter uploads, and replies come back through the IBaseView built in
 * setBaseView, which routes them by tag to photo, verification or bank-lookup handling.
 * Verification outcomes reach the host activity through OnVerifyLandlordInfoListener.
 */
package com.sydenex.client.deal.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Selection;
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
import com.sydenex.client.deal.SignConst;
import com.sydenex.client.deal.adapter.SignUploadPapersAdapter;
import com.sydenex.client.deal.presenter.EachInfoPresenter;
import com.sydenex.client.deal.view.ViewFormatUtil;
import com.sydenex.client.oldbiz.widget.MyGridView;
import com.sydenex.commons.ResultFactory;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.fragment.BaseFragment;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.FrescoUtils;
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
 * Fragment for entering and verifying the landlord's info.
 * Use the {@link SignLandlordInfoFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SignLandlordInfoFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Bundle keys that newInstance uses to store the contract id and owner info, and that onCreate
     * uses to read them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Read from the arguments and copied into the owner info just before verification is sent.
     */
    private String mContractId;
    /**
     * mTenantOwnerInfoPre is the object from the arguments, and mTenantOwnerInfo is the working
     * copy the form edits. The original is overwritten through setOwnerInfo only after the server
     * accepts a verification.
     */
    private TenantOwnerInfo mTenantOwnerInfo, mTenantOwnerInfoPre;

    private EachInfoPresenter mEachInfoPresenter;
    /**
     * Wall-clock time when verification was sent; the result callbacks use it to hold the outcome
     * back until SIGN_MIN_VERIFY_TIME has passed.
     */
    private long mLoadingStartTime;
    private IBaseView mIBaseView;
    private OnVerifyLandlordInfoListener mListener;

    private View mRootView;
    private LinearLayout llSignLandlordInfoRoot;
    private TextView tvLandlordInfo, tvLandlordPhoneTitle, tvLandlordPhoneChange, tvLandlordTitle, tvLandlordIdentityTitle,
            tvLandlordBankNumber;
    private EditText etLandlordPhoneName, etLandlordName, etLandlordIdentityNumber, etLandlordBankNumber;
    private TextView tvUploadLandlordPaper, tvVerifyLandlordInfo;
    private RelativeLayout rlLandlordPhoneInfo,rlLandlordBankInfoShow;
    private SimpleDraweeView ivBankIcon;
    private TextView tvBankName;
    private LinearLayout lvLandlordNameInfo, lvLandlordIdentityInfo, lvLandlordBankInfoInput;
    private View viewLineLandlordPhone, viewLineLandlordName;
    private MyGridView gvUploadLandlordPaper;

    private List<SignUpload> mLandlordInfoPicsList;
    private SignUploadPapersAdapter mLandlordIdentityAdapter;

    /**
     * Type of the photo slot last tapped. It doubles as the gallery request code and decides which
     * slot an upload reply fills, so it must not change between the tap and the upload reply.
     */
    private int mRequestCode;
    private String mNativeImagePath;
    /**
     * Maps slot type to the local path last uploaded into it; used to reject picking the same
     * gallery image for both slots.
     */
    private Map<Integer, String> mPhotoMap = new HashMap<>();
    /**
     * JSON of mTenantOwnerInfo as last loaded or last successfully verified; the baseline for
     * change detection.
     */
    private String mServerData;
    /**
     * True when the bank area should be shown: either the loaded card number was non-empty or a
     * bank lookup has answered.
     */
    private boolean mBankInfoVerified;

    /**
     * Cleared in onDestroyView because the recreated fields refire their watchers when
     * setOwnerInfo refills them.
     */
    private Set<Integer> mFilledSet = new HashSet<>();

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param contractId      contract id.
     * @param tenantOwnerInfo landlord info.
     * @return A new instance of fragment SignLandlordInfoFragment.
     */
    public static SignLandlordInfoFragment newInstance(String contractId, TenantOwnerInfo tenantOwnerInfo) {
        SignLandlordInfoFragment fragment = new SignLandlordInfoFragment();
        Bundle args = new Bundle();
        // The framework keeps the arguments bundle across fragment recreation, so onCreate reads
        // the values back from it rather than from fields.
        args.putString(ARG_PARAM1, contractId);
        args.putParcelable(ARG_PARAM2, tenantOwnerInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mContractId = getArguments().getString(ARG_PARAM1);
            mTenantOwnerInfoPre = getArguments().getParcelable(ARG_PARAM2);
            // Edits go to a clone so the caller's object stays unchanged until verification
            // succeeds; if clone returns null, the form edits the original directly.
            if (mTenantOwnerInfoPre.clone()!=null) {
                mTenantOwnerInfo = mTenantOwnerInfoPre.clone();
            }else {
                mTenantOwnerInfo = mTenantOwnerInfoPre;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mRootView = inflater.inflate(R.layout.fragment_sign_landlord_info, container, false);
        // assignViews must run before setListeners, because the listeners attach to the views it
        // looks up.
        assignViews();
        setListeners();
        return mRootView;
    }

    private void assignViews() {
        llSignLandlordInfoRoot = (LinearLayout) mRootView.findViewById(R.id.ll_sign_landlord_info_root);
        tvLandlordInfo = (TextView) mRootView.findViewById(R.id.tv_landlord_info);
        rlLandlordPhoneInfo = (RelativeLayout) mRootView.findViewById(R.id.rl_landlord_phone_info);
        tvLandlordPhoneTitle = (TextView) mRootView.findViewById(R.id.tv_landlord_phone_title);
        etLandlordPhoneName = (EditText) mRootView.findViewById(R.id.et_landlord_phone_name);
        tvLandlordPhoneChange = (TextView) mRootView.findViewById(R.id.tv_landlord_phone_change);
        viewLineLandlordPhone = mRootView.findViewById(R.id.view_line_landlord_phone);
        lvLandlordNameInfo = (LinearLayout) mRootView.findViewById(R.id.lv_landlord_name_info);
        tvLandlordTitle = (TextView) mRootView.findViewById(R.id.tv_landlord_title);
        etLandlordName = (EditText) mRootView.findViewById(R.id.et_landlord_name);
        viewLineLandlordName = mRootView.findViewById(R.id.view_line_landlord_name);
        lvLandlordIdentityInfo = (LinearLayout) mRootView.findViewById(R.id.lv_landlord_identity_info);
        tvLandlordIdentityTitle = (TextView) mRootView.findViewById(R.id.tv_landlord_identity_title);
        etLandlordIdentityNumber = (EditText) mRootView.findViewById(R.id.et_landlord_identity_number);
        lvLandlordBankInfoInput = (LinearLayout) mRootView.findViewById(R.id.lv_landlord_bank_info_input);
        tvLandlordBankNumber = (TextView) mRootView.findViewById(R.id.tv_landlord_bank_number);
        etLandlordBankNumber = (EditText) mRootView.findViewById(R.id.et_landlord_bank_number);
        rlLandlordBankInfoShow= (RelativeLayout) mRootView.findViewById(R.id.rl_landlord_bank_info_show);
        ivBankIcon = (SimpleDraweeView) mRootView.findViewById(R.id.iv_bank_icon);
        tvBankName = (TextView) mRootView.findViewById(R.id.tv_bank_name);
        tvUploadLandlordPaper = (TextView) mRootView.findViewById(R.id.tv_upload_landlord_paper);
        gvUploadLandlordPaper = (MyGridView) mRootView.findViewById(R.id.gv_upload_landlord_paper);
        tvVerifyLandlordInfo = (TextView) mRootView.findViewById(R.id.tv_verify_landlord_info);
    }

    private void setListeners() {
        ViewFormatUtil.formatIdentityCard(etLandlordIdentityNumber);
        // The bank field gets the space-grouping watcher, while the name and ID fields get
        // EditTextWatcher, which feeds setVerifyData.
        etLandlordBankNumber.addTextChangedListener(new BankInfoTextWatcher(etLandlordBankNumber));
        etLandlordName.addTextChangedListener(new EditTextWatcher(etLandlordName));
        etLandlordIdentityNumber.addTextChangedListener(new EditTextWatcher(etLandlordIdentityNumber));
        // Tapping a photo cell opens the source chooser through onItemClick; the phone-change and
        // verify buttons route to onClick.
        gvUploadLandlordPaper.setOnItemClickListener(this);
        tvLandlordPhoneChange.setOnClickListener(this);
        tvVerifyLandlordInfo.setOnClickListener(this);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: the list must exist before the adapter is bound. setOwnerInfo then
        // refills the list and calls setLandlordPicAdapter again, this time taking the setData
        // branch.
        initPicList();
        setLandlordPicAdapter();
        setOwnerInfo();
    }

    private void initPicList() {
        // Builds the two empty slots only on first use; the list survives view recreation, so
        // later calls keep it.
        if (mLandlordInfoPicsList == null) {
            mLandlordInfoPicsList = new ArrayList<>();
            mLandlordInfoPicsList.add(new SignUpload(SignUpload.TYPE_LANDLORD_IDENTITY_POSITIVE, "身份证件正面", ""));
            mLandlordInfoPicsList.add(new SignUpload(SignUpload.TYPE_LANDLORD_IDENTITY_BACK, "身份证证件反面", ""));
        }
    }

    private void setLandlordPicAdapter() {
        // A null adapter means the grid is new, either on first creation or after onDestroyView,
        // so a fresh adapter is bound. Otherwise the existing one is given the list and redrawn.
        if (mLandlordIdentityAdapter == null) {
            mLandlordIdentityAdapter = new SignUploadPapersAdapter(getActivity(), mLandlordInfoPicsList);
            gvUploadLandlordPaper.setAdapter(mLandlordIdentityAdapter);
        } else {
            mLandlordIdentityAdapter.setData(mLandlordInfoPicsList);
            mLandlordIdentityAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If the host activity does not implement the listener, mListener stays null and the
        // verify callbacks are skipped.
        if (activity instanceof OnVerifyLandlordInfoListener) {
            mListener = (OnVerifyLandlordInfoListener) activity;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the adapter forces setLandlordPicAdapter to bind a new one to the next grid.
        // Clearing mFilledSet lets the refilled fields rebuild it from scratch.
        mLandlordIdentityAdapter = null;
        mFilledSet.clear();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public boolean onBackPressed() {
        // Pulls the current field values into mTenantOwnerInfo before serialising it, so unsaved
        // typing counts as a change.
        setMaybeChangedLandlordInfo();
        String maybeChangedData = Utils.toJson(mTenantOwnerInfo);
        // Equal hash codes of the two JSON strings are treated as no change. Returning true
        // consumes the back press and leaves the decision to the dialog.
        if (maybeChangedData.hashCode() != mServerData.hashCode()) {
            showBackDialogTips();
            return true;
        }
        return super.onBackPressed();
    }

    private void showBackDialogTips() {
        MaterialDialogUtils.showCustomDaiDlg(getActivity(), -1, getString(R.string.tips_back_sign_info), "提示", "确定", "继续填写", new MaterialDialogUtils.ClickCallBack() {
            @Override
            public void onOk() {
                // Confirming discards the edits by popping this fragment off the back stack;
                // cancelling keeps the user on the form.
                getFragmentManager().popBackStack();
            }

            @Override
            public void onCancel() {
            }
        }, 2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_landlord_phone_change:
                // Sends the current number as "oldPhone"; the new number comes back in
                // onActivityResult under REQUEST_CHANGE_LANDLORD_PHONE.
                Statistics.onEvent(getActivity(), "ChangeOMobile");
                Intent intent = new Intent(getActivity(), ModifyPhoneNumActivity.class);
                intent.putExtra("oldPhone", etLandlordPhoneName.getText().toString().trim());
                startActivityForResult(intent, SignConst.REQUEST_CHANGE_LANDLORD_PHONE);
                break;
            case R.id.tv_verify_landlord_info:
                // Submission starts only when every field passes checkContentValidity.
                if (checkContentValidity()) {
                    doSubmitLandlordInfo();
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        showSelectDialog(position);
    }

    private void showSelectDialog(int position) {
        final List<Integer> titles = new ArrayList<>();
        titles.add(R.string.take_picture);
        titles.add(R.string.from_photo);
        PopUpDialog popUpDialog = PopUpDialog.newInstance(titles);
        popUpDialog.show(getChildFragmentManager(), "photoFrom");
        // Set before a chooser item is picked, so both the camera and the gallery paths later know
        // which slot they fill.
        mRequestCode = mLandlordInfoPicsList.get(position).getType();
        popUpDialog.setOnPopupItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (titles.get(position)) {
                    case R.string.take_picture:
                        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        Uri imageUri = getOutputMediaFileUri();
                        // If the DCIM folder cannot be created, the camera is not launched at all.
                        if (imageUri == null) {
                            break;
                        }
                        // Stored as a URI string so the same value can be broadcast to the media
                        // scanner and handed to the upload.
                        mNativeImagePath = "file://" + imageUri.getPath();
                        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        // Camera results all share one request code, so the slot is recovered from
                        // mRequestCode.
                        startActivityForResult(openCameraIntent, SignConst.REQUEST_CODE_CAPTURE_CAMERA);
                        break;
                    case R.string.from_photo:
                        Intent selectPhoto = new Intent(getActivity(), PhotosSelectActivity.class);
                        selectPhoto.putExtra("max", 1);
                        // Gallery picks use the slot type as the request code, which is why
                        // onActivityResult has cases for the two identity types.
                        startActivityForResult(selectPhoto, mRequestCode);
                        break;
                }
            }
        });
    }

    protected Uri getOutputMediaFileUri() {
        // Photos go to the public DCIM/Camera folder, which is created on demand; null is returned
        // if creation fails.
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        // 图片存储
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("MyCameraApp", "failed to create directory");
                return null;
            }
        }
        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // Names follow IMG_<yyyyMMdd>_<HHmmss>.jpg with one-second resolution, so two captures
        // within the same second map to the same file.
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator +
                "IMG_" + timeStamp + ".jpg");
        return Uri.fromFile(mediaFile);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        HashMap<String, String> nativePath;
        // Cancelled or failed results are ignored, leaving the slots and fields as they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SignConst.REQUEST_CODE_CAPTURE_CAMERA:

                    // 拍照
                    // 扫描到相册
                    getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(mNativeImagePath)));
                    // The scan broadcast above makes the new photo visible to gallery apps. The
                    // upload API takes a list of maps, so a single photo goes in under key "0".
                    nativePath = new HashMap<>();
                    nativePath.put("0", mNativeImagePath);
                    uploadPhoto(nativePath);
                    break;
                case SignUpload.TYPE_LANDLORD_IDENTITY_POSITIVE:
                case SignUpload.TYPE_LANDLORD_IDENTITY_BACK:

                    // Only the first selected entry is used; a null or empty selection does
                    // nothing.
                    ArrayList<HousePicEntity> photoEntities = (ArrayList<HousePicEntity>) data.getSerializableExtra("selectPics");
                    if (photoEntities != null && !photoEntities.isEmpty()) {
                        // 相册选择
                        mNativeImagePath = photoEntities.get(0).getPrimaryImageUrl();
                        // Only gallery picks are checked against mPhotoMap; camera shots are
                        // uploaded without this check.
                        if (!isPhotoRepeat(mNativeImagePath)) {
                            nativePath = new HashMap<>();
                            nativePath.put("0", mNativeImagePath);
                            uploadPhoto(nativePath);
                        }
                    }
                    break;
                case SignConst.REQUEST_CHANGE_LANDLORD_PHONE:
                    // Shows the new number; it is copied into mTenantOwnerInfo on the next submit
                    // or back press.
                    etLandlordPhoneName.setText(data.getStringExtra("newPhone"));
                    break;
            }
        }

    }

    private boolean isPhotoRepeat(String filePath) {
        // containsValue searches every slot, so a path already used for the front is also rejected
        // for the back, with a toast.
        if (mPhotoMap.containsValue(filePath)) {
            showToast(getString(R.string.toast_landlord_papers_repeat));
            return true;
        } else {
            return false;
        }
    }

    /**
     * 上传照片
     *
     * @param nativeFilePaths
     */
    private void uploadPhoto(HashMap<String, String> nativeFilePaths) {
        List<HashMap<String, String>> uploadList = new ArrayList<>();
        uploadList.add(nativeFilePaths);
        mEachInfoPresenter.uploadFile(uploadList, "10");
        // The wait dialog is closed by hideLoadingDlg or by refreshView when the upload reply
        // arrives.
        showWaitDialog(getActivity(), "图片上传中");
    }

    private void updateUploadFile(Object result) {
        @SuppressWarnings("unchecked")
        List<HashMap<String, ResultObject>> list = (List<HashMap<String, ResultObject>>) result;
        // An empty reply list or an empty first map is reported as a failed upload, and nothing
        // changes.
        if (list == null || list.size() == 0) {
            showToast("图片上传失败,请重新选择图片");
            return;
        }
        HashMap<String, ResultObject> mapUplod = list.get(0);
        if (mapUplod == null || mapUplod.size() == 0) {
            showToast("图片上传失败");
            return;
        }
        Set<String> keys = mapUplod.keySet();
        // Each entry is checked on its own. A failed code shows a toast; a success with a
        // non-empty "filePath" goes into the slot chosen by mRequestCode.
        for (String key : keys) {
            ResultObject rotemp = mapUplod.get(key);
            if (rotemp.getCode() != Constant.RESULT_OK) {
                showToast("图片上传失败,请重新选择图片");
            } else {
                @SuppressWarnings("unchecked")
                Map<String, String> imgMap = (Map<String, String>) rotemp.getObject();
                boolean hasImgMap = imgMap != null;
                boolean hasFilePath = hasImgMap && !TextUtils.isEmpty(imgMap.get("filePath"));
                if (hasImgMap & hasFilePath) {
                    updateLandlordInfo(mRequestCode, imgMap.get("filePath"));
                }
            }
            // Each ResultObject is handed back to ResultFactory after use, in both the failure and
            // the success branch.
            ResultFactory.recyle(rotemp);
        }
    }

    private void updateLandlordInfo(int picType, String filePath) {
        // The local path is recorded here, not the server path, so isPhotoRepeat can compare later
        // local picks against it.
        mPhotoMap.put(picType, mNativeImagePath);
        updateLandlordPaper(picType, filePath);
        switch (picType) {
            case SignUpload.TYPE_LANDLORD_IDENTITY_POSITIVE:
                // The server path returned by the upload is what gets submitted with the owner
                // info.
                mTenantOwnerInfo.setOwnerPositivePic(filePath);
                break;
            case SignUpload.TYPE_LANDLORD_IDENTITY_BACK:
                mTenantOwnerInfo.setOwnerBackPic(filePath);
                break;
        }
    }

    private void updateLandlordPaper(int picType, String filePath) {
        for (int i = 0; i < mLandlordInfoPicsList.size(); i++) {
            if (mLandlordInfoPicsList.get(i).getType() == picType) {
                // Grid children exist only for visible cells, so the list index is shifted by the
                // first visible position. For example, list index 1 with first visible position 0
                // uses child 1.
                View itemView = gvUploadLandlordPaper.getChildAt(i - gvUploadLandlordPaper.getFirstVisiblePosition());
                // When the cell is not on screen, the method returns without touching the view or
                // the list entry.
                if (itemView != null) {
                    SignUploadPapersAdapter.ViewHolder viewHolder = (SignUploadPapersAdapter.ViewHolder) itemView.getTag();
                    mLandlordIdentityAdapter.displayScaledImg(viewHolder.iv_paper_img,filePath);
                    viewHolder.rl_root.setBackgroundColor(getResources().getColor(R.color.black));
                    viewHolder.tv_paper_title.setVisibility(View.GONE);
                    viewHolder.tv_paper_title_float.setVisibility(View.VISIBLE);
                    viewHolder.tv_paper_title_float.setText(mLandlordInfoPicsList.get(i).getTitle());
                    // Saving the path in the list entry keeps the image when the adapter redraws
                    // the cell.
                    mLandlordInfoPicsList.get(i).setImgPath(filePath);
                    return;
                }
                // Only the first slot with a matching type is handled.
                return;
            }
        }
    }

    /**
     * These three methods relay verification progress to the host activity when one is attached;
     * doSubmitLandlordInfo and the IBaseView callbacks call them.
     */
    public void onVerifyStart() {
        if (mListener != null)
            mListener.onVerifyLandlordInfoStart();
    }

    public void onVerifySuccess(boolean isDataChange) {
        if (mListener != null)
            mListener.onVerifyLandlordInfoSuccess(isDataChange, mTenantOwnerInfo);
    }

    public void onVerifyFailed(String errMsg) {
        if (mListener != null)
            mListener.onVerifyLandlordInfoFailed(errMsg);
    }

    @Override
    public BasePresenter setPresenter() {
        // Created once and reused, so every call returns the same presenter; getPresenter returns
        // null until this has run.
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
            // Built once; its callbacks receive presenter replies and dispatch on the tag string.
            mIBaseView = new IBaseView() {
                @Override
                public void showLoadingDlg() {
                }

                @Override
                public void hideLoadingDlg() {
                    // Closes the upload wait dialog opened in uploadPhoto.
                    closeWaitDialog();
                }

                @Override
                public void showErrInfo(final String msg, String tag) {
                    // Skipped once the fragment has no activity.
                    if (getActivity() != null) {
                        if (tag.equals("TAG_ADD_OWNER_INFO")) {
                            // A verification failure is held back until SIGN_MIN_VERIFY_TIME has
                            // passed since submit. For example, if that constant were 1500 ms and
                            // the error arrived after 400 ms, onVerifyFailed would run 1100 ms
                            // later. Errors with other tags just show a toast.
                            long loadingTime = System.currentTimeMillis() - mLoadingStartTime;
                            if (loadingTime < SignConst.SIGN_MIN_VERIFY_TIME) {
                                tvVerifyLandlordInfo.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        onVerifyFailed(msg);
                                    }
                                }, SignConst.SIGN_MIN_VERIFY_TIME - loadingTime);
                            } else {
                                onVerifyFailed(msg);
                            }
                        } else {
                            showToast(msg);
                        }
                    }
                }

                @Override
                public void hideErrInfo(String tag) {
                }

                @Override
                public void refreshView(Object result, String tag) {
                    // This overload receives the upload reply list.
                    closeWaitDialog();
                    updateUploadFile(result);
                }

                @Override
                public void refreshView(ResultObject result, String tag) {

                    switch (tag) {
                        case "TAG_ADD_OWNER_INFO":
                            // Uses the same minimum-duration delay as showErrInfo. The accepted
                            // data is copied into the caller's original object and reported as
                            // changed.
                            long loadingTime = System.currentTimeMillis() - mLoadingStartTime;
                            if (loadingTime < SignConst.SIGN_MIN_VERIFY_TIME) {
                                tvVerifyLandlordInfo.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mTenantOwnerInfoPre.setOwnerInfo(mTenantOwnerInfo);
                                        onVerifySuccess(true);
                                    }
                                }, SignConst.SIGN_MIN_VERIFY_TIME - loadingTime);
                            } else {
                                mTenantOwnerInfoPre.setOwnerInfo(mTenantOwnerInfo);
                                onVerifySuccess(true);
                            }
                            // Runs at once, not inside the delayed runnable, so the new baseline
                            // is in place before the success callback fires.
                            mServerData = Utils.toJson(mTenantOwnerInfo);
                            break;
                        case "TAG_GET_BANK_INFO":
                            TenantOwnerInfo bankCardInfo = (TenantOwnerInfo) result.getObject();
                            // A null or nameless lookup result still shows the bank area, labelled
                            // "no bank info detected". A null result also clears the logo URL, so
                            // the default icon is shown.
                            if(bankCardInfo==null){
                                mTenantOwnerInfo.setBankName("未检测到银行信息");
                                mTenantOwnerInfo.setCardLogoUrl("");
                            }else {
                                mTenantOwnerInfo.setBankName(!TextUtils.isEmpty(bankCardInfo.getBankName()) ? bankCardInfo.getBankName() : "未检测到银行信息");
                                mTenantOwnerInfo.setCardLogoUrl(bankCardInfo.getCardLogoUrl());
                            }
                            mBankInfoVerified = true;
                            handleBankInfoArea();
                            break;
                    }
                }
            };
        }
        return mIBaseView;
    }

    private void hideIME() {
        // Hides the keyboard for whichever view holds focus; does nothing without an activity or a
        // focused view.
        if (getActivity() != null) {
            InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (im != null && getActivity().getCurrentFocus() != null) {
                im.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    private void clearFocus() {
        // Searches only within the form's root layout.
        View focusView = llSignLandlordInfoRoot.findFocus();
        if (focusView != null) {
            focusView.clearFocus();
        }
    }

    private void setOwnerInfo() {
        // A null owner starts from a blank TenantOwnerInfo, so the getters below have an object to
        // read.
        if (mTenantOwnerInfo == null)
            mTenantOwnerInfo = new TenantOwnerInfo();
        // Each setText fires the field's watcher. The name and ID watchers fill mFilledSet; the
        // bank watcher reformats the number and may start a bank lookup.
        etLandlordPhoneName.setText(mTenantOwnerInfo.getOwnerMobile());
        etLandlordName.setText(mTenantOwnerInfo.getOwnerName());
        etLandlordIdentityNumber.setText(mTenantOwnerInfo.getOwnerCertificate());
        etLandlordBankNumber.setText(mTenantOwnerInfo.getCardNumber());
        // Set after the bank field is filled, so it overrides whatever the bank watcher set: a
        // stored card number counts as already verified.
        mBankInfoVerified = !TextUtils.isEmpty(mTenantOwnerInfo.getCardNumber());
        handleBankInfoArea();
        // The slots are rebuilt from the saved front and back photo paths, replacing the empty
        // placeholders.
        mLandlordInfoPicsList.clear();
        mLandlordInfoPicsList.add(new SignUpload(SignUpload.TYPE_LANDLORD_IDENTITY_POSITIVE, "身份证件正面", mTenantOwnerInfo.getOwnerPositivePic()));
        mLandlordInfoPicsList.add(new SignUpload(SignUpload.TYPE_LANDLORD_IDENTITY_BACK, "身份证证件反面", mTenantOwnerInfo.getOwnerBackPic()));
        setLandlordPicAdapter();
        // Taken after the fields are filled, as the baseline for onBackPressed and
        // doSubmitLandlordInfo.
        mServerData = Utils.toJson(mTenantOwnerInfo);
    }

    /**
     * 设置银行卡显示区域
     */
    private void handleBankInfoArea() {
        if (mBankInfoVerified) {
            rlLandlordBankInfoShow.setVisibility(View.VISIBLE);
            String cardLogoUrl;
            if (!TextUtils.isEmpty(mTenantOwnerInfo.getCardLogoUrl())) {
                cardLogoUrl = mTenantOwnerInfo.getCardLogoUrl();
            } else {
                cardLogoUrl = "res://" + getActivity().getPackageName() + "/" + R.mipmap.icon_bank_card_default;
            }
            FrescoUtils.disPlayImage(getActivity(), ivBankIcon, cardLogoUrl, null);
            tvBankName.setText(mTenantOwnerInfo.getBankName());
        } else {
            rlLandlordBankInfoShow.setVisibility(View.GONE);
        }
    }

    private void doSubmitLandlordInfo() {
        hideIME();
        setMaybeChangedLandlordInfo();
        String maybeChangedData = Utils.toJson(mTenantOwnerInfo);
        // An unchanged form reports success with isDataChange false and sends nothing.
        if (maybeChangedData.hashCode() == mServerData.hashCode()) {
            onVerifySuccess(false);
            return;
        }
        // Recorded before the request, so the result delay in setBaseView is measured from here.
        mLoadingStartTime = System.currentTimeMillis();
        onVerifyStart();
        clearFocus();
        mTenantOwnerInfo.setContractId(mContractId);
        mTenantOwnerInfo.setContractType(DdbaseManager.getOperateMode(getActivity()));
        // Contract id, operating mode and certificate type are set only after the change check, so
        // they do not affect that comparison.
        mTenantOwnerInfo.setOwnerCertificateType(1);
        mEachInfoPresenter.verifyOwnerInfo(mTenantOwnerInfo);
    }

    private void setMaybeChangedLandlordInfo() {
        // 基础信息
        mTenantOwnerInfo.setOwnerMobile(etLandlordPhoneName.getText().toString());
        mTenantOwnerInfo.setOwnerName(etLandlordName.getText().toString());
        mTenantOwnerInfo.setOwnerCertificate(etLandlordIdentityNumber.getText().toString().replace(" ", ""));
        mTenantOwnerInfo.setCardNumber(etLandlordBankNumber.getText().toString().replace(" ", ""));
    }

    private boolean checkContentValidity() {
        // Checks run in a fixed order and stop at the first failure, which shows a toast and
        // focuses a field.
        if (TextUtils.isEmpty(etLandlordPhoneName.getText().toString())) {
            showToast("房东的手机号为空");
            etLandlordName.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(etLandlordName.getText().toString())) {
            showToast("请填写房东的真实姓名");
            etLandlordName.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(etLandlordIdentityNumber.getText().toString())) {
            showToast("请填写房东的18位身份证号");
            etLandlordIdentityNumber.requestFocus();
            return false;
        }
        String rentIdentityStr = etLandlordIdentityNumber.getText().toString().replace(" ", "");
        // IDCardValidate returns an error message when the number is invalid; a non-empty message
        // is shown with a prefix.
        String landlordIdentityErrInfo = UserUtil.IDCardValidate(rentIdentityStr);
        if (!TextUtils.isEmpty(landlordIdentityErrInfo)) {
            showToast("房东" + landlordIdentityErrInfo);
            etLandlordIdentityNumber.requestFocus();
            return false;
        }
        String bankNumber = etLandlordBankNumber.getText().toString().replace(" ", "");
        if (TextUtils.isEmpty(bankNumber)) {
            showToast("请输入银行卡信息");
            etLandlordBankNumber.requestFocus();
            return false;
        }
        // Only 16 or 19 digits pass, counted with spaces removed. For example, "1234 5678 9012
        // 3456" has 16 digits and passes, while 17 digits fail.
        if (bankNumber.length() != 16 && bankNumber.length() != 19) {
            showToast("银行卡信息输入错误");
            etLandlordBankNumber.requestFocus();
            return false;
        }
        return true;
    }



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
            // Reports after every edit, so mFilledSet reflects the field's latest emptiness.
            setVerifyData(view.getId(), s.toString());
        }
    }
    /**
     * Tracks which text fields are non-empty; once both fields are filled,
     * the verify button switches its background.
     *
     * @param viewId 文本框的id号
     * @param text   文本框中包含的文字
     */
    private void setVerifyData(int viewId, String text) {
        if (!TextUtils.isEmpty(text)) {
            // mFilledSet holds the ids of fields that are currently not empty. Only the name and
            // identity fields attach EditTextWatcher, so a size of 2 means both are filled. The
            // background is reset only when membership changes.
            if (!mFilledSet.contains(viewId)) {
                mFilledSet.add(viewId);
                tvVerifyLandlordInfo.setBackgroundResource(mFilledSet.size() == 2 ?
                        R.drawable.aarenter_eachinfo_oval : R.drawable.bt_shape_sign);
            }
        } else {
            // Clearing a field removes its id, which drops the count below 2 and restores the
            // plain background.
            if (mFilledSet.contains(viewId)) {
                mFilledSet.remove(viewId);
                tvVerifyLandlordInfo.setBackgroundResource(mFilledSet.size() == 2 ?
                        R.drawable.aarenter_eachinfo_oval : R.drawable.bt_shape_sign);
            }
        }
    }
    //EditText中添加银行卡的监听
    private class BankInfoTextWatcher implements TextWatcher {
        /**
         * Regroups card digits into blocks of four separated by spaces and keeps the cursor next
         * to the digit being edited. State passes from beforeTextChanged to onTextChanged to
         * afterTextChanged within one edit: the old length and space count, the new text in
         * buffer, and isChanged, which decides whether to reformat.
         */
        int beforeTextLength = 0;
        int onTextLength = 0;
        boolean isChanged = false;

        int location = 0;// 记录光标的位置
        private char[] tempChar;
        private StringBuffer buffer = new StringBuffer();
        int konggeNumberB = 0;
        private EditText mEditText;

        private BankInfoTextWatcher(EditText view) {
            mEditText = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Counts the spaces in the text before the edit, for the cursor shift later, and
            // empties buffer for the new text.
            beforeTextLength = s.length();
            if (buffer.length() > 0) {
                buffer.delete(0, buffer.length());
            }
            konggeNumberB = 0;
            for (int i = 0; i < s.length(); i++) {
                if (s.charAt(i) == ' ') {
                    konggeNumberB++;
                }
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            onTextLength = s.length();
            buffer.append(s.toString());
            // Skips reformatting when the length is unchanged or is 3 or fewer (nothing to group).
            // It also skips when isChanged is already set, which is the nested call caused by
            // setText in afterTextChanged; resetting the flag there makes the nested
            // afterTextChanged do nothing.
            if (onTextLength == beforeTextLength || onTextLength <= 3 || isChanged) {
                isChanged = false;
                return;
            }
            isChanged = true;
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (isChanged) {
                location = mEditText.getSelectionEnd();
                int index = 0;
                // All existing spaces are removed first, so the grouping is rebuilt from the bare
                // digits.
                while (index < buffer.length()) {
                    if (buffer.charAt(index) == ' ') {
                        buffer.deleteCharAt(index);
                    } else {
                        index++;
                    }
                }

                index = 0;
                int konggeNumberC = 0;
                while (index < buffer.length()) {
                    // Indexes 4, 9, 14 and 19 in the growing buffer put a space after each block
                    // of four digits, up to four spaces. For example, "12345678" becomes "1234
                    // 5678".
                    if ((index == 4) || (index == 9) || (index == 14) || (index == 19)) {
                        buffer.insert(index, ' ');
                        konggeNumberC++;
                    }
                    index++;
                }

                // The cursor moves forward only when spaces were added. Typing a fifth digit into
                // "1234" gives "1234 5", one space more than before, so the cursor goes from 5 to
                // 6. Deleting the 5 from "1234 5" leaves "1234", and the cursor is clamped to 4.
                if (konggeNumberC > konggeNumberB) {
                    location += (konggeNumberC - konggeNumberB);
                }

                tempChar = new char[buffer.length()];
                buffer.getChars(0, buffer.length(), tempChar, 0);
                String text = buffer.toString();
                if (location > text.length()) {
                    location = text.length();
                } else if (location < 0) {
                    location = 0;
                }
                mEditText.setText(text);
                // 19 and 23 characters are 16 and 19 digits with their spaces, the two lengths
                // checkContentValidity accepts, so only those start a bank lookup. Any other
                // length hides the bank area and clears the verified flag.
                if(text.length()==19 || text.length() == 23){
                    mEachInfoPresenter.getBankInfo(etLandlordBankNumber.getText().toString().replace(" ",""));
                }else{
                    rlLandlordBankInfoShow.setVisibility(View.GONE);
                    mBankInfoVerified = false;
                }
                Editable etable = mEditText.getText();
                // Restores the cursor after setText, which otherwise resets it.
                Selection.setSelection(etable, location);
                isChanged = false;
            }
        }
    }
    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnVerifyLandlordInfoListener {
        /**
         * Called when a changed form has been sent for verification.
         */
        void onVerifyLandlordInfoStart();

        /**
         * isDataChange is false when the form matched the baseline and nothing was sent; the
         * object passed is the working copy.
         */
        void onVerifyLandlordInfoSuccess(boolean isDataChange, TenantOwnerInfo tenantOwnerInfo);

        /**
         * Receives the server's error message after the minimum delay.
         */
        void onVerifyLandlordInfoFailed(String errMsg);
    }
}
