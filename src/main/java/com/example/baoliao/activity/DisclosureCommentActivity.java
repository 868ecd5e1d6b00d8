/*
 * Shows the paged comment thread for one disclosure, passed in through the intent, and lets the
 * user post a new comment or a reply to a listed comment. onCreate builds the views and calls
 * getComment for page 1. Pull-to-refresh resets the page counter to 0 and reloads, and scrolling
 * to the end of a full page loads the next one. A comment row in the adapter picks a reply target
 * by sending a message to the handler, and submitTask then posts a reply or a plain comment. On
 * success it reloads from page 1. mPageNum, isLoading and mLoadSeq are shared by every load so
 * that only the newest load updates the list.
 */
package com.example.baoliao.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.baoliao.R;
import com.example.baoliao.adapter.DisclosureCommentAdapter;
import com.example.baoliao.http.BaoLiaoRestService;
import com.example.http.BaseTask;
import com.example.model.DisclosureComment;
import com.example.model.DisclosureComments;
import com.example.model.DisclosureModel;
import com.example.mylib.base.BaseActivity;
import com.example.mylib.base.Constant;
import com.example.mylib.base.DialogHelper;
import com.example.util.LogUtill;
import com.example.views.PullToRefreshBaseView;
import com.example.views.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONObject;

public class DisclosureCommentActivity extends BaseActivity {
    
    
    private Context mContext;
    private PullToRefreshListView mRefreshList;
    private ListView mListView;
    private DisclosureCommentAdapter mAdapter;
    private ImageView mSubmit;
    private EditText mComment;
    private InputMethodManager imm;
    /**
     * True between picking a reply target and the end of the next submit; it makes submitTask send
     * a reply instead of a comment.
     */
    private boolean isReply = false;
    /**
     * Set by onScroll when the last item is visible; read when the scroll state changes.
     */
    private boolean isRefreshFoot;
    private TextView mReplayNum;
    /**
     * Number of the page most recently requested; 0 means the next getComment call loads page 1.
     */
    private int mPageNum;
    /**
     * Counts started loads, so a callback can tell whether its load is still the newest.
     */
    private int mLoadSeq;
    private boolean isLoading;
    private String mBaoliaoId;
    private DisclosureComments mComments;
    private DisclosureModel mModel;
    private ArrayList<DisclosureComment.Comment> mLists;
    /**
     * The comment being replied to, taken from the adapter's message; when null, a reply goes to
     * the disclosure author.
     */
    private DisclosureComment.Comment mCommentData;
    /**
     * Bundle keys the adapter uses when it sends a reply request to the handler.
     */
    public static final String BUNDLE_COMMENT = "DisclosureCommentActivity_bundle_comment";
    public static final String BUNDLE_ADAPTER_KEY = "DisclosureCommentActivity_bundle_username";
    public static final String BUNDLE_ADAPTER_ID_KEY = "DisclosureCommentActivity_bundle_userid";
    private String mFuid;

    /**
     * Receives reply requests from the adapter: a message with what 0 carries the chosen comment
     * and the user name and id under the keys above.
     */
    private Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            if(msg.what == 0){
                Bundle bundle = msg.getData();
                mCommentData = (DisclosureComment.Comment) bundle.getSerializable(BUNDLE_COMMENT);
                replay(bundle.getString(BUNDLE_ADAPTER_KEY),bundle.getString(BUNDLE_ADAPTER_ID_KEY));
            }
        };
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The caller must put a DisclosureModel under this key, because the next line dereferences
        // it.
        mModel =  (DisclosureModel) getIntent().getSerializableExtra("DisclosureDetailActivity.BUNDLE_DISCLOSURE_MODEL");
        mBaoliaoId = mModel.getDisclose_id();
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE); 
        initConponent();
    }

    private void initConponent() {
        initBody();
        initTitleBar();
    }

    private void initTitleBar() {
        
        setTitle("爆料评论");
    }

    private void initBody() {
        
        // Sets the content layout first so that the findViewById calls below can find these views.
        setInitSecondLayout(R.layout.disclosure_list_comment);
        mSubmit = (ImageView) findViewById(R.id.disclosure_comment_submit);
        mComment = (EditText) findViewById(R.id.disclosure_comment_edit);
        mRefreshList = (PullToRefreshListView) findViewById(R.id.disclosure_detail_list);
        mComment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mComment.setHint("在此输入");
                // Runs on every focus change, gained or lost; the soft keyboard is shown on gain and
                // hidden on loss.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);  
                if(hasFocus){
                    imm.showSoftInput(mComment, 0);
                }else{
                    imm.hideSoftInputFromWindow(mComment.getWindowToken(), 0);
                }
            }
        });
        
        mRefreshList.setOnRefreshListener(new PullToRefreshBaseView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Going back to 0 lets getComment start page 1 even while another load is running,
                // and the newer sequence number then drops that load's results.
                mPageNum = 0;
                getComment();
            }
        });
        
        mSubmit.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if(isLogin()){
                    String comment = mComment.getText().toString().trim();
                    if(TextUtils.isEmpty(comment)){
                        DialogHelper.showToast(mContext, "评论不能为空");
                    }else if(comment.length()>135){
                        DialogHelper.showToast(mContext, "评论不能超过140个字符");
                    }else{
                        submitTask(comment);
                    }
                }
            }
        });
        mListView = mRefreshList.getRefreshableView();
        mLists = new ArrayList<DisclosureComment.Comment>();
        // The adapter gets the handler so that its rows can post reply requests to this activity.
        mAdapter = new DisclosureCommentAdapter(this,mLists,handler);
        mListView.setAdapter(mAdapter);
        
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                // load the next page when the list rests at its end and the last page was full
                if(scrollState!= AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL){
                    // Treats 15 as the page size: with 30 items, 30 % 15 is 0 and page 3 is
                    // requested, while with 37 items no request is made. An empty list also passes
                    // this test.
                    if(isRefreshFoot && mLists.size()%15==0){
                        getComment();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {
                // True only when the last adapter item is on screen, for example first 10 plus 5
                // visible out of 15 in all.
                if((firstVisibleItem+visibleItemCount)==totalItemCount){
                    isRefreshFoot = true;
                }else{
                    isRefreshFoot = false;
                }
            }
        });
        
        getComment();
    }
    
    /**
     * Turns on reply mode and opens an empty input with the keyboard; the target comment was
     * stored in mCommentData by the handler just before this call.
     */
    private void replay(String userName ,String uid) {
        isReply = true;
        mFuid = uid;
        mComment.setText("");
        mComment.requestFocus();
        imm.showSoftInput(mComment, 0);
    }
    
    private void submitTask(final String comment){
        BaseTask task = new BaseTask("数据提交中，请稍后...",mContext){

            @Override
            public void onStateError(String resString) {
                DialogHelper.showToast(mContext, resString);
            }

            @Override
            public String getData() throws Exception {
                // The user id is turned into a string by concatenation; the reply fields stay
                // empty for a plain comment.
                String uid = ""+Constant.userId;
                String touid,topid,fid,fuid,disclose_id,uname,message,touname,tomessage;
                touid = topid = fid = fuid = touname =tomessage = "";
                disclose_id = mBaoliaoId;
                uname = Constant.userName;
                message = comment;
                String resString ;
                JSONObject json;
                int status;
                String errMsg = null;
                if(isReply){
                    LogUtill.i("submitTask mCommentData == null:" + (mCommentData == null));
                    // Without a chosen comment, the reply goes to the disclosure's author with
                    // topid "0".
                    if(mCommentData == null){
                        topid = "0";
                        touid = mModel.getUid();
                    }else{
                        touid = mCommentData.getUid();
                        // A topid of "0" marks a top-level comment, whose own cid becomes the
                        // thread id. Replying to cid 12 with topid 0 sends topid 12, and replying
                        // to cid 20 with topid 12 also sends topid 12.
                        if(mCommentData.getTopid().equals("0")){
                            topid = mCommentData.getCid();
                        }else{
                            topid = mCommentData.getTopid();
                        }
                        // fid and fuid name the comment being answered and its author.
                        fid = mCommentData.getCid();
                        fuid = mCommentData.getUid();
                        touname = mCommentData.getUname();
                        tomessage = mCommentData.getMessage();
                    }
                    LogUtill.i("submitTask touid:"+touid+",uid:"+uid+",topid:"+topid+",fid:"+fid+",fuid:"+fuid+",disclose_id:"+disclose_id+",uname:"+uname+",message:"+message+",touname:"+touname+",tomessage:"+tomessage);
                    resString = BaoLiaoRestService.addReplyComment(uid,touid,topid,fid,fuid,disclose_id,uname,message,touname,tomessage);
                    json = new JSONObject(resString);
                    status = json.getInt("errorCode");
                    if(status != 0 ){
                        errMsg = json.getString("errMsg");
                    }
                    
                }else{
                    uid = ""+Constant.userId;
                    touid = mModel.getUid();
                    disclose_id = mModel.getDisclose_id();
                    uname = Constant.userName;
                    message = comment;
                    touname = mModel.getUname();
                    tomessage = mModel.getTitle();
                    resString = BaoLiaoRestService.addComment(uid,touid,disclose_id,uname,message,touname,tomessage);
                    json = new JSONObject(resString);
                    status = json.getInt("errorCode");
                    if(status != 0){
                        errMsg = json.getString("errorMsg");
                    }else{
                        errMsg = "";
                    }
                }
                // The returned string is what the task uses to judge the result: a non-zero
                // errorCode gives the server's message.
                return errMsg;
            }
            
        };
        task.execute(new Runnable() {
            
            @Override
            public void run() {
                // After a successful post, reply mode ends, the input is cleared and the list
                // reloads from page 1 so the new entry shows.
                isReply = false;
                DialogHelper.showToast(mContext, "回复成功");
                imm.hideSoftInputFromWindow(mComment.getWindowToken(), 0);
                mComment.setText("");
                mPageNum = 0;
                getComment();
            }
        }, new Runnable() {
            
            @Override
            public void run() {
                // A failed post also leaves reply mode, so the next submit is a plain comment
                // unless a row is picked again.
                isReply = false;
            }
        }); 
    }
    
    /**
     * Does nothing without network, and mPageNum then keeps whatever value the caller set.
     */
    private void getComment(){
        // Incremented only when a fetch starts; a next page waits until the running load ends.
        if(isNetworkAvailable()){
            // Only a page after the first is blocked by a running load; a refresh, with mPageNum
            // at 0, always goes ahead.
            if(mPageNum > 0 && isLoading){
                return;
            }
            mPageNum++;
            isLoading = true;
            final int seq = ++mLoadSeq;
            final CommetTask task;
            // Page 1 empties the list, scrolls to the top and uses the constructor that takes a
            // loading message; later pages load without that message.
            if(mPageNum == 1)
            {
                mLists.clear();
                mAdapter.notifyDataSetChanged();
                mListView.setSelection(0);
                task = new CommetTask(mContext,"数据加载中，请稍后。");
            }else{
                task = new CommetTask(mContext);
            }
            // The task keeps its own page number, so later changes to mPageNum do not affect the
            // request.
            task.mPage = mPageNum;
            task.execute(new Runnable() {
                
                @Override
                public void run() {
                    // Results of a load superseded by a newer one are dropped.
                    if(seq != mLoadSeq){
                        return;
                    }
                    isLoading = false;
                    // mComments holds this task's result for the page recorded when it started.
                    mComments = task.mResult;
                    if(mComments != null){
                        // Data is null when the server sent no payload; its error message is shown
                        // and nothing is added to the list.
                        if(null == mComments.getData()){
                            DialogHelper.showToast(mContext, mComments.getErrorMsg());
                            mRefreshList.onRefreshComplete();
                            return;
                        }else{
                            // isend 1 tells the adapter that there is no further page.
                            if(mComments.getData().getIsend() == 1){
                                mAdapter.setIsNeedMore(false);
                            }else{
                                mAdapter.setIsNeedMore(true);
                            }
                            // A null list adds nothing, but the refresh indicator is still
                            // completed.
                            if(null != mComments.getData().getList()){
                                mLists.addAll(mComments.getData().getList());
                            }
                            mRefreshList.onRefreshComplete();
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }, new Runnable() {
                
                @Override
                public void run() {
                    // Only the newest load rolls back: decrementing mPageNum lets the next
                    // getComment ask for the same page again.
                    if(seq == mLoadSeq){
                        isLoading = false;
                        mPageNum--;
                        mRefreshList.onRefreshComplete();
                    }
                }
            });
        }
    }
    
    
    /**
     * One page request. The page number is set before execute, and the result is stored in the
     * task for the callbacks to read.
     */
    private class CommetTask extends BaseTask{

        public CommetTask(Context context) {
            super(context);
        }
        
        public CommetTask(Context context,String tip){
            super(tip,context);
        }

        private int mPage;
        /**
         * Volatile so that the value written in getData is visible to whichever thread runs the
         * callback.
         */
        private volatile DisclosureComments mResult;

        @Override
        public String getData() throws Exception {
            // The result goes into this task's field rather than the return value, and the success
            // callback copies it into mComments; a failed request gives none and goes to the
            // failure callback.
            mResult = BaoLiaoRestService.getReplayComment(""+mModel.getDisclose_id(),""+ mPage);
            // Returns a message when there is no result and null when there is one.
            return mResult == null ? "调用数据出错，请稍后重试" : null;
        }

        @Override
        public void onStateError(String resString) {
            
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }
    
    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the closing screen uses the back-navigation animations.
        overridePendingTransition(R.anim.back_in, R.anim.back_left_out);
    }
}
