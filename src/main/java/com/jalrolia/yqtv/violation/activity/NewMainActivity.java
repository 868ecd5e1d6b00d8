/*
 * Shows a screen with two paged flows: a top one of locally cached tags holding car and
 * driver-licence records, and a bottom one of ads fetched from the server. onCreate seeds the tag
 * cache with a TYPE "0" entry, builds the views, and starts a background load of the ads and the
 * driver-necessary titles. Each onResume rebuilds the top flow from the cache and fetches the
 * records from the server only when the cache is nearly empty. Fetched data is written into the
 * local caches first, and the flows are then bound from those results.
 */
package com.jalrolia.yqtv.violation.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.mobclick.android.MobclickAgent;
import com.jalrolia.yqtv.R;
import com.example.model.BaseDataModel;
import com.jalrolia.yqtv.disclosure.http.BaseTask;
import com.example.mylib.base.AbstractActivity;
import com.example.mylib.base.AppUtils;
import com.jalrolia.yqtv.subway.vote.CirclFlow;
import com.jalrolia.yqtv.subway.vote.ViewFlow;
import com.example.mylib.base.Constant;
import com.jalrolia.yqtv.violation.adapter.NewBottomViewAdapter;
import com.jalrolia.yqtv.violation.adapter.NewTopDataAdapter;
import com.jalrolia.yqtv.violation.cache.DriverdefaultCache;
import com.jalrolia.yqtv.violation.cache.TopTagCache;
import com.jalrolia.yqtv.violation.entity.AdvAllList;
import com.jalrolia.yqtv.violation.entity.DriverNecessaryTitle;
import com.jalrolia.yqtv.violation.entity.MainTopTagImpl;
import com.jalrolia.yqtv.violation.entity.RecodModel;
import com.jalrolia.yqtv.violation.util.RestService;

import java.util.List;

public class NewMainActivity extends AbstractActivity implements View.OnClickListener {
	private Button back,btnDriverNecc,btnMore,btnRefresh;
	private Context context;
	public ViewFlow topViewFlow,bottomViewFlow;
	/**
	 * Page position reported by the indicators' listeners; both the top and the bottom listener
	 * write this one field.
	 */
	private int count=0;
	public CirclFlow bottomCircl,topCircl;
	private BaseDataModel<RecodModel> mRecodModel;                  //汽车明细
	TopTagCache topTagCache;
	private boolean topLoading=false;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_new_main_layout);
		context=this;
		topTagCache=new TopTagCache(context);
		// The TYPE "0" entry is inserted only when both isCache() and getType_0() return 0, so a
		// cache that already holds entries is left as it is.
		if(topTagCache.isCache()==0&&topTagCache.getType_0()==0){
			MainTopTagImpl mt=new MainTopTagImpl();
			mt.setTYPE("0");
			topTagCache.insterData(mt);
		}
		initView();
	}
	
	private void initView() {
		back=(Button)findViewById(R.id.back);
		back.setOnClickListener(this);
		btnDriverNecc=(Button)findViewById(R.id.btndrivernecc);
		btnDriverNecc.setOnClickListener(this);
		btnMore=(Button)findViewById(R.id.btnMore);
		btnMore.setOnClickListener(this);
		bottomViewFlow = (ViewFlow) findViewById(R.id.bottom_viewflow);
		bottomCircl = (CirclFlow) findViewById(R.id.bottom_circlFlow);
		bottomViewFlow.setFlowIndicator(bottomCircl);
		bottomCircl.setInterpolatedTimeListener(new CirclFlow.InterpolatedTimeListener(){

			@Override
			public void interpolatedTime(int time) {
				// The bottom flow's latest position is kept so that bindBottomData can reopen at
				// it when TAG is 1.
				count=time;
			}
			
		});
		
		topViewFlow = (ViewFlow) findViewById(R.id.top_viewflow);
		topCircl = (CirclFlow) findViewById(R.id.top_circlFlow);
		topViewFlow.setFlowIndicator(topCircl);
		topCircl.setInterpolatedTimeListener(new CirclFlow.InterpolatedTimeListener(){

			@Override
			public void interpolatedTime(int time) {
				count=time;
			}
			
		});
		loadData();
	}
	
	@Override
	protected void onResume() {
		// Paired with MobclickAgent.onPause in onPause, so every resume reported to the analytics
		// agent is matched by a pause.
		MobclickAgent.onResume(this);
		super.onResume();
		loadTopData();
	}
	private void loadTopData(){
		List<MainTopTagImpl> list=topTagCache.queryAll();
		// With two or more cached entries the top flow is bound straight from the cache. With zero
		// or one, a server fetch starts unless topLoading shows that one is already running.
		if(list.size()>1){
			NewTopDataAdapter ntdi=new NewTopDataAdapter(context,list);
			topViewFlow.setAdapter(ntdi, 0, context);
			topCircl.setCount(list.size());
		}else if(!topLoading){
			// The flag is set before the task starts and cleared in both the error and the
			// completion callback, so a later onResume can retry after either outcome.
			topLoading=true;
			new BaseTask(NewMainActivity.this){
				@Override
				public void onStateError(String error) {
					topLoading=false;
				}

				@Override
				public String getData() throws Exception {
					// The result goes into the mRecodModel field and null is returned. The
					// Runnable passed to executeOnExecutor reads the field afterwards.
					mRecodModel=RestService.getrecord();
					return null;
				}
			}.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Runnable(){

				@Override
				public void run() {
					topLoading=false;
					if(mRecodModel!=null&&mRecodModel.getData()!=null){
						// Car records are stored as TYPE "2"; a null brand or model is stored as
						// an empty part, for example "-X5".
						if (mRecodModel.getData().getCar()!=null&&mRecodModel.getData().getCar().size()>0) {	//车驾明细信息
							for(RecodModel.CarModel carModel:mRecodModel.getData().getCar()){
								MainTopTagImpl mt=new MainTopTagImpl();
								mt.setHPHM(carModel.getChepaihao());
								mt.setCLSBDH(carModel.getChejiahao());
								mt.setTYPE("2");
								mt.setImageUrl(carModel.getIcon());
								mt.setCLPP1((carModel.getPinpai()==null?"":carModel.getPinpai())+"-"+(carModel.getXinghao()==null?"":carModel.getXinghao()));
								topTagCache.insterData(mt);
							}
						}
						if(mRecodModel.getData().getLicense()!=null&&mRecodModel.getData().getLicense().size()>0){
							// Licence records are stored as TYPE "1", beside the car records of
							// TYPE "2".
							for(RecodModel.LicenseModel licenseModel:mRecodModel.getData().getLicense()){	//驾驶证明细信息
								MainTopTagImpl mt=new MainTopTagImpl();
								mt.setJSZH(licenseModel.getLicence());
								mt.setDABH(licenseModel.getFile_number());
								mt.setXM(licenseModel.getRealname());
								mt.setZJCX(licenseModel.getZjcx());
								mt.setYXQZ(licenseModel.getEffective_date());
								mt.setTYPE("1");
								topTagCache.insterData(mt);
							}
						 }
						}
					// The whole cache is queried again after the inserts. It is bound whenever at
					// least one entry exists, even if the fetch returned nothing, so the seeded
					// entry still shows.
					List<MainTopTagImpl> list=topTagCache.queryAll();
					if(list.size()>0){
						NewTopDataAdapter ntdi=new NewTopDataAdapter(context,list);
						topViewFlow.setAdapter(ntdi, 0,context);
						topCircl.setCount(list.size());
					}
				}
				
			});
		}
		
	}
	private void loadData(){
		AsyncLoadData ald=new AsyncLoadData();
		ald.execute();
	}
	/**
	 * A null or empty list leaves the stored titles untouched, so a failed request never wipes the
	 * cached ones.
	 */
	private void chuliDriverNecessaryData(List<DriverNecessaryTitle> list){
		if(list!=null&&list.size()>0){
			DriverdefaultCache ddc=new DriverdefaultCache(context);
			int count=ddc.isCache();
			if(count>0){		//已存入数据库数据则删除全部的数据然后插入新数据
				ddc.delContonData();
				ddc.insterSkin(list);
			}else{
				ddc.insterSkin(list);			//否则就直接插入数据
			}
		}
	}
	/**
	 * Selects the bottom flow's start page in bindBottomData: 1 reopens at the saved count, any
	 * other value starts at page 0.
	 */
	private int TAG=-1;
	private class AsyncLoadData extends AsyncTask<String, String, String>{

		private List<AdvAllList> lists=null;
		List<DriverNecessaryTitle> list=null;
		private Dialog dialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// With no network, setNetWork is called and no dialog is shown. The background work
			// still runs, and onPostExecute skips dismiss because dialog is null.
			if (!isNetworkAvailable()) {
				setNetWork();
			}else{
				dialog = ProgressDialog.show(context, "", "正在加载，请稍候...");
				dialog.setCancelable(false);
				dialog.show();
			}
			
		}

		@Override
		protected String doInBackground(String... params) {
			// Both lists are filled on the background thread and read only in onPostExecute.
			lists=RestService.getAdvInfo4Get();		//底部广告图
			list=RestService.getDriverDefaultTitles4get();		//返回的驾驶员必备定制标题
			// Logs the visit through the subway package's RestService, together with the device
			// IMEI and the coordinates held in Constant.
			com.jalrolia.yqtv.subway.util.RestService.writelog03("29", "", AppUtils.getImei(context)
					,Constant.lat+"",Constant.lng+"","1");
			return null;
		}
		@Override
		protected void onPostExecute(String result) {
			if(dialog!=null){
				dialog.dismiss();
			}
			chuliDriverNecessaryData(list);
			// A null ad list counts as a failed request and shows a toast. An empty list binds
			// nothing and shows no message.
			if(lists!=null){
				if(lists.size()>0){
					bindBottomData(lists);
				}
			}else{
				Toast.makeText(context, "请求失败请重新刷新!!!", Toast.LENGTH_SHORT).show();
			}
			super.onPostExecute(result);
		}
	}
	
	private void bindBottomData(List<AdvAllList> lists){
		NewBottomViewAdapter nbt=new NewBottomViewAdapter(context, lists);
		if(TAG==1){
			bottomViewFlow.setAdapter(nbt,count,context);
		}else{
			bottomViewFlow.setAdapter(nbt,0,context);
		}
		
		// The indicator gets one mark per ad, so three ads give a count of 3.
		bottomCircl.setCount(lists.size());
	}

	@Override
	public void onClick(View v) {
		Intent intent=null;
		switch(v.getId()){
			case R.id.back:
				finish();
				break;
			case R.id.btndrivernecc:
				intent=new Intent(context,NewDriverNecessaryActivity.class);
				startActivity(intent);
				break;
			case R.id.btnMore:
				intent=new Intent(context,TrafficViolationsMoreActivity.class);
				startActivity(intent);
				break;
		}
	}
	@Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
