/*
 * Shows the signed-in user's profile and lets them change birthday, sex and avatar, or log out.
 * The screen is first filled from the "user" extra on the starting intent. Each edit goes through
 * an HttpTask callback, which rewrites the user cached through SPUtils and then updates the
 * matching view. Avatar changes are a chain of activity results: camera (request 0) or gallery
 * (request 1) leads to the system crop (request 10), and the cropped file is uploaded. The shared
 * field imagePath carries the crop output path between these steps. The activity registers with
 * EventBus in initComponent and unregisters in onDestroy. While registered, it rereads the cached
 * user whenever a UserInfoEditSuccessEvent arrives.
 */
package com.velvenia.neets.activity.my;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseActivity;
import com.velvenia.neets.activity.base.rx.RxBus;
import com.velvenia.neets.constant.ModelConstants;
import com.velvenia.neets.http.HttpTask;
import com.velvenia.neets.http.HttpTaskCallBack;
import com.velvenia.neets.model.UserBean;
import com.velvenia.neets.model.event.LoginOutEvent;
import com.velvenia.neets.model.event.UserInfoEditSuccessEvent;
import com.velvenia.neets.model.result.BaseResult;
import com.velvenia.neets.model.result.HttpResult;
import com.velvenia.neets.util.DateUtil;
import com.velvenia.neets.util.FileUtils;
import com.velvenia.neets.util.SPUtils;
import com.velvenia.neets.util.StringUtil;
import com.velvenia.neets.util.ToastUitl;
import com.velvenia.neets.views.CustomView.CircleImageView;
import com.velvenia.neets.views.CustomView.CustomProgressDialog;
import com.velvenia.neets.views.MyDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserInfoDetailActivity extends BaseActivity {
    private UserBean userBean;
    private RelativeLayout backLayout;
    private RelativeLayout nicknameLayout, signLayout, userLogoLayout;
    private RelativeLayout sexLayout;
    private RelativeLayout birthdayLayout;
    private TextView nicknameTextView, signTextView, birthdayInfoTextView, sexInfoTextView, userIdTextView;
    private Button logoutButton;
    private CircleImageView avatarImageView;
    private DatePicker datePicker;
    private CustomProgressDialog progressDialog;
    private Dialog actionSheetDialog;
    /**
     * Directory for camera shots and crop output; openCamera creates it when external storage is
     * mounted, and invokeSystemCrop creates it again from imagePath if it is missing.
     */
    private String cameraDir = Environment.getExternalStorageDirectory() + "/camera/";
    /**
     * Path the crop writes to and the upload reads from. It is set by openCamera or the gallery
     * branch of onActivityResult and must be set before invokeSystemCrop runs.
     */
    private String imagePath;
    /**
     * Assigned only when the sex row is clicked; updateSex dismisses it in its callback, so
     * updateSex must run from that dialog.
     */
    private MyDialog sexDialog;
    /**
     * Writes the bitmap as JPEG at quality 100, replacing any existing file (append is false). It
     * returns false on any exception, and in that case the stream is not closed.
     */
    public static boolean saveImage(Bitmap bitmap, String path) {
        try {
            BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream(path, false));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Reads a bitmap from disk; a missing file is first created empty, and the creation result is
     * only printed.
     */
    public static Bitmap getBitmap(String path) {
        File file = new File(path);
        if (!file.exists()) {
            boolean isFileCreateSuccess = false;
            try {
                isFileCreateSuccess = file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            System.out.println("---创建文件结果----" + isFileCreateSuccess);
        }
        Bitmap bitmap = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            // BitmapFactory returns null for data it cannot decode, so an empty or just-created
            // file yields null, as does a FileNotFoundException.
            bitmap = BitmapFactory.decodeStream(fis);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_userinfo_detail;
    }

    @Override
    protected void initComponent() {
        backLayout = findViewById(R.id.backBtn);
        birthdayLayout = findViewById(R.id.birthday_layout);
        birthdayInfoTextView = findViewById(R.id.tv_birthdayinfo);
        sexInfoTextView = findViewById(R.id.tv_sexinfo);
        backLayout.setOnClickListener(clickListener);
        birthdayLayout.setOnClickListener(clickListener);

        sexLayout = findViewById(R.id.sex_layout);
        sexLayout.setOnClickListener(clickListener);
        logoutButton = findViewById(R.id.logoutBtn);
        logoutButton.setOnClickListener(clickListener);

        avatarImageView = findViewById(R.id.userLogoImageView);
        avatarImageView.setOnClickListener(clickListener);

        nicknameLayout = findViewById(R.id.nicknameLayout);
        nicknameLayout.setOnClickListener(clickListener);

        signLayout = findViewById(R.id.signLayout);
        signLayout.setOnClickListener(clickListener);

        nicknameTextView = findViewById(R.id.nicknameTextView);
        signTextView = findViewById(R.id.signTextView);
        userIdTextView = findViewById(R.id.user_id);

        userLogoLayout = findViewById(R.id.userLogoLayout);
        userLogoLayout.setOnClickListener(clickListener);

        userIdTextView = findViewById(R.id.user_id);
        // Long-pressing the id copies its text to the clipboard; returning false leaves the
        // long-click unconsumed.
        userIdTextView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cmb.setText(userIdTextView.getText().toString());
                Toast.makeText(UserInfoDetailActivity.this,"已复制到粘贴板", Toast.LENGTH_SHORT).show();
                return false;
            }
        });
        // Registration comes before the views are filled, so an edit event posted later in the
        // lifecycle reaches onEventUserInfoEditSuccess.
        initData();
        getIntentData();
    }

    public void initData() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void getIntentData() {
        // If the extra is missing, every view keeps its layout default and userBean stays null.
        userBean = (UserBean) getIntent().getSerializableExtra("user");
        if (userBean != null) {
            String nickname = userBean.getNickName();
            String sign = userBean.getSign();
            String avatar = userBean.getAvatar();

            if (!TextUtils.isEmpty(nickname)) {
                nicknameTextView.setText(nickname);
            }

            if (!TextUtils.isEmpty(sign)) {
                signTextView.setText(sign);
            } else {
                signTextView.setText("这个人太懒，什么也没留下~");
            }

            if (!TextUtils.isEmpty(avatar)) {
                // The current time in milliseconds is appended as a query string, giving a new URL
                // on each load so Glide fetches the image again instead of reusing its cache.
                String tempUrl = avatar + "?" + String.valueOf(System.currentTimeMillis());
                Glide.with(UserInfoDetailActivity.this).load(tempUrl).into(avatarImageView);

            }
            if (StringUtil.isNotEmpty(userBean.getAliasId())){
                userIdTextView.setText(userBean.getAliasId());
            }

            String bfsex = userBean.getSex();

           // Sex is stored as a string code: "1" shows 男 and "2" shows 女. Any other non-empty
           // value leaves the label unchanged, and null or "" clears it.
           if (null != bfsex && !bfsex.equals("")){
               if (bfsex.equals("1")){
                   sexInfoTextView.setText("男");
               }
               if (bfsex.equals("2")){
                 sexInfoTextView.setText("女");
               }
               }else {
               sexInfoTextView.setText("");
           }



            String birthday = userBean.getBirthday();
            // A birthday of "0" counts as unset, the same as empty, and leaves the label as it is.
            if (StringUtil.isNotEmpty(birthday) && !birthday.equals("0")) {

                String birthdayText = DateUtil.timeStamp2Date(birthday, "yyyy-MM-dd");

                birthdayInfoTextView.setText(birthdayText);
            }

            Log.i("TAG", "birthday===" + birthday);

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void showBirthdayPicker() {

        // The preselected date comes from the cached user, not from the intent extra, so it
        // reflects a birthday saved earlier on this screen.
        String birthdayStr = SPUtils.getUserBean(this).getBirthday();

        Calendar calendar = Calendar.getInstance();
        datePicker = new DatePicker(this);
        datePicker.setCanceledOnTouchOutside(true);
        datePicker.setUseWeight(true);
        datePicker.setTopPadding(ConvertUtils.toPx(this, 10));
        // The wheel is limited to 1800-01-01 through 2111-01-11.
        datePicker.setRangeEnd(2111, 1, 11);
        datePicker.setRangeStart(1800, 1, 1);


        datePicker.setTextColor(Color.rgb(255, 220, 72));
        if (TextUtils.isEmpty(birthdayStr)) {
            // Calendar.MONTH is zero-based, hence the +1; with no saved birthday the picker starts
            // on today.
            datePicker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        } else {
            String birthdayText = DateUtil.timeStamp2Date(birthdayStr, "yyyy-MM-dd");
            // The timestamp is formatted as yyyy-MM-dd and split on "-"; for example "1990-05-17"
            // gives 1990, 5 and 17 through parseInt.
            String[] txts = birthdayText.split("-");
            if (txts != null && txts.length >= 3) {
                datePicker.setSelectedItem(Integer.parseInt(txts[0]), Integer.parseInt(txts[1]), Integer.parseInt(txts[2]));
            }
        }
        datePicker.setLabelTextColor(Color.rgb(255, 220, 72));
        datePicker.setSubmitTextColor(Color.rgb(255, 220, 72));
        datePicker.setResetWhileWheel(false);
        datePicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The picker's parts are joined as year-month-day, converted to a timestamp string
                // for the request, and also passed on unchanged as the label text.
                String str = year + "-" + month + "-" + day;
                Log.i("TAG", "str===" + str);
                String birthday = DateUtil.date2TimeStamp(str, "yyyy-MM-dd");
                updateBirthday(birthday, str);
            }
        });
        datePicker.show();
    }

    /*
     * 修改生日
     * */
    private void updateBirthday(String birthday, String displayBirthday) {
        // Appending "000" to the digit string multiplies its value by 1000, e.g. "631152000"
        // becomes "631152000000". The cache gets the same suffixed value, so the request and the
        // cache stay in step.
        String url = "https://app.example/api/users/update/birthday?birthday=" + birthday + "000";
        Log.i("TAG", "setBirthday==" + url);
        Log.i("TAG", "LONG===" + userBean.getAliasId());
        HttpTask task = new HttpTask(UserInfoDetailActivity.this);
        task.execute(url, "POST", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult httpResult) {
                Log.i("TAG", "111111====" + httpResult.result);
                // Code -1 marks a failed request; other codes carry a JSON body whose "code" field
                // decides success.
                if (httpResult.code != -1) {
                    BaseResult baseResult = JSON.parseObject(httpResult.result, new TypeReference<BaseResult<String>>() {
                    });
                    // On success, the birthday is written to the cached user before the label
                    // changes, so showBirthdayPicker preselects the new date next time.
                    if (baseResult != null && baseResult.getCode().equals("0")) {
                        JSONObject jso = JSON.parseObject(httpResult.result);

                        Log.i("TAG", "111111====" + jso.toJSONString());
                        String msg = jso.getString("message");

                        // This local shadows the field. The cache is updated, while the
                        // intent-supplied userBean keeps its old birthday.
                        UserBean userBean = SPUtils.getUserBean(UserInfoDetailActivity.this);
                        userBean.setBirthday(birthday + "000");
                        SPUtils.setUserBean(UserInfoDetailActivity.this, userBean);

                        birthdayInfoTextView.setText(displayBirthday);
                        Toast.makeText(UserInfoDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                    } else {

                        JSONObject jso = JSON.parseObject(httpResult.result);
                        String msg = jso.getString("message");
                        Toast.makeText(UserInfoDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                    // The picker is closed on both server success and server error; when code is
                    // -1 it stays open so the user can pick again.
                    if (datePicker != null) {
                        datePicker.dismiss();
                    }
                } else if (httpResult.code == -1) {
                    // The body of a failed request is still parsed for a "message" field to show.
                    JSONObject jso = JSON.parseObject(httpResult.result);
                    String msg = jso.getString("message");
                    Toast.makeText(UserInfoDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(UserInfoDetailActivity.this, "修改生日失败", Toast.LENGTH_SHORT).show();
                    if (datePicker != null) {
                        datePicker.dismiss();
                    }

                }
            }
        });

    }
    // 解绑极光推送的 registrationId
    public void UNBandId(){
        // Sends platform 0 and this device's push registration id so the server can stop pushing
        // to it. The callback only parses the reply, and nothing on screen changes.
        HttpTask task = new HttpTask(UserInfoDetailActivity.this);
        task.addParam("platform", 0);
        task.addParam("registrationId",JPushInterface.getRegistrationID(this));
        task.execute("https://app.example/api/users/unbind/registration-id", "POST", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult httpResult) {
                 if (httpResult.code != -1) {
                    BaseResult baseResult = JSON.parseObject(httpResult.result, new TypeReference<BaseResult<String>>() {
                    });
               }
            }
        });
    }


    /*
     * 修改性别
     * */
    private void updateSex(int type) {
        // type is 1 or 2, matching the codes getIntentData maps to 男 and 女.
        String url = "https://app.example/api/users/updateSex?sex=" + type;
        HttpTask task = new HttpTask(UserInfoDetailActivity.this);
        task.execute(url, "POST", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult httpResult) {
                if (httpResult.code != -1) {
                    BaseResult baseResult = JSON.parseObject(httpResult.result, new TypeReference<BaseResult<String>>() {
                    });
                    // When the server returns a non-"0" code, nothing is shown and the cache is
                    // left alone, but the dialog is still closed.
                    if (baseResult != null && baseResult.getCode().equals("0")) {
                        JSONObject jso = JSON.parseObject(httpResult.result);
                        String msg = jso.getString("message");
                        Toast.makeText(UserInfoDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                        // 更新sex缓存

                        UserBean user = SPUtils.getUserBean(UserInfoDetailActivity.this);
                        // Stored back as the string "1" or "2", the same form getIntentData and
                        // the cache use elsewhere.
                        user.setSex(type + "");
                        SPUtils.setUserBean(UserInfoDetailActivity.this, user);
                        // 更新界面
                        if (type == 1) {
                            sexInfoTextView.setText("男");
                        } else {
                            sexInfoTextView.setText("女");
                        }
                    }
                } else {
                    // Only a failed request (code -1) shows the fixed failure text.
                    Toast.makeText(UserInfoDetailActivity.this, R.string.login_userinfo_edit_logo_sex, Toast.LENGTH_SHORT).show();
                }

                sexDialog.dismiss(); //勿删  ,点击性别修改按钮才会弹出一个dialog 界面
            }
        });
    }


    /**
     * Clears the cached user and broadcasts LoginOutEvent(true) so subscribers elsewhere can
     * react; this screen is finished by the caller.
     */
    public void loginout() {
        SPUtils.removeUserBean(UserInfoDetailActivity.this);
        EventBus.getDefault().post(new LoginOutEvent(true));

    }


    public void uploadImage(String path) {
        // The progress dialog opens before the request and is dismissed at the end of the callback
        // on every branch.
        progressDialog = CustomProgressDialog.show(UserInfoDetailActivity.this, getResources()
                .getString(R.string.login_userinfo_edit_logo_uploading), true, null);
        HttpTask task = new HttpTask(UserInfoDetailActivity.this);
        task.addParam("file", path);
        // "POSTUSERIMAGE" is passed to HttpTask as the method, with the local file path as the
        // "file" parameter.
        task.execute("https://app.example/api/users/updateAvter", "POSTUSERIMAGE", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult httpResult) {
                if (httpResult.code != -1) {
                    BaseResult baseResult = JSON.parseObject(httpResult.result, new TypeReference<BaseResult<String>>() {
                    });
                    if (baseResult != null && baseResult.getCode().equals("0")) {
                        // On success the response data is the new avatar URL; the bare URL goes
                        // into the cache, and a copy with a timestamp query is used for display.
                        String imageUrl = (String) baseResult.getData();
                        String tempImageUrl = imageUrl + "?" + String.valueOf(System.currentTimeMillis());
                        Glide.with(UserInfoDetailActivity.this).load(tempImageUrl).into(avatarImageView);

                        updateUserCache(imageUrl);

                        // Other screens are told through two buses: RxBus under the key
                        // "changeUserInfo" and EventBus. This activity is also an EventBus
                        // subscriber, so it rereads nickname and sign from the cache as well.
                        RxBus.getInstance().post("changeUserInfo", Integer.valueOf(1));
                        EventBus.getDefault().post(new UserInfoEditSuccessEvent(true));
                        Toast.makeText(UserInfoDetailActivity.this, baseResult.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(UserInfoDetailActivity.this, R.string.login_userinfo_edit_logo_fail, Toast.LENGTH_SHORT).show();

                }

                progressDialog.dismiss();
            }
        });
    }


    public void showSelectPicDialog() {
        // Bottom action sheet with camera and gallery rows. Those rows share clickListener, which
        // dismisses this dialog before acting.
        actionSheetDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_select_picture, null);

        Button cancelBtn = view.findViewById(R.id.cancelBtn);
        LinearLayout cameraLayout = view.findViewById(R.id.cameraLayout);
        LinearLayout galleryLayout = view.findViewById(R.id.galleryLayout);

        cameraLayout.setOnClickListener(clickListener);
        galleryLayout.setOnClickListener(clickListener);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionSheetDialog.dismiss();
            }
        });
        actionSheetDialog.setContentView(view);

        Window dialogWindow = actionSheetDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The sheet is stretched to the full display width.
        lp.width = dialogWindow.getWindowManager().getDefaultDisplay().getWidth();

        dialogWindow.setAttributes(lp);
        actionSheetDialog.show();
    }

    public void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // Request code 1 is the gallery branch in onActivityResult.
        startActivityForResult(intent, 1);
    }

    public void openCamera() {
        // The directory is created only when external storage is mounted; otherwise the capture
        // target directory may not exist.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File dirFile = new File(cameraDir);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
        }
        if (cameraDir != null && !"".equals(cameraDir)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            // The file name is the current time as yyyyMMddHHmmss (fourteen digits) plus ".jpg",
            // so each shot gets its own file.
            String name = format.format(new Date()) + ".jpg";
            Uri imageUri = Uri.fromFile(new File(cameraDir, name));
            // Saved so the camera result branch can pass the same file to the crop and the crop
            // can write back over it.
            imagePath = cameraDir + name;
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            // Request code 0 is the camera branch in onActivityResult.
            startActivityForResult(intent, 0);
        } else {
            System.out.println("无法保存照片，请检查SD卡是否挂载");
        }

    }

    /**
     * Refreshes only nickname and sign from the cache; empty values leave the labels unchanged,
     * and the avatar and other fields are not touched.
     */
    public void loadUserInfo() {
        UserBean user = SPUtils.getUserBean(UserInfoDetailActivity.this);
        if (user != null) {
            String nickname = user.getNickName();
            String sign = user.getSign();
            String imageUrl = user.getAvatar();

            if (!TextUtils.isEmpty(nickname)) {
                nicknameTextView.setText(nickname);
            }

            if (!TextUtils.isEmpty(sign)) {
                signTextView.setText(sign);
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 0 is camera, 1 is gallery, and 10 is crop. The first two both lead to a
        // crop with request code 10.
        if (requestCode == 0) {
            if (resultCode != RESULT_OK) {
                return;
            }
            // Without a capture path there is nothing to crop, for example if the activity was
            // recreated and imagePath was lost.
            if (!StringUtil.isNotEmpty(imagePath)) {
                return;
            }
            // The captured file is both the crop input and, through imagePath, the crop output, so
            // the cropped image replaces the original shot.
            startActivityForResult(invokeSystemCrop(getFileUri(new File(imagePath))), 10);
        }
        if (requestCode == 1) {
            if (resultCode == RESULT_CANCELED) {
                return;
            }
            if (data == null) {
                return;
            }
            Uri uri = data.getData();
            try {
                // The gallery URI is resolved to a file path. Any failure in resolving or building
                // the crop intent is caught and only printed, so nothing happens.
                String pathFromUri = FileUtils.getRealFilePath(this, uri);
                String name = System.currentTimeMillis() + ".jpg";
                // A new millisecond-named file in cameraDir becomes the crop output, which leaves
                // the picked gallery image untouched.
                imagePath = cameraDir + name;
                startActivityForResult(invokeSystemCrop(getFileUri(new File(pathFromUri))), 10);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                // The crop wrote to imagePath, so that file is shown at once and then uploaded;
                // the server response later replaces it with the remote URL.
                Bitmap endBitmap = getBitmap(imagePath);
                avatarImageView.setImageBitmap(endBitmap);
                uploadImage(imagePath);

            }
        }
    }

    /**
     * Shared handler for the page rows and the action-sheet rows, dispatched on view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.backBtn:
                    finish();
                    break;
                case R.id.birthday_layout:
                    showBirthdayPicker();
                    break;
                case R.id.sex_layout:
                    // A new dialog is built on every click. Its views are looked up after show(),
                    // and its two choices call updateSex, which closes it.
                    sexDialog = new MyDialog(UserInfoDetailActivity.this, R.style.customDialog,
                            R.layout.my_dialog);
                    sexDialog.show();
                    TextView tv_man = (TextView) sexDialog.findViewById(R.id.man);
                    TextView tv_female = (TextView) sexDialog.findViewById(R.id.female);

                    tv_man.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updateSex(1); //男
                        }
                    });

                    tv_female.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updateSex(2); //女
                        }
                    });
                    break;
                case R.id.nicknameLayout:
                    Intent editIntent = new Intent(UserInfoDetailActivity.this, UserInfoEditActivity.class);
                    UserBean user = SPUtils.getUserBean(UserInfoDetailActivity.this);
                    if (user != null) {
                        editIntent.putExtra("user", user);
                    }

                    // The "tag" extra tells UserInfoEditActivity which field to edit; the sign row
                    // below sends "sign".
                    editIntent.putExtra("tag", "nickname");

                    // Both edit screens share this request code and are told apart by the "tag"
                    // extra. onActivityResult has no branch for it. The text is refreshed
                    // through onEventUserInfoEditSuccess, which rereads the cached user.
                    startActivityForResult(editIntent, ModelConstants.RequestCode_UserInfoDetailActivity_To_UserInfoEditActivity);

                    break;
                case R.id.signLayout:
                    Intent signEditIntent = new Intent(UserInfoDetailActivity.this, UserInfoEditActivity.class);
                    UserBean user2 = SPUtils.getUserBean(UserInfoDetailActivity.this);
                    if (user2 != null) {
                        signEditIntent.putExtra("user", user2);
                    }

                    signEditIntent.putExtra("tag", "sign");

                    startActivityForResult(signEditIntent, ModelConstants.RequestCode_UserInfoDetailActivity_To_UserInfoEditActivity);
                    break;
                case R.id.userLogoLayout:
                    showSelectPicDialog();
                    break;
                case R.id.userLogoImageView:
                    showSelectPicDialog();
                    break;
                case R.id.logoutBtn:
                    // The unbind request is started before the cached user is removed and the
                    // screen finishes; its callback does nothing that needs this activity's views.
                    UNBandId();
                    loginout();
                    finish();
                    break;
                case R.id.cameraLayout:
                    actionSheetDialog.dismiss();
                    // The camera is opened only when the CAMERA permission is granted; a denial
                    // shows a short toast. The action sheet is already closed either way.
                    RxPermissions rxPermissions = new RxPermissions(UserInfoDetailActivity.this);
                    rxPermissions.request(Manifest.permission.CAMERA)
                            .subscribe(new Observer<Boolean>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }


                                @Override
                                public void onNext(Boolean aBoolean) {
                                    handleCameraPermission(aBoolean);
                                }

                                void handleCameraPermission(Boolean granted) {
                                    if (granted) {
                                        openCamera();
                                    } else {
                                        // 没有获取到相机权限的处理逻辑
                                        ToastUitl.showShort("获取系统相机权限被拒绝");
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onComplete() {

                                }
                            });


                    break;
                case R.id.galleryLayout:
                    actionSheetDialog.dismiss();
                    openGallery();
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Replaces only the avatar in the cached user, keeping the other fields as they are.
     */
    public void updateUserCache(String avatar) {
        UserBean user = SPUtils.getUserBean(UserInfoDetailActivity.this);
        user.setAvatar(avatar);
        SPUtils.setUserBean(UserInfoDetailActivity.this, user);
    }

    /**
     * Runs on the main thread because loadUserInfo writes to views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUserInfoEditSuccess(UserInfoEditSuccessEvent event) {
        loadUserInfo();
    }

    @Override
    protected int getTintColor() {
        return Color.parseColor("#ffffff");
    }

    /**
     * On API 24 and later a FileProvider content URI is used, which the crop app can read through
     * the grant flags set in invokeSystemCrop; older versions use a plain file URI. A null file
     * throws at once.
     */
    private Uri getFileUri(File file) {
        if (file == null) {
            throw new NullPointerException();
        }
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(this.getApplicationContext(),
                    "com.velvenia.hanjdd.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    // 调用系统裁剪
    public Intent invokeSystemCrop(Uri imageUri) {
        // Builds a 1:1 crop at 300x300, returned as a JPEG file and not as Bitmap data. It reads
        // imagePath, so that field must be set before this is called.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // 设置数据uri和类型为图片类型
        intent.setDataAndType(imageUri, "image/*");
        // 显示View为可裁剪的
        intent.putExtra("crop", "true");
        // 裁剪区域的宽高比例
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 返回图像的宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // 不是以Bitmap形式返回
        intent.putExtra("return-data", false);
        // 关闭人脸检测
        intent.putExtra("noFaceDetection", true);
        // The parent directory is created if missing, so the crop app can write its output file.
        File file = new File(imagePath);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        // 裁剪之后输出图像的uri路径
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        // 输出文件类型
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        return intent;
    }
}
