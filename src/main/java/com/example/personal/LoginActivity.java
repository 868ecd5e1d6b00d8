/*
 * Runs the sign-in screen. onClick checks that both fields hold text, then login saves the typed
 * credentials, shows a progress dialog that cannot be cancelled, and calls
 * PersonalRestService.login on a worker thread. The worker parses the JSON reply into the shared
 * Constant fields and preferences, then posts message codes to the handler. The handler runs on
 * the main thread and shows toasts, closes the dialog or, on success, stores the hashed password
 * and finishes with RESULT_OK. downloadSetting and updateSetting fetch road settings and rewrite
 * three SQLite tables inside one transaction.
 */
package com.example.personal;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;

import com.example.citypersonal.R;
import com.example.model.PersonalInfo;
import com.example.mylib.base.BaseActivity;
import com.example.mylib.base.Constant;
import com.news.information.utils.StaticMethod;
import com.example.personal.http.PersonalRestService;
import com.example.sqlite.DatabaseHelper;
import com.example.util.HttpClientUtil;
import com.example.util.HttpConnUtil;
import com.example.util.MD5HashUtil;
import com.example.util.StatisticsUtils;
import com.example.views.CustomProgress;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG=LoginActivity.class.getSimpleName();
    private EditText username;
    private EditText password;
    private Button login;
    private Button register;
    private SharedPreferences userInfo;
    private CustomProgress progressDialog;
    private Animation shake;
    /**
     * Written by the login worker thread before it posts MSG_DATA_ERROR, and read by the handler
     * when it shows that message as a toast.
     */
    private int mErrorCode;
    private String mErrorMsg;
    /**
     * Every shown assignment sets this to 0, and the success branch of the handler only saves the
     * credentials when it is 0.
     */
    private int login_type;
    private String backInfo;
    /**
     * Entries are parsed as integers and compared with the server's roadScope, so each entry must
     * be numeric text.
     */
    private String[] mRangeArray;
    private static final int MSG_DATA_ERROR = 1;// 数据错误，提示错误信息
    private static final int MSG_NETWORK_ERROR = 2;// 网络连接错误
    private static final int MSG_CLOSE_DIALOG = 3;// 关闭进度框
    /**
     * Posted only after the user id and name from the reply are in Constant and the preferences.
     */
    private static final int MSG_MESSAGE_YES = 4;
    /********************************************************************************************************/
    private Handler handler = new Handler() {
        // The handler is created during field setup on the main thread, so these branches may
        // touch views and finish the activity while the worker thread posts to it.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DATA_ERROR: // 提示错误信息
                    StaticMethod.showToast(LoginActivity.this, mErrorMsg);
                    break;
                case MSG_NETWORK_ERROR: // 网络连接错误
                    StaticMethod.showToast(LoginActivity.this, "网络连接错误，请重试");
                    break;
                case MSG_CLOSE_DIALOG:
                    // progressDialog is created in login before any message is posted, so it is
                    // set whenever this code runs.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    break;
                case MSG_MESSAGE_YES:

                    SharedPreferences.Editor editor = userInfo.edit();

                    StaticMethod.showToastShort(LoginActivity.this,"登录成功");

                    if (login_type == 0) {
                        Constant.loginType = 0;
                        // Stores the MD5 of the field's current text, not the value that was sent.
                        // Constant.userName was set by the worker before it posted this message.
                        Constant.password = MD5HashUtil.hashCode(password
                                .getText().toString().trim());
                        editor.putInt("login_type", Constant.loginType);
                        editor.putString("username", Constant.userName);
                        editor.putString("password", Constant.password);
                        editor.commit();
                    }
                    // The result is set before finish so that the caller receives RESULT_OK. The
                    // transition override right after finish applies the exit animation.
                    setResult(RESULT_OK);
                    finish();
                    LoginActivity.this.overridePendingTransition(R.anim.back_in,
                            R.anim.back_left_out);

                    break;

                default:
                    break;
            }
        }
    };

    /***********************************************************************************************/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setInitSecondLayout(R.layout.login_activity);
        setTitle("登录");
        // This same preference store is edited by the handler and by login's worker, and each edit
        // is committed on its own.
        userInfo = StaticMethod.getSharedPreferences(this);
        username = (EditText) findViewById(R.id.login_username);
        password = (EditText) findViewById(R.id.login_password);
        login = (Button) findViewById(R.id.login_login);
        login.setOnClickListener(this);
        register = (Button) findViewById(R.id.login_register);
        register.setOnClickListener(this);
        shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        // Loaded here so that the scope lookup in downloadSetting has entries to match.
        mRangeArray=getResources().getStringArray(R.array.road_scope_arr);

        // Opens password recovery without asking for a result, so this screen stays open
        // underneath it.
        findViewById(R.id.personal_login_forget).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(LoginActivity.this,RecoverPasswordActivity.class);
                
                startActivity(intent);
            }
        });
        
      
    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.login_login) {
            login_type = 0;
            // The text is trimmed first, so input made only of spaces counts as empty. The return
            // stops the check before any network work starts.
            if (username.getText().toString().trim().equals("")) {
                StaticMethod.showToast(LoginActivity.this, "账号不能为空");
                username.requestFocus();
                username.startAnimation(shake);
                return;
            }
            if (password.getText().toString().trim().equals("")) {
                StaticMethod.showToast(LoginActivity.this, "密码不能为空");
                password.requestFocus();
                password.startAnimation(shake);
                return;
            }
            // Passes type 0, which login copies into Constant.loginType on the worker thread.
            login(0, username.getText().toString().trim(), password.getText()
                    .toString().trim());


        } else if (v.getId() == R.id.login_register) {
            // Request code 120 is the value that onActivityResult matches.
            Intent intent = new Intent(this, RegisterActivity.class);
            startActivityForResult(intent, 120);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The screen only closes when registration returns RESULT_OK with isRegist set to true.
        // Any other result resets login_type, and RESULT_OK without the flag does nothing.
        if (resultCode == RESULT_OK && requestCode == 120) {
            if (data != null) {
                if(data.getBooleanExtra("isRegist", false)){
                    finish();
                }
            }
        } else {
            login_type = 0;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    // 用户登录验证
    private void login(int type, final String username, final String password) {

        // Reports the attempt to StatisticsUtils before the request is made.
        StatisticsUtils.getInstance().userLogin(LoginActivity.this,username,password);

        // The typed credentials are saved under the game-center keys before the server answers, so
        // they stay stored even when the login fails.
        SharedPreferences.Editor editor = userInfo.edit();

        editor.putString("gameCenterUserName",username);
        editor.putString("gameCenterPassword",password);
        editor.commit();
        progressDialog = CustomProgress
                .createDialog(LoginActivity.this);
        progressDialog.setMessage("正在为您登录，请稍候...");
        // Because the dialog cannot be cancelled, the user waits until the worker posts
        // MSG_CLOSE_DIALOG.
        progressDialog.setCancelable(false);
        progressDialog.show();

        new Thread() {
            @Override
            public void run() {
                String loginresult = "";
                Constant.loginType = type;
                loginresult = PersonalRestService.login(username, password);
                // A null or empty reply closes the dialog and shows the network error. A non-empty
                // reply closes the dialog at once, before any parsing.
                if (loginresult != null && !loginresult.equals("")) {
                    handler.sendEmptyMessage(MSG_CLOSE_DIALOG);
                    try {
                        JSONObject jsonObject = new JSONObject(loginresult);
                        // getInt and getString throw when a key is missing. The catch at the
                        // bottom then reports the problem as a network error.
                        mErrorCode = jsonObject.getInt("errorCode");
                        mErrorMsg = jsonObject.getString("errorMsg");
                        // Success needs errorCode 0 and an empty errorMsg. Code 0 with a message,
                        // or any other code, shows the server's errorMsg as a toast.
                        if (mErrorCode == 0) {
                            if (mErrorMsg.equals("")) {
                                PersonalInfo mPersonalInfo = new PersonalInfo();
                                // When the reply has no data object, no further message is posted,
                                // so the dialog closes without any toast.
                                if (jsonObject.has("data")) {
                                    jsonObject = jsonObject.getJSONObject("data");
                                    if (jsonObject.has("uid")) {
                                        mPersonalInfo.setUid(jsonObject.getString("uid"));
                                    }
                                    if (jsonObject.has("uname")) {
                                        mPersonalInfo.setUname(jsonObject.getString("uname"));

                                    }

                                    SharedPreferences.Editor editor = userInfo.edit();
                                    // parseInt throws when uid is missing or not numeric, for
                                    // example "u12". The exception is caught below and shown as a
                                    // network error.
                                    Constant.userId = Integer
                                            .parseInt(mPersonalInfo.getUid());
                                    Constant.userName = mPersonalInfo.getUname();
                                    Constant.nickname = mPersonalInfo.getUname();
                                    // The avatar is never read from the reply here, so TOUXIANG
                                    // takes whatever a new PersonalInfo holds.
                                    Constant.TOUXIANG = mPersonalInfo.getAvatar();
                                    Constant.userPhoneNum=username;
                                    editor.putInt("userId", Constant.userId);
                                    editor.putString("userName", Constant.userName);
                                    editor.putString("touxiang", Constant.TOUXIANG);
                                    editor.putString("phoneNum", username);

                                    editor.commit();
                                    // The success message is posted before push binding starts.
                                    // Binding runs on its own thread, and its outcome does not
                                    // change the login result.
                                    handler.sendEmptyMessage(MSG_MESSAGE_YES);
                                    register(Constant.baidu_appid,Constant.baidu_channelid,Constant.baidu_userid, Constant.userId+"");

                                }
                            } else {
                                handler.sendEmptyMessage(MSG_DATA_ERROR);
                            }
                        } else {

                            handler.sendEmptyMessage(MSG_DATA_ERROR);

                        }

                    } catch (Exception e) {
                        // Any exception, including bad JSON or a bad number, is shown as a network
                        // error.
                        handler.sendEmptyMessage(MSG_NETWORK_ERROR);
                    }
                } else {
                    handler.sendEmptyMessage(MSG_CLOSE_DIALOG);
                    handler.sendEmptyMessage(MSG_NETWORK_ERROR);
                }

            }
        }.start();
    }


    //百度推送接入
    private void register(final String app_id, final String channel_id,final String user_id, final String uid) {

        new Thread() {
            public void run() {

                // push_sdk and platform are both sent as the literal "1".
                Map<String, String> map = new HashMap<String, String>();
                map.put("channel_id", channel_id);
                map.put("baidu_id", user_id);
                map.put("push_sdk", 1 + "");
                map.put("uid", uid);
                map.put("os", android.os.Build.VERSION.RELEASE);
                map.put("device", android.os.Build.BRAND);
                map.put("version",Constant.appVersion);
                map.put("platform", 1 + "");
                // The sign hashes the values joined in a fixed order, with the two literal 1s
                // standing for push_sdk and platform. For example, uid "42", channel "c", user
                // "u", release "10", brand "B" and version "3" give "42cu1110B3". Changing any
                // value or the order changes the signature.
                map.put("sign", MD5HashUtil.sign(uid + channel_id + user_id + 1 + 1 + android.os.Build.VERSION.RELEASE + android.os.Build.BRAND + Constant.appVersion));

                String backData = null;
                try {
                    // An IOException leaves backData null, and the check below then treats the
                    // call as failed.
                    backData = HttpClientUtil.executeGet(Constant.TESTIP + "systemapi_v38/ucenter/bind_push_device/", map);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.e("register backData", backData + "----->" + "&uid="+uid+"&channel_id="+channel_id+"&baidu_id="+user_id+"&push_sdk="+1+"&platform="+1+"&os="+android.os.Build.VERSION.RELEASE+"&device="+android.os.Build.BRAND+"&version="+Constant.appVersion+"sign="+MD5HashUtil.sign(uid + channel_id + user_id + 1 + 1 + android.os.Build.VERSION.RELEASE + android.os.Build.BRAND + Constant.appVersion));
                // The call counts as successful when the reply is non-empty and contains the
                // character 1 anywhere in it.
                if (backData == null || backData.equals("") || !backData.contains("1")) {
                    Log.e("register backData", "backData failed !");

                } else {
                    Log.e("register backData", "backData success !"+"channel_id=" + channel_id + "baidu_id=" + user_id + 

                            "version=" + Constant.appVersion + "os=" + android.os.Build.VERSION.RELEASE + "device=" + android.os.Build.BRAND);

                }
            }
        }.start();
    }

    //获取路况设置
    private void downloadSetting() {
        // Makes a blocking HTTP request, so it must not run on the main thread. It sends
        // Constant.userId, which login sets.
        String response=HttpConnUtil.getHttpContent(Constant.URL + "?method=GetRoadset&appVersion="+Constant.appVersion+"&userId="+Constant.userId);
        try {
            JSONObject all = new JSONObject(response);
            int errorCode = all.getInt("errorCode");
            if (errorCode == 0) {
                // The settings are read from the "str" object. A missing key throws JSONException,
                // and the method then stops with nothing saved.
                JSONObject data = all.getJSONObject("str");
                String keywords_str=data.getString("roadKeyword");
                String points_str=data.getString("roadAnchor");
                String lines_str=data.getString("roadRoute");
                int scope_str=data.getInt("roadScope");
                JSONArray keywords =new JSONArray();
                JSONArray points =new JSONArray();
                JSONArray lines =new JSONArray();
                // Empty strings leave the arrays empty, so updateSetting then only clears the
                // tables.
                if(keywords_str!=null&&!keywords_str.equals("")){
                    keywords=new JSONArray(keywords_str);
                }
                if(points_str!=null&&!points_str.equals("")){
                    points=new JSONArray(points_str);
                }
                if(lines_str!=null&&!lines_str.equals("")){
                    lines=new JSONArray(lines_str);
                }

                SharedPreferences.Editor editor=StaticMethod.getSharedPreferences(LoginActivity.this).edit();
                // A show flag of 1 becomes true, and any other value becomes false.
                editor.putBoolean("keyword_on", data.getInt("roadKeywordShow")==1);
                editor.putBoolean("point_on", data.getInt("roadAnchorShow")==1);
                editor.putBoolean("line_on", data.getInt("roadRouteShow")==1);
                // Stores the position of the matching entry, not the distance itself. If roadScope
                // equals mRangeArray[2], road_distance is 2. If no entry matches, it falls back to
                // 4. Only JSONException is caught here, so a non-numeric entry makes parseInt
                // throw out of the method.
                int rangeArrayIndex=4;
                for(int i=0;i<mRangeArray.length;i++){
                    if(scope_str==Integer.parseInt(mRangeArray[i])){
                        rangeArrayIndex=i;
                        break;
                    }
                }
                editor.putInt("road_distance", rangeArrayIndex);
                editor.commit();


                // Only errorCode 0 reaches this point, so any other code leaves the preferences
                // and tables unchanged.
                updateSetting(keywords, points, lines);
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //添加或更新配置
    private void updateSetting(JSONArray keywords, JSONArray points,
                               JSONArray lines) {

        // getReadableDatabase is used to open the database, and all the writes below happen inside
        // one transaction.
        DatabaseHelper mHelper=new DatabaseHelper(this);
        SQLiteDatabase db = mHelper.getReadableDatabase();
        db.beginTransaction();
        // The tables are created when missing, so the deletes that follow work on the first run.
        db.execSQL("CREATE TABLE IF NOT EXISTS ROAD_KEYWORD (_id INTEGER PRIMARY KEY AUTOINCREMENT  NOT NULL,is_show INTEGER DEFAULT 0,keyword text)");
        db.execSQL("CREATE TABLE IF NOT EXISTS ROAD_POINT (_id INTEGER PRIMARY KEY AUTOINCREMENT  NOT NULL,longitude REAL DEFAULT 0,latitude REAL DEFAULT 0,describe text,is_show INTEGER DEFAULT 0,list_id INTEGER DEFAULT 0,range INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE IF NOT EXISTS ROAD_LINE (_id INTEGER PRIMARY KEY AUTOINCREMENT  NOT NULL,is_show INTEGER DEFAULT 0, list_id INTEGER DEFAULT 0,title text, describe text, line text)");

        // Every row is cleared first, so the server's lists fully replace the stored ones.
        db.execSQL("delete from ROAD_KEYWORD");
        db.execSQL("delete from ROAD_POINT");
        db.execSQL("delete from ROAD_LINE");

        // A malformed entry is skipped by its catch, and the entries after it are still inserted.
        for (int i = 0; i < keywords.length(); i++) {
            ContentValues values = new ContentValues();
            try {
                // (show + 1) % 2 swaps the flag: show 0 stores is_show 1, and show 1 stores 0.
                values.put("is_show", (keywords.getJSONObject(i).getInt("show") + 1) % 2);
                values.put("keyword", keywords.getJSONObject(i).getString("word"));
                db.insert("ROAD_KEYWORD", null, values);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        for (int i = 0; i < points.length(); i++) {
            ContentValues values = new ContentValues();
            try {
                values.put("is_show", (points.getJSONObject(i).getInt("show") + 1) % 2);
                // Expects pos as one "longitude,latitude" string and splits it on the comma into
                // the two columns.
                values.put("longitude", points.getJSONObject(i).getString("pos").split(",")[0]);
                values.put("latitude", points.getJSONObject(i).getString("pos").split(",")[1]);
                values.put("describe", points.getJSONObject(i).getString("name"));
                values.put("range", points.getJSONObject(i).getString("scope"));
                db.insert("ROAD_POINT", null, values);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        for (int i = 0; i < lines.length(); i++) {
            ContentValues values = new ContentValues();
            try {
                values.put("is_show", ((lines.getJSONObject(i).getInt("show") + 1) % 2));
                values.put("title", lines.getJSONObject(i).getString("name"));
                JSONArray point_list = new JSONArray();
                // For lines, pos is an array of "longitude,latitude" strings. Each becomes an
                // object with both coordinates and the current time.
                JSONArray line = lines.getJSONObject(i).getJSONArray("pos");
                for (int j = 0; j < line.length(); j++) {
                    JSONObject add_point = new JSONObject();
                    Pattern pattern = Pattern.compile(",");
                    String[] pos = pattern.split(line.getString(j));
                    add_point.put("longitude", pos[0]);
                    add_point.put("latitude", pos[1]);
                    add_point.put("time", System.currentTimeMillis());
                    point_list.put(add_point);
                }
                // Concatenating the array with an empty string stores its JSON text in the line
                // column.
                values.put("line", point_list + "");
                db.insert("ROAD_LINE", null, values);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Marking the transaction successful before endTransaction commits the deletes and
        // inserts. Without this call they would be rolled back.
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
        mHelper.close();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here so that leaving uses the same exit animation as the success path.
        // No result is set, so the caller gets RESULT_CANCELED.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            LoginActivity.this.overridePendingTransition(R.anim.back_in,
                    R.anim.back_left_out);
            // Returning true consumes the key, so the default back handling does not run as well.
            return true;
        } 
        return super.onKeyDown(keyCode, event);
    }
}
