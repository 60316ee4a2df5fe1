/*
 * Account screen for the signed-in user. It shows the name, phone number and avatar that getMyInfo
 * loads, and offers changing the avatar, the displayed name and the password, plus logging out.
 * Tapping the photo row opens a picker popup; the camera or gallery choice comes back through
 * onActivityResult, where the image is shown at once from its local file and then uploaded on a
 * background thread. Upload results travel back through the shared handler, which shows each one
 * as a Toast. The name popup calls changeName, which updates the label only after the server
 * confirms, and the password row opens ModifyPwdActivity.
 */
package com.jalromex.zhaojiao;

import com.jalromex.util.AppDefs;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalromex.base.BaseActivity;
import com.jalromex.httputils.HttpRequest;
import com.jalromex.httputils.HttpRequestCallback;
import com.jalromex.util.AbAppUtil;
import com.jalromex.util.AppManager;
import com.jalromex.util.FileUtils;
import com.jalromex.util.ImageUtils;
import com.jalromex.util.StaticMember;
import com.jalromex.util.UploadUtil;
import com.jalromex.view.CameraPopWindow;
import com.jalromex.view.ChangInfoPopWindow;
import com.jalromex.view.MultiStateView;
import com.jalromex.view.RoundImageView;
import com.sc.child.R;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAccountActivity extends BaseActivity{

    private RelativeLayout rl_photo;
    private RelativeLayout rl_name;
    private RelativeLayout rl_password;
    private ChangInfoPopWindow popView;
    private TextView tv_name;
    private TextView tv_account;
    private TextView tv_bind_account;
    private RoundImageView iv_photo;
    private CameraPopWindow popPicView;
    /**
     * Last bitmap returned by the camera; it is saved to a PNG file before the upload reads that
     * file.
     */
    private Bitmap curBtm;
    /**
     * Created in initView and shared by both upload threads, which post their result text here.
     */
    private Handler handler;
    private Button bt_back;
    /**
     * These three are filled from the getMyInfo reply; u_nikename takes the u_realname field.
     */
    private String u_tel;
    private String u_pic;
    private String u_nikename;

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_photo:
                popPicView.showAsDropDown(v);
                break;
            case R.id.rl_name:
                popView.showAsDropDown(v);
                break;
            case R.id.rl_password:
                Intent intent = new Intent(this, ModifyPwdActivity.class);
                startActivity(intent);
                break;
            case R.id.bt_back:
                // Logout clears the login state first and then closes this screen through
                // AppManager.
                MainApp.theApp.mLoginUtils.exitLogin();
                AppManager.getAppManager().finishActivity(MyAccountActivity.this);
                break;
            case R.id.iv_left:
                AppManager.getAppManager().finishActivity(MyAccountActivity.this);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_my_account_layout;
    }

    @Override
    protected void initView(View contentView) {

        tv_title.setText("我的账号");
        // The content state is set directly, so the screen is shown before getMyInfo returns and
        // the labels keep their layout text until then.
        mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
        rl_photo = (RelativeLayout)contentView.findViewById(R.id.rl_photo);
        rl_name = (RelativeLayout)contentView.findViewById(R.id.rl_name);
        rl_password = (RelativeLayout)contentView.findViewById(R.id.rl_password);
        rl_photo.setOnClickListener(this);
        rl_name.setOnClickListener(this);
        rl_password.setOnClickListener(this);
        tv_name = (TextView)contentView.findViewById(R.id.tv_name);
        tv_account = (TextView)contentView.findViewById(R.id.tv_account);
        tv_bind_account = (TextView)contentView.findViewById(R.id.tv_bind_account);
        iv_photo = (RoundImageView)contentView.findViewById(R.id.iv_photo);
        bt_back = (Button)contentView.findViewById(R.id.bt_back);
        bt_back.setOnClickListener(this);

        // A Handler built without a Looper binds to the thread running initView. Upload threads
        // send Messages here so the Toasts are made on that thread; only msg.obj is read, cast to
        // String.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if(msg!= null){
                    Toast.makeText(MyAccountActivity.this,(String)msg.obj,Toast.LENGTH_SHORT).show();
                }
            }
        };
        // The name popup is created with type 0 and whatever tv_name shows at this moment, which
        // is before getMyInfo fills it.
        initChangePop(0,tv_name.getText().toString());
        popPicView = new CameraPopWindow(this);
        popPicView.setBtnClickListener(new CameraPopWindow.OnBtnClickListener() {
            @Override
            public void pictureClick() {
                getBitmapFromAbm();
                popPicView.dismiss();
            }
            @Override
            public void cancelClick() {
                popPicView.dismiss();
            }
            @Override
            public void cameraClick() {
                Intent it = new Intent();
                // ACTION_IMAGE_CAPTURE without an output file returns only a small bitmap in the
                // result extras under "data", which onActivityResult reads.
                it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(it, StaticMember.GET_PIC_FROM_CAMERA);
                popPicView.dismiss();
            }
        });
    }

    // Request code 10: photo from the camera, 11: image picked from the gallery
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode ==  StaticMember.GET_PIC_FROM_CAMERA){
            if(resultCode == Activity.RESULT_OK){
                // The storage check comes before the bitmap is read, since the image is written to
                // a local PNG that the upload then reads from.
                if (!FileUtils.hasSDCard()) {
                    Toast.makeText(this, "SD不可用", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Reads the bitmap the camera placed under "data"; it is saved, shown and uploaded
                // only when non-null.
                curBtm = (Bitmap)data.getExtras().get("data");
                if (curBtm != null) {
                    final String realpath = ImageUtils.saveToLocalPNG(curBtm);
                    Log.e("appdebug","------相机 realpath----->"+realpath);
                    MainApp.theApp.mImageLoader.displayImage("file:///"+realpath,iv_photo,MainApp.theApp.options);
                    // The upload runs on a new thread because the network call blocks; its result
                    // returns through handler.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Uploads to users/uploadPic under HTTP_URL with the user id in the
                            // query, and the returned text is parsed as JSON.
                            String response = UploadUtil.uploadFile(new File(realpath), AppDefs.HTTP_URL + "users/uploadPic?u_id="+ MainApp.theApp.userId);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                boolean state = jsonObject.getBoolean("state");
                                String res = jsonObject.getString("res");
                                Message msg = new Message();
                                if(state){
                                    if(res.length() == 0){
                                        msg.obj = "上传头像失败";
                                    }
                                    else if(res.equals("false")){
                                        msg.obj = "用户不存在";
                                    }
                                    else if(res.contains("http://")){
                                        msg.obj = "上传头像成功";
                                    }
                                }
                                else{
                                    msg.obj = "上传头像失败";
                                }
                                handler.sendMessage(msg);
                            } catch (Exception e) {
                                // Any exception, including one from a null or non-JSON response,
                                // is reported as a failed upload with what set to 0.
                                handler.sendMessage(handler.obtainMessage(0, "上传头像失败"));
                            }
                        }
                    }).start();
                }
            }
        }
        else if(requestCode == StaticMember.GET_PIC_FROM_ALBUM){
            if(resultCode == Activity.RESULT_OK){
                if (!FileUtils.hasSDCard()) {
                    Toast.makeText(this, "SD不可用", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A null result Intent is reported as a cancelled upload.
                if (data == null) {
                    Toast.makeText(this, "取消上传", Toast.LENGTH_SHORT).show();
                    return;
                }
                Uri uri = data.getData();
                // The picked content URI is turned into a file path so it can be displayed as a
                // file URI and read by the uploader.
                final String realpath = AbAppUtil.UriToPath(this, uri);
                Log.e("appdebug","------相册 realpath----->"+realpath);
                MainApp.theApp.mImageLoader.displayImage("file:///"+realpath,iv_photo,MainApp.theApp.options);
                // Same upload and reply mapping as the camera branch, using the picked file.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String response = UploadUtil.uploadFile(new File(realpath), AppDefs.HTTP_URL + "users/uploadPic?u_id="+ MainApp.theApp.userId);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean state = jsonObject.getBoolean("state");
                            String res = jsonObject.getString("res");
                            Message msg = new Message();
                            if(state){
                                if(res.length() == 0){
                                    msg.obj = "上传头像失败";
                                }
                                else if(res.equals("false")){
                                    msg.obj = "用户不存在";
                                }
                                else if(res.contains("http://")){
                                    msg.obj = "上传头像成功";
                                }
                            }
                            else{
                                msg.obj = "上传头像失败";
                            }
                            handler.sendMessage(msg);
                        } catch (Exception e) {
                            handler.sendMessage(handler.obtainMessage(0, "上传头像失败"));
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * Asks for any image from external media; the choice returns under GET_PIC_FROM_ALBUM.
     */
    private void getBitmapFromAbm() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, StaticMember.GET_PIC_FROM_ALBUM);
    }

    @Override
    protected void initData() {
        getMyInfo();
    }

    @Override
    protected void onErrorPagerClick() {

    }

    /**
     * The popup receives type and the current name; the name that onSure hands back is the one
     * sent to the server.
     */
    private void initChangePop(int type,String name){
        popView = new ChangInfoPopWindow(this,type,name);
        popView.setBtnClickListener(new ChangInfoPopWindow.OnBtnClickListener() {
            @Override
            public void onSure(int type, String name) {
                // The popup closes before the request starts, so the label keeps the old name
                // until the reply arrives.
                popView.dismiss();
                changeName(name);
            }
        });
    }

    /**
     * Loads profile fields. The phone number fills both the account and the bound-account labels,
     * the name label takes u_realname, and the shared image loader loads the avatar from the u_pic
     * URL. A null result only shows a Toast.
     */
    private void getMyInfo(){
        HttpRequest httpRequest = new HttpRequest(this,new HttpRequestCallback<String>() {
            @Override
            public void onResult(String str) {
                if(str == null){
                    Toast.makeText(MyAccountActivity.this,"网络不稳定",Toast.LENGTH_SHORT).show();
                }
                else{
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        JSONObject res = jsonObject.getJSONObject("res");
                        u_tel = res.getString("u_tel");
                        u_pic = res.getString("u_pic");
                        u_nikename = res.getString("u_realname");
                        tv_name.setText(u_nikename);
                        tv_account.setText(u_tel);
                        tv_bind_account.setText(u_tel);
                        MainApp.theApp.mImageLoader.displayImage(u_pic,iv_photo,MainApp.theApp.options);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        httpRequest.get(AppDefs.GETMYINFO, "u_id=" + MainApp.theApp.userId, true);
    }

    /**
     * name is final so the callback can write it to the label after the server confirms.
     */
    private void changeName(final String name){
        HttpRequest httpRequest = new HttpRequest(this,new HttpRequestCallback<String>() {
            @Override
            public void onResult(String str) {
                if(str== null){
                    Toast.makeText(MyAccountActivity.this,"网络不稳定",Toast.LENGTH_SHORT).show();
                }
                else{
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        boolean state = jsonObject.getBoolean("res");
                        // The label changes only when res is true; on false it keeps the old name
                        // and a Toast is shown.
                        if(state){
                            tv_name.setText(name);
                        }else{
                            Toast.makeText(MyAccountActivity.this,"修改昵称失败",Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // The query joins u_id, token and u_nikename with & in that order, and name is appended
        // exactly as typed.
        httpRequest.get(AppDefs.CHANGENAME, "u_id=" + MainApp.theApp.userId + "&token="+ MainApp.theApp.mLoginUtils.getUserToken()+"&u_nikename=" + name, true);
    }
}
