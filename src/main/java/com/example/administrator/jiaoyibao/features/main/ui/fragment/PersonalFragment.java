/*
 * Profile screen. It fetches the user record with the stored token and fills in the name,
 * verification status, remaining count and bank-code row according to the identity code. Row
 * clicks open other activities. Changing the avatar runs pick image → crop to 300×300 → save as
 * JPEG on external storage → show and upload. EventBus messages either refresh the profile or
 * record a purchase size; a later WeChat success adds that size to last_total and posts the new
 * counts, and the reply's "buySuccess" event triggers a further refresh.
 */
package com.example.administrator.jiaoyibao.features.main.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.administrator.jiaoyibao.R;
import com.example.administrator.jiaoyibao.basic.data.UrlInfo;
import com.example.administrator.jiaoyibao.basic.net.manager.OKhttpManager;
import com.example.administrator.jiaoyibao.basic.net.okhttp.CallBackUtil;
import com.example.administrator.jiaoyibao.basic.net.okhttp.OkhttpUtil;
import com.example.administrator.jiaoyibao.basic.utils.MessageEvent;
import com.example.administrator.jiaoyibao.basic.utils.PhotoPopupWindow;
import com.example.administrator.jiaoyibao.basic.utils.StringUtil;
import com.example.administrator.jiaoyibao.features.change.ui.activity.ChangeEmailActivity;
import com.example.administrator.jiaoyibao.features.main.bean.AvatarBean;
import com.example.administrator.jiaoyibao.features.main.bean.LoginBean;
import com.example.administrator.jiaoyibao.features.main.bean.UserBean;
import com.example.administrator.jiaoyibao.features.main.bean.UserInfoBean;
import com.example.administrator.jiaoyibao.features.main.ui.activity.ForgetPasswordActivity;
import com.example.administrator.jiaoyibao.features.main.ui.activity.SettingActivity;
import com.example.administrator.jiaoyibao.features.pay.ui.activity.BankPayActivity;
import com.example.administrator.jiaoyibao.features.pay.ui.activity.PayActivity;
import com.example.administrator.jiaoyibao.features.sign.ui.activity.SignatoryAddActivity;
import com.example.administrator.jiaoyibao.features.sign.ui.activity.SuggestionActivity;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalFragment extends Fragment {

    /**
     * These request codes tell onActivityResult which of the three launched activities returned.
     */
    private static final int REQUEST_IMAGE_GET = 0;
    private static final int REQUEST_SMALL_IMAGE_CUTTING = 2;
    private static final int REQUEST_BANK_CODE = 4;
    private PhotoPopupWindow mPhotoPopupWindow;
    private String user_First_Available;
    private String user_Second_Available;
    /**
     * -1 means the counts have not been parsed from a response yet; purchase handling refuses to
     * update while it is -1.
     */
    private int last_total = -1;
    private String avatar;
    /**
     * Set by the buyOne, buyThree, buyFive and buyTen events and read on buySuccessForWeChat; its
     * initial 0 matches none of the purchase branches.
     */
    private int buyNum;
    private boolean isAvatar = false;
    private String user_Company;
    /**
     * The last avatar file written, or null after a failed write; it survives between calls to
     * setPicToView.
     */
    private File file;

    Unbinder unbinder;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.tv_setting)
    TextView tvSetting;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_EnterpriseName)
    TextView tv_TureName;
    @BindView(R.id.tv_status)
    TextView tv_Status;
    @BindView(R.id.show_copany)
    TextView tvShowCopany;
    @BindView(R.id.tv_available)
    TextView tvAvailable;
    @BindView(R.id.iv_my_email)
    ImageView ivMyEmail;
    @BindView(R.id.tv_my_email)
    TextView tvMyEmail;
    @BindView(R.id.rl_buy)
    RelativeLayout rlBuy;
    @BindView(R.id.rl_invite)
    RelativeLayout rlInvite;
    @BindView(R.id.rl_bank_code)
    RelativeLayout rlBankCode;

    /**
     * The framework needs a public no-argument constructor to recreate the fragment.
     */
    public PersonalFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_personal, null, false);
        unbinder = ButterKnife.bind(this, view);
        // onStart also calls showUserInfo, so the first display sends two profile requests.
        showUserInfo();
        // Disabled until a profile with identity 0 enables it as the link to verification.
        tv_Status.setEnabled(false);

        return view;
    }

    private void showUserInfo() {
        String token = UserBean.getToken();
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        // On failure the views keep whatever they showed before.
        OKhttpManager.postAsync("https://app.tradeassist.example/app/user/get_user", map, new OKhttpManager.DataCallBack() {
            @Override
            public void requestFailure(Call call, IOException e) {
            }

            @Override
            public void requestSuccess(String result) {
                UserInfoBean userInfoBean = new Gson().fromJson(result, UserInfoBean.class);
                if (userInfoBean.getError() != 0) {
                    ToastUtils.show(userInfoBean.getErrmsg());
                    return;
                }
                // The email is stored before the view check, so UserBean is updated even after the
                // view has been destroyed.
                UserBean.setU_email(userInfoBean.getUser().getU_email());
                String u_true_name = userInfoBean.getUser().getU_true_name();
                String u_tel = userInfoBean.getUser().getU_tel();
                int u_indentity = userInfoBean.getUser().getU_indentity();
                user_First_Available = userInfoBean.getUser().getU_first_available();
                user_Second_Available = userInfoBean.getUser().getU_second_available();
                avatar = userInfoBean.getUser().getU_avatar();
                user_Company = userInfoBean.getUser().getU_company();
                isAvatar = avatar != null;
                Log.d("isAvatar", "requestSuccess: "+avatar);
                //界面已销毁（unbind后控件为空）时不再显示
                if (getView() == null) {
                    return;
                }
                // Only the first count is displayed, and both must be non-empty. For example "5"
                // shows "5次", while "0" or "-2" shows "0次"; Integer.parseInt requires the first
                // count to be an integer string.
                if (TextUtils.isEmpty(user_First_Available) || TextUtils.isEmpty(user_Second_Available)) {
                    tvAvailable.setText("0次");
                } else {
                    // This is the only place last_total is loaded from the server, so purchase
                    // arithmetic starts from the latest fetched value.
                    last_total = Integer.parseInt(user_First_Available);
                    if (last_total <= 0) {
                        tvAvailable.setText("0次");
                    } else {
                        tvAvailable.setText(user_First_Available + "次");
                    }
                }

                // Identity 1 and 4 show the true name, 2 shows the phone number, 3 shows the
                // company with the true name below it, and 0 shows the phone number and a prompt;
                // any other code leaves the views unchanged.
                if (u_indentity == 1) {
                    tv_TureName.setText(u_true_name);
                    tv_Status.setText("个人实名认证");
                    rlBankCode.setVisibility(View.GONE);
                } else if (u_indentity == 2) {
                    tv_TureName.setText(u_tel);
                    tv_Status.setText("待审核");
                    // With an empty company, the bank-code row keeps whatever visibility it
                    // already had.
                    if (!TextUtils.isEmpty(user_Company)) {
                        rlBankCode.setVisibility(View.VISIBLE);
                    }

                } else if (u_indentity == 3) {
                    tv_TureName.setText(user_Company);
                    tvShowCopany.setVisibility(View.VISIBLE);
                    tvShowCopany.setText(u_true_name);
                    tv_Status.setText("单位实名认证");
                    rlBankCode.setVisibility(View.GONE);
                } else if (u_indentity == 4) {
                    tv_TureName.setText(u_true_name);
                    tv_Status.setText("调解师实名认证");
                    rlBankCode.setVisibility(View.GONE);
                } else if (u_indentity == 0) {
                    // Only identity 0 makes the status text clickable, which leads to the
                    // tv_status branch in onViewClick.
                    tv_Status.setEnabled(true);
                    tv_TureName.setText(u_tel);
                    tv_Status.setText("点击进入实名认证");
                    rlBankCode.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // EventBus is registered in onStart, so unregistering here stops events from reaching a
        // fragment whose bound views are null.
        unbinder.unbind();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @OnClick({R.id.iv_head, R.id.rl_my_email, R.id.rl_setting, R.id.rl_buy, R.id.rl_invite,
            R.id.rl_change_password, R.id.rl_help, R.id.rl_my_suggestion, R.id.tv_status,R.id.rl_bank_code})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_head:
                // Only the first listener acts: it dismisses the popup and opens an image picker.
                // The second listener is empty.
                mPhotoPopupWindow = new PhotoPopupWindow(getActivity(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //处理相册按钮
                        mPhotoPopupWindow.dismiss();
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setType("image/*");
                        // resolveActivity returns null when no installed app handles picking an
                        // image, and a toast is shown instead of launching.
                        if (intent.resolveActivity(Objects.requireNonNull(getContext()).getPackageManager()) != null) {
                            startActivityForResult(intent, REQUEST_IMAGE_GET);
                        } else {
                            ToastUtils.show("未找到图片查看器");
                        }
                    }

                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                View anchorView = getView();
                // Anchored to the fragment's root view at the bottom centre of the screen.
                mPhotoPopupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.rl_my_email:
                Intent intent = new Intent(getContext(), ChangeEmailActivity.class);
                startActivity(intent);
                StringUtil.myLog("--------------email");
                break;
            case R.id.rl_setting:
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;
            case R.id.rl_buy:
                startActivity(new Intent(getContext(), PayActivity.class));
                break;
            case R.id.rl_invite:
                ToastUtils.show("暂未开放");
                break;
            case R.id.rl_change_password:
                startActivity(new Intent(getContext(), ForgetPasswordActivity.class));
                break;
            case R.id.rl_help:
                ToastUtils.show("暂未开放");
                break;
            case R.id.rl_my_suggestion:
                startActivity(new Intent(getContext(), SuggestionActivity.class));
                break;
            case R.id.tv_status:
                // Started through the activity without a request code, so no result comes back to
                // this fragment's onActivityResult.
                Intent intent1 = new Intent(getActivity(), SignatoryAddActivity.class);
                Objects.requireNonNull(getActivity()).startActivity(intent1);
                break;

            case R.id.rl_bank_code:
                // Started for a result so that a RESULT_OK return refreshes the profile.
                startActivityForResult(new Intent(getContext(), BankPayActivity.class), REQUEST_BANK_CODE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_IMAGE_GET:
                    try {
                        // A null result intent throws here; the exception is caught and the pick
                        // is dropped.
                        Uri uri = data.getData();
                        startSmallPhotoZoom(uri);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    break;
                case REQUEST_SMALL_IMAGE_CUTTING:
                    StringUtil.myLog("--------take photo------result" + data);
                    if (data != null) {
                        setPicToView(data);
                    }
                    break;
                case REQUEST_BANK_CODE:
                    showUserInfo();
                    break;
                default:
                    break;
            }
        }
    }

    public void startSmallPhotoZoom(Uri uri) {
        // The crop intent's result returns as REQUEST_SMALL_IMAGE_CUTTING, and setPicToView then
        // reads the cropped bitmap.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        // return-data asks the crop activity to return the bitmap in the "data" extra rather than
        // writing it to a file; setPicToView reads that extra.
        intent.putExtra("return-data", true);
        StringUtil.myLog("--------take photo------" + uri);
        startActivityForResult(intent, REQUEST_SMALL_IMAGE_CUTTING);
    }


    private void setPicToView(Intent data) {

        Bundle extras = data.getExtras();
        if (extras != null) {
            // The cropped bitmap is read from the "data" extra requested by startSmallPhotoZoom.
            Bitmap bitmap = extras.getParcelable("data");
            ivHead.setImageBitmap(bitmap);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 80, baos);
            }
            // When storage is not mounted, file is not rewritten, so the load and upload below use
            // whatever file holds from an earlier call, or null.
            if (hasSdcard()) {
                String filename = Environment.getExternalStorageDirectory().getPath();
                File files = new File(filename + "/smallIcon");
                if (!files.exists()) {
                    if (!files.mkdirs()) {
                        Log.e("TAG", "文件夹创建失败");
                    } else {
                        Log.e("TAG", "文件夹创建成功");
                    }
                }
                // The same path, <external storage>/smallIcon/head.jpg, is overwritten on each
                // avatar change.
                file = new File(files, "head.jpg");
                // The try-with-resources block closes the stream. Any write exception resets file
                // to null, which skips the upload.
                try (FileOutputStream out = new FileOutputStream(file)) {
                    if (bitmap != null) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    }
                    out.flush();
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    file = null;
                }
            }
            // NO_CACHE keeps Picasso from serving the earlier bitmap it cached for the same
            // head.jpg path.
            Picasso.with(getActivity()).load(file).memoryPolicy(MemoryPolicy.NO_CACHE).into(ivHead);
            //上传图片
            if (file != null) {
                String token = UserBean.getToken();
                Map<String, String> tokenMap = new HashMap<>();
                tokenMap.put("token", token);
                // The file is sent under the name "file" together with the token map.
                OkhttpUtil.okHttpUploadFile("https://app.tradeassist.example/app/user/upload_avatar",
                        file, "file", "image/*", tokenMap, new CallBackUtil.CallBackString() {
                            @Override
                            public void onFailure(Call call, Exception e) {
                                ToastUtils.show("网络状况不好");
                            }

                            @Override
                            public void onResponse(String response) {
                                try {
                                    AvatarBean avatarBean = new Gson().fromJson(response, AvatarBean.class);
                                    // Error code 0 means the server accepted the avatar; parse
                                    // exceptions are only printed.
                                    if (avatarBean.getError() == 0) {
                                        ToastUtils.show("头像更新成功");
                                    } else {
                                        ToastUtils.show("头像更新失败");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });
            }
        }
    }

    public static boolean hasSdcard() {
        // MEDIA_MOUNTED means external storage is present with read and write access.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshing on every start shows changes made in other activities, such as email or
        // verification, when the user returns.
        showUserInfo();
        // The guard avoids registering twice, because onStart can run again before onDestroyView
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        StringUtil.myLog("onMessageEvent123" + event.getMessage());
        // This check stands apart from the if-else chain below; "company" matches none of the
        // later strings, so it only refreshes.
        if (event.getMessage().equals("company")) {
            showUserInfo();
        }
        if (event.getMessage().equals("buySuccess")) {
            showUserInfo();

        } else if (event.getMessage().equals("buyOne")) {
            buyNum = 1;

        } else if (event.getMessage().equals("buyThree")) {
            buyNum = 3;
        } else if (event.getMessage().equals("buyFive")) {
            buyNum = 5;
        } else if (event.getMessage().equals("buyTen")) {
            buyNum = 10;

        } else if (event.getMessage().equals("buySuccessForWeChat")) {
            // For example, with last_total 4 and buyNum 3, last_total becomes 7 and buyCode sends
            // "7" and "107". showUserInfo then reloads last_total from the server. Any other
            // buyNum does nothing.
            if (last_total != -1) {
                if (buyNum == 1) {
                    last_total += 1;
                    buyCode(last_total + "", (last_total + 100) + "");
                    showUserInfo();
                } else if (buyNum == 3) {
                    last_total += 3;
                    buyCode(last_total + "", (last_total + 100) + "");
                    showUserInfo();
                } else if (buyNum == 5) {
                    last_total += 5;
                    buyCode(last_total + "", (last_total + 100) + "");
                    showUserInfo();
                } else if (buyNum == 10) {
                    last_total += 10;
                    buyCode(last_total + "", (last_total + 100) + "");
                    showUserInfo();
                }
            } else {
                // -1 means the counts were never loaded, so no purchase arithmetic is attempted.
                ToastUtils.show("网络状况不佳");
            }

        }

    }


    /**
     * Posts both counts with the current UserBean token to the availability endpoint; a failure is
     * only logged.
     */
    private void buyCode(String u_first_available, String u_second_available) {
        Map<String, String> map = new HashMap<>();
        map.put("u_first_available", u_first_available);
        map.put("u_second_available", u_second_available);
        map.put("token", UserBean.getToken());
        OKhttpManager.postAsync("https://app.tradeassist.example/app/user/available", map, new OKhttpManager.DataCallBack() {
            @Override
            public void requestFailure(Call call, IOException e) {
                StringUtil.myLog("upload_two_code----" + e);
            }

            @Override
            public void requestSuccess(String result) {
                // The token from the reply replaces UrlInfo.token only; UserBean keeps its earlier
                // token.
                UrlInfo.token = new Gson().fromJson(result, LoginBean.class).getToken();
                ToastUtils.show("购买成功");
                // Posting "buySuccess" returns to onMessageEvent while this fragment is
                // registered, which triggers another profile refresh.
                EventBus.getDefault().post(new MessageEvent("buySuccess"));
            }
        });

    }


}
