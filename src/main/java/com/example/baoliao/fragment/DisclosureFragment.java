/*
 * Shows one channel's disclosure list in a pull-to-refresh XListView. Pages are loaded from
 * BaoLiaoRestService on a background task and appended to mDisclosureModelList, which the adapter
 * displays. The channel comes from the "channel_bean" argument, and loading starts when the
 * fragment becomes visible or, if it became visible first, when its view is built. Refresh goes
 * back to page 1 and clears the list, while load-more fetches the next page until the server marks
 * the end. A floating button opens the upload screen, but sends users with no id to a login page
 * first and continues to upload once onResume sees a logged-in user.
 */
package com.example.baoliao.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.example.baoliao.R;
import com.example.baoliao.activity.DisclosureDetailActivity;
import com.example.baoliao.activity.UploadDisclosureActivity;
import com.example.baoliao.adapter.DisclosureMainAdapter;
import com.example.baoliao.http.BaoLiaoRestService;
import com.example.http.BaseTask;
import com.example.model.DisclosureModel;
import com.example.model.DisclosureModels;
import com.example.model.DisclosureTypeModel;
import com.example.mylib.base.Constant;
import com.example.mylib.base.DialogHelper;
import com.example.util.AsyncTaskUtil;
import com.example.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;

public class DisclosureFragment extends Fragment implements XListView.IXListViewListener
{

    XListView mListView;
    /**
     * Handed to the adapter in onCreateView and afterwards cleared and appended in place by
     * getDisclosureList, so rows appear once notifyDataSetChanged is called.
     */
    private ArrayList<DisclosureModel> mDisclosureModelList;
    private DisclosureMainAdapter mAdapter;
    /**
     * Latest parsed response, written by the background task's getData and read by the completion
     * callbacks and by onLoadMore.
     */
    private DisclosureModels mDisclosureModels;
    private String mChannelId;
    /**
     * Page last requested; getDisclosureList increments it before each request, so a value of 0
     * means the next request fetches page 1.
     */
    private int mPageNum;
    /**
     * Set when setUserVisibleHint starts a load, so onCreateView does not start a second one for
     * the same visibility.
     */
    private boolean lazyLoaded = false;
    private boolean isVisiable = false;
    /**
     * Set after an anonymous user is sent to login, so onResume can continue to the upload screen.
     */
    private Boolean isfromlogin = false;
    private ImageView disclosure_tv_godisclosure;
    private DisclosureTypeModel channelBean;
    Activity activity;
    String text;
    HashMap<String, String> url_maps;
    
    /**
     * Current list request; a new instance is created before every request rather than reusing a
     * finished one.
     */
    GetDisclosureListTask getDisclosureListTask = null;
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            int messageId = msg.what;
            super.handleMessage(msg);
        }
    };
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Arguments may be absent; channelBean then stays null, text and url_maps stay unset and
        // setUserVisibleHint starts no load.
        Bundle bundle = getArguments();
        channelBean = (bundle != null) ? (DisclosureTypeModel) bundle.getSerializable("channel_bean")
                : null;
        
        if (channelBean != null)
        {
            text = channelBean.getName();
            url_maps = new HashMap<String, String>();

        }
        
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onAttach(Activity activity)
    {
        
        this.activity = activity;
        super.onAttach(activity);
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        isVisiable = isVisibleToUser;
        if (isVisibleToUser)
        {
            // Loads only when nothing is shown yet, so returning to a page that already has rows
            // does not reload it.
            if (mDisclosureModelList == null || mDisclosureModelList.size() == 0)
            {
                if (channelBean != null)
                {
                    lazyLoaded = true;
                    loadData(channelBean.getId());
                }
                else
                {
                    lazyLoaded = false;
                }
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.new_disclosure_fragment, null);
        
        
        mListView = (XListView) view.findViewById(R.id.mListView);
        disclosure_tv_godisclosure = (ImageView) view.findViewById(R.id.disclosure_tv_godisclosure);
        
        // A fresh list for each created view, so rows from an earlier view of this fragment are
        // not kept.
        mDisclosureModelList = new ArrayList<DisclosureModel>();
        mListView.setPullLoadEnable(true);
        mListView.setPullRefreshEnable(true);
        mListView.setXListViewListener(this);
        mListView.setDivider(null);
        mListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        
        mAdapter = new DisclosureMainAdapter(getActivity(), mDisclosureModelList);
        mListView.setAdapter(mAdapter);
        // Handles a visibility hint that came before this view existed and therefore did not start
        // a load.
        if (!lazyLoaded && isVisiable)
        {
            loadData(channelBean.getId());
        }
        
        
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // position is offset by one for the list header
                BaoLiaoRestService.statisticsMainList(mDisclosureModelList.get(arg2-1).getDisclose_id());
                Intent mIntent=new Intent(getActivity(), DisclosureDetailActivity.class);
                mIntent.putExtra("DisclosureDetailActivity.BUNDLE_DISCLOSURE_MODEL", mDisclosureModelList.get(arg2-1).getDisclose_id());
                getActivity().startActivity(mIntent);
            }});
        
        disclosure_tv_godisclosure.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View arg0) {
                
                // A userId of 0 means no logged-in user: the login web page is opened by class
                // name with banner and share turned off, and the flag lets onResume finish the
                // flow.
                if (Constant.userId == 0)
                {
                    Intent it=new Intent();
                    it.setClassName(getActivity(),"com.synero.citymain.activity.LoginWebActivity");
                    it.putExtra("weburl", "http://app2.news.example/systemapi_v38/UnionUcenter/login");
                    it.putExtra("show_banner", "0");
                    it.putExtra("show_share", "0");
                    it.putExtra("share_title", "");
                    it.putExtra("share_des", "");
                    
                    startActivity(it);
                    isfromlogin = true;
                    
                }else{
                
                    Intent it=new Intent(getActivity(), UploadDisclosureActivity.class);
                    startActivity(it);
                    getActivity().overridePendingTransition(R.anim.enter_in, R.anim.enter_out);   
                }
            }});
        return view;
    }
    
    /**
     * Cancels a running request, records the channel and ends the refresh indicator. It starts
     * page 1 only when the previous task is reported finished, so if the cancelled task has not
     * finished yet, no new request starts here.
     */
    private void loadData(String channelId)
    {
        if (AsyncTaskUtil.isAsyncTaskRunning(getDisclosureListTask))
        {
            getDisclosureListTask.cancel(true);
        }
        mChannelId = channelId;
        mListView.stopRefresh();
        mAdapter.notifyDataSetChanged();
        if (AsyncTaskUtil.isAsyncTaskFinished(getDisclosureListTask))
        {
            getDisclosureListTask = new GetDisclosureListTask(getActivity());
            mPageNum = 0;
            getDisclosureList();
        }
    }
    
    
    /**
     * Background request for page mPageNum of mChannelId; its result is stored in the field
     * mDisclosureModels rather than returned.
     */
    private class GetDisclosureListTask extends BaseTask
    { 
        
        public GetDisclosureListTask(Context context, String message)
        {
            super(message, context);
        }
        
        public GetDisclosureListTask(Context context)
        {
            super(context);
        }
        
       
        
        @Override
        public String getData()
            throws Exception
        {
            // Stores the response even when it is incomplete. The method returns null only when
            // response, data and list are all present, and an error message string otherwise.
            mDisclosureModels = BaoLiaoRestService.getMainDislosureList(mPageNum, mChannelId);
            
            if (mDisclosureModels == null || mDisclosureModels.getData() == null || mDisclosureModels.getData().getList() == null)
            {
                return "请求服务器失败，请稍后重试";
            }
            else
            {
                return null;
            }
            
        }
        
        @Override
        public void onStateError(String resultData)
        {
            // Shows the given text as a toast using the task's context.
            DialogHelper.showToast(mContext, resultData);
        }
    }
    
    /**
     * Advances the page and runs the current task. Example: after a refresh mPageNum is 0 and
     * becomes 1, so the list is cleared first; a following load-more makes it 2 and its rows are
     * appended.
     */
    private void getDisclosureList()
    {
        mPageNum++;
        if (mPageNum == 1)
        {
            if (mDisclosureModelList == null)
            {
                mDisclosureModelList = new ArrayList<>();
            }
            mDisclosureModelList.clear();
            mAdapter.notifyDataSetChanged();
        }
        
        getDisclosureListTask.execute(new Runnable()
        {
            public void run()
            {
                // First callback: appends a non-empty page, allows further pulls while isend is
                // not 1, then ends both indicators and redraws.
                if (mDisclosureModels != null)
                {
                    if (mDisclosureModels.getData().getList().size() > 0)
                    {
                        mDisclosureModelList.addAll(mDisclosureModels.getData().getList());
                    }
                    mListView.setPullLoadEnable(mDisclosureModels.getData().getIsend() != 1);
                }
                onLoad();
                mAdapter.notifyDataSetChanged();
            }
        }, new Runnable()
        {
            // Second callback: disables load-more and ends the indicators without touching the
            // rows already shown.
            public void run()
            {
                mListView.setPullLoadEnable(false);
                onLoad();
            }
        });
    }
    
    @Override
    public void onRefresh()
    {
        // Ignored while a request is still running; otherwise it goes back to page 1 and scrolls
        // to the top.
        if (AsyncTaskUtil.isAsyncTaskFinished(getDisclosureListTask))
        {
            mPageNum = 0;
            getDisclosureListTask = new GetDisclosureListTask(getActivity());
            getDisclosureList();
            mListView.setSelection(0);
        }
    }
    
    @Override
    public void onLoadMore()
    {
        // Fetches the next page only after a response with data whose isend is 0; otherwise the
        // pull starts no request.
        if (mDisclosureModels != null && mDisclosureModels.getData() != null)
        {
            if (mDisclosureModels.getData().getIsend() == 0)
            {
                if (AsyncTaskUtil.isAsyncTaskFinished(getDisclosureListTask))
                {
                    getDisclosureListTask = new GetDisclosureListTask(getActivity());
                    getDisclosureList();
                }
            }
        }
    }
    
    /**
     * Ends both the pull-down and the pull-up indicators, whichever one is active.
     */
    private void onLoad()
    {
        mListView.stopRefresh();
        mListView.stopLoadMore();
    }
    @Override
    public void onResume()
    {
        super.onResume();
        // Continues the upload flow after login only when the button led to login and a user id is
        // now set; if login was abandoned, the flag stays set for a later resume.
        if (isfromlogin&&Constant.userId !=0)
        {
            Intent it=new Intent(getActivity(), UploadDisclosureActivity.class);
            startActivity(it);
            isfromlogin = false;
            getActivity().overridePendingTransition(R.anim.enter_in, R.anim.enter_out);
        }
    }

   
}
