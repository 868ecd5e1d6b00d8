/*
 * Wraps a remote movie-ticket API in static calls that block until they finish. Each request
 * method builds a parameter map whose "method" key names the server operation, posts it to
 * MOVIE_SERVER_URL through HttpClientPost.executePost, and parses the JSON reply with
 * JSONUtils.fromJson into the model type named by a Gson TypeToken. Every exception is caught and
 * printed, so a failed post or parse reaches the caller as null, or as an empty or default string
 * for the two methods that return text. Calls acting for a user first run adjustMovieLoginSuccess,
 * which opens LoginActivity and aborts when no user is known, and then send the shared
 * Constant.MOVIE_MUID. A second group posts signed requests to ucenter paths under Constant.IP for
 * credit rewards, currency and platform orders, and several movie calls claim a reward through
 * getMovieReward when they finish, some of them on a new thread.
 */
package com.jalrolia.yqtv.movieticket.http;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.jalrolia.yqtv.movieticket.model.ActionComment;
import com.jalrolia.yqtv.movieticket.model.ActionDetail;
import com.jalrolia.yqtv.movieticket.model.ActionModelList;
import com.jalrolia.yqtv.movieticket.model.ConfirmDepositModel;
import com.jalrolia.yqtv.movieticket.model.MovieBaseListModel;
import com.jalrolia.yqtv.movieticket.model.MovieCinemaDetailBaseModel;
import com.jalrolia.yqtv.movieticket.model.MovieCinemas;
import com.jalrolia.yqtv.movieticket.model.MovieCollectCinemaBaseModel;
import com.jalrolia.yqtv.movieticket.model.MovieCollectFilmBaseModel;
import com.jalrolia.yqtv.movieticket.model.MovieCommentForCinemaBaseModle;
import com.jalrolia.yqtv.movieticket.model.MovieCommentForFilmBaseModel;
import com.jalrolia.yqtv.movieticket.model.MovieDeleteCinemaCollectionBaseModel;
import com.jalrolia.yqtv.movieticket.model.MovieDeleteFilmCollectionBaseModel;
import com.jalrolia.yqtv.movieticket.model.MovieFilmDetailBaseModel;
import com.jalrolia.yqtv.movieticket.model.MovieHotFilms;
import com.jalrolia.yqtv.movieticket.model.MovieLoginBaseModel;
import com.jalrolia.yqtv.movieticket.model.MovieOpenAreas;
import com.jalrolia.yqtv.movieticket.model.MovieOrderModel;
import com.jalrolia.yqtv.movieticket.model.MoviePayOrderByActionModel;
import com.jalrolia.yqtv.movieticket.model.MovieQueryCinemaCollectionBaseModel;
import com.jalrolia.yqtv.movieticket.model.MovieQueryCommentByCinemaNumBaseModel;
import com.jalrolia.yqtv.movieticket.model.MovieQueryCommentByFilmIdBaseModel;
import com.jalrolia.yqtv.movieticket.model.MovieQueryFilmCollectionBaseModel;
import com.jalrolia.yqtv.movieticket.model.MovieQueryOrderDetailModel;
import com.jalrolia.yqtv.movieticket.model.MovieQueryOrderListModel;
import com.jalrolia.yqtv.movieticket.model.MovieQueryUserInfoBaseModel;
import com.jalrolia.yqtv.movieticket.model.MovieRealTimeHallAllSeatsBaseModel;
import com.jalrolia.yqtv.movieticket.model.MovieShowTimesBaseModel;
import com.jalrolia.yqtv.movieticket.model.MovieShowingFilms;
import com.jalrolia.yqtv.movieticket.model.UnLockSeatModel;
import com.example.personal.LoginActivity;
import com.example.util.JSONUtils;
import com.example.mylib.base.Constant;
import com.example.util.MD5HashUtil;
import com.jalrolia.yqtv.violation.util.HttpClientPost;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static constants and static methods. The only state it reads lives in Constant:
 * userId, MOVIE_MUID, lat, lng and IP.
 */
public class MovieRestService {

	/**
	 * Every movie operation posts to this one address and is told apart only by the "method"
	 * parameter in the request body.
	 */
	private static final String MOVIE_SERVER_URL = "http://203.0.113.1:8001/api";

	/**
	 * Read only by checkOrderPaystatus. That request carries no "method" key, and its reply is
	 * scanned as raw text rather than parsed into a model.
	 */
	private static final String MOVIE_ALIWAP_WAP = "http://203.0.113.1:8001/api/aliwap/check_order_paystatus";

	public static final String MOVIECITYNO = "320500";

	public static final String MOVIEAREANO = "320500";
	/**
	 * 连接服务器的超时时间
	 */
	private static final int CONNECTIMEOUT = 20 * 1000;

	/**
	 * 读取数据的超时时间
	 */
	private static final int READTIMEOUT = 20 * 1000;

	/******************* 订单状态 ******************************/
	public static final String UNLOCKSEAT = "0";

	/**
	 * The order status codes are the strings "0" to "9". checkOrderPaystatus returns one of these
	 * same strings, so callers can compare its result with these constants using equals. Its
	 * fallback "1" equals NOPAY.
	 */
	public static final String NOPAY = "1";

	public static final String PAYAPARTMONEY = "2";

	public static final String PAYALL = "3";

	public static final String APARTREFUNDMONEY = "4";

	public static final String INAPARTREFUNDMONEY = "5";

	public static final String INALLREFUNDMONEY = "6";

	public static final String NONEEDTOPAY = "7";

	public static final String PAYFAILED = "8";

	public static final String ORDERNUMERROR = "9";

	/**
	 * 未登录时跳转到登录页
	 * 
	 * @return 需要登录时返回true
	 */
	public static boolean adjustMovieLoginSuccess(Context mContext) {
		// The user id is turned into text before the emptiness test. Login is needed when either
		// that text or the movie-side MUID is empty.
		if (TextUtils.isEmpty(String.valueOf(Constant.userId))
				|| TextUtils.isEmpty(Constant.MOVIE_MUID)) {
			Intent mIntent = new Intent(mContext, LoginActivity.class);
			mContext.startActivity(mIntent);
			// Returning true tells the caller to abandon its request and return null, since the
			// login screen has already been started from the caller's context.
			return true;
		}
		return false;
	}

	/**
	 * 获取地区
	 * 
	 * @param CityNo
	 */
	public static MovieBaseListModel<MovieOpenAreas> getAreas(String CityNo) {

		// Starts as "" so the log line after the try has a value even when executePost throws
		// before assigning.
		String response = "";
		MovieBaseListModel<MovieOpenAreas> mMovieBaseListModel = null;
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "QueryOpenAreas");
			params.put("CityNo", CityNo);
			// Blocks until a reply arrives or one of the two timeouts runs out. The same
			// CONNECTIMEOUT, READTIMEOUT and trailing "2" are passed on every post in this class.
			response = HttpClientPost.executePost(MOVIE_SERVER_URL, params,
					CONNECTIMEOUT, READTIMEOUT, "2");
			// The anonymous TypeToken subclass keeps the generic argument MovieOpenAreas at
			// runtime, which a plain class literal would lose. If parsing throws, the result stays
			// null.
			mMovieBaseListModel = JSONUtils.fromJson(response,
					new TypeToken<MovieBaseListModel<MovieOpenAreas>>() {
					});

		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			// Both catch branches only print the stack trace. The method still logs and returns
			// whatever was assigned, so a network or parse failure comes back as null.
			e.printStackTrace();
		}
		// Logging sits after the try so it runs in both outcomes. A call whose post failed logs an
		// empty reply.
		Log.e("getAreas-->", "" + response);

		return mMovieBaseListModel;
	}

	/**
	 * 获取热映影片
	 */
	public static MovieBaseListModel<MovieHotFilms> getHotFilms(String AreaNo,
			String CinemaNum) {
		MovieBaseListModel<MovieHotFilms> mMovieBaseListModel = null;
		String response = "";
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "QueryHotFilms");
			params.put("AreaNo", AreaNo);
			// The key is sent as "CinemaNo", while other calls use "CinemaNum". With a null or
			// empty CinemaNum the key is left out of the request entirely.
			if (!TextUtils.isEmpty(CinemaNum))
				params.put("CinemaNo", CinemaNum);
			response = HttpClientPost.executePost(MOVIE_SERVER_URL, params,
					CONNECTIMEOUT, READTIMEOUT, "2");
			mMovieBaseListModel = JSONUtils.fromJson(response,
					new TypeToken<MovieBaseListModel<MovieHotFilms>>() {
					});

		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("getHotFilms-->", "" + response);
		return mMovieBaseListModel;
	}

	/**
	 * 获取正在上映的影片
	 */
	public static MovieBaseListModel<MovieShowingFilms> getShowingFilms() {
		MovieBaseListModel<MovieShowingFilms> mMovieBaseListModel = null;
		String response = "";
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "QueryShowingFilms");
			// Only the method name is sent; there is no area, cinema or paging filter.
			response = HttpClientPost.executePost(MOVIE_SERVER_URL, params,
					CONNECTIMEOUT, READTIMEOUT, "2");
			mMovieBaseListModel = JSONUtils.fromJson(response,
					new TypeToken<MovieBaseListModel<MovieShowingFilms>>() {
					});

		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("getShowingFilms-->", "" + response);
		return mMovieBaseListModel;
	}

	/**
	 * 获取影院集合
	 * 
	 * @param Id
	 *            影片id 可以为null
	 * @param AreaNo
	 */
	public static MovieBaseListModel<MovieCinemas> getCinemas(Context mContext, String AreaNo, String Id) {
		MovieBaseListModel<MovieCinemas> mMovieBaseListModel = null;
		String response = "";
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "QueryCinemas");
			params.put("AreaNo", AreaNo);
			// Position comes from the shared Constant.lat and Constant.lng. String.valueOf turns a
			// null into the text "null" instead of throwing, unlike the toString calls in
			// MovieQueryCinemasByExAreaNo.
			params.put("Lat", String.valueOf(Constant.lat));
			params.put("Lng", String.valueOf(Constant.lng));
			if (!TextUtils.isEmpty(Id))
				params.put("Id", Id);// 影片的ID，为空时不传
			response = HttpClientPost.executePost(MOVIE_SERVER_URL, params,
					CONNECTIMEOUT, READTIMEOUT, "2");
			mMovieBaseListModel = JSONUtils.fromJson(response,
					new TypeToken<MovieBaseListModel<MovieCinemas>>() {
					});

		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("getCinemas-->", "" + response);
		return mMovieBaseListModel;
	}

	/**
	 * 获取影院详细信息
	 * 
	 * @param CinemaNum
	 */
	public static MovieCinemaDetailBaseModel getCinemaDetails(String CinemaNum) {
		MovieCinemaDetailBaseModel mMovieCinemaDetailBaseModel = null;
		String response = "";
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "QueryCinemaDetail");
			params.put("CinemaNum", CinemaNum);
			response = HttpClientPost.executePost(MOVIE_SERVER_URL, params,
					CONNECTIMEOUT, READTIMEOUT, "2");
			// The whole reply is the detail model itself, not the MovieBaseListModel wrapper used
			// by the list calls above.
			mMovieCinemaDetailBaseModel = JSONUtils.fromJson(response,
					new TypeToken<MovieCinemaDetailBaseModel>() {
					});

		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The view_cinema reward post runs on its own thread, so it does not delay the return of
		// the details. It starts after every call, including ones whose detail request failed and
		// returns null.
		new Thread() {
			@Override
			public void run() {
				getMovieReward("view_cinema");
			}
		}.start();
		Log.e("getCinemaDetails-->", "" + response);
		return mMovieCinemaDetailBaseModel;
	}

	/**
	 * 获取影片详细信息
	 * 
	 * @param Id
	 *            影片Id
	 * @param IsNeedStill
	 */
	public static MovieFilmDetailBaseModel getMovieDetails(String Id,
			String IsNeedStill) {
		MovieFilmDetailBaseModel mMovieFilmDetailBaseModel = null;
		String response = "";
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "QueryFilmDetail");
			params.put("Id", Id);
			// 是否要查影片剧照
			params.put("IsNeedStill", IsNeedStill);
			response = HttpClientPost.executePost(MOVIE_SERVER_URL, params,
					CONNECTIMEOUT, READTIMEOUT, "2");
			mMovieFilmDetailBaseModel = JSONUtils.fromJson(response,
					new TypeToken<MovieFilmDetailBaseModel>() {
					});

		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("getMovieDetails-->", "" + response);
		// Same pattern as getCinemaDetails with the action view_movie. The thread starts after
		// logging, whether or not parsing succeeded.
		new Thread() {
			@Override
			public void run() {
				getMovieReward("view_movie");
			}
		}.start();
		return mMovieFilmDetailBaseModel;
	}

	/**
	 * 获取场次信息 QueryShowTimes
	 * 
	 * @param Id
	 * @param CinemaNum
	 */
	public static MovieShowTimesBaseModel getShowTimes(String Id,
			String CinemaNum) {
		MovieShowTimesBaseModel mMovieShowTimesBaseModel = null;
		String response = "";
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "QueryShowTimes");
			params.put("Id", Id);// 影片id
			params.put("CinemaNum", CinemaNum);// 影城id

			// The film Id and CinemaNum are both put unconditionally, even when null. Only
			// HttpClientPost decides how a null value is sent.
			response = HttpClientPost.executePost(MOVIE_SERVER_URL, params,
					CONNECTIMEOUT, READTIMEOUT, "2");
			mMovieShowTimesBaseModel = JSONUtils.fromJson(response,
					new TypeToken<MovieShowTimesBaseModel>() {
					});

		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("getShowTimes-->", "" + response);
		return mMovieShowTimesBaseModel;
	}

	/**
	 * 实时查询影厅全部座位信息
	 * 
	 * @param SeqNo
	 *            场次号
	 * @param LineType
	 */
	public static MovieRealTimeHallAllSeatsBaseModel getRealTimeHallAllSeats(
			String SeqNo, String LineType) {
		MovieRealTimeHallAllSeatsBaseModel mMovieHallAllSeatsBaseModel = null;
		String response = "";
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "RealTimeQueryHallAllSeats");
			params.put("SeqNo", SeqNo);
			params.put("LineType", LineType);
			response = HttpClientPost.executePost(MOVIE_SERVER_URL, params,
					CONNECTIMEOUT, READTIMEOUT, "2");
			// The reply is logged here before parsing and again after the try, so a successful
			// call logs it twice.
			Log.e("getRealTimeHallAllSeats", "" + response);
			mMovieHallAllSeatsBaseModel = JSONUtils.fromJson(response,
					new TypeToken<MovieRealTimeHallAllSeatsBaseModel>() {
					});
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("getRealTimeHallAllSeats-->", "" + response);
		return mMovieHallAllSeatsBaseModel;
	}

	/**
	 * 电影票登录
	 * 
	 * @param Uid
	 */
	public static MovieLoginBaseModel MovieLogin(String Uid) {
		MovieLoginBaseModel movieLogin = null;
		String response = "";
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "Login");
			params.put("Uid", Uid);
			response = HttpClientPost.executePost(MOVIE_SERVER_URL, params,
					CONNECTIMEOUT, READTIMEOUT, "2");
			// This method stores nothing. Constant.MOVIE_MUID, which the login check and all
			// user-bound calls read, is not set here.
			movieLogin = JSONUtils.fromJson(response,
					new TypeToken<MovieLoginBaseModel>() {
					});

		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("MovieLogin-->", "" + response);
		// Unlike most reward claims in this class, this one runs on the calling thread. MovieLogin
		// therefore returns only after the login reward post finishes or fails. It signs with
		// Constant.userId, which this method does not set either.
		getMovieReward("login");
		return movieLogin;
	}

	/**
	 * 查询用户信息
	 * 
	 * @param MUID
	 */
	public static MovieQueryUserInfoBaseModel MovieQueryUserInfo(
			Context mContext, String MUID) {
		// Aborting returns null, the same value a failed request yields. Callers cannot tell a
		// login redirect from a network failure by the result alone.
		if (adjustMovieLoginSuccess(mContext))
			return null;
		MovieQueryUserInfoBaseModel model = null;
		String response = "";
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "QueryUserInfo");
			// The request carries Constant.MOVIE_MUID, the value adjustMovieLoginSuccess has just
			// checked as non-empty, rather than the MUID argument.
			params.put("MUID", Constant.MOVIE_MUID);
			response = HttpClientPost.executePost(MOVIE_SERVER_URL, params,
					CONNECTIMEOUT, READTIMEOUT, "2");
			model = JSONUtils.fromJson(response,
					new TypeToken<MovieQueryUserInfoBaseModel>() {
					});
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("MovieQueryUserInfo-->", "" + response);
		return model;
	}

	/**
	 * 给电影评分
	 * 
	 * @param ID
	 * @param MUID
	 * @param Content
	 * @param Degree
	 */
	public static MovieCommentForFilmBaseModel MovieCommentForFilm(
			Context mContext, String ID, String MUID, String Content,
			String Degree) {
		if (adjustMovieLoginSuccess(mContext)) {
			return null;
		}
		MovieCommentForFilmBaseModel mMovieCommentForFilmBaseModel = null;
		String response = "";
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "CommentForFilm");
			params.put("Id", ID);
			// As in the other user-bound calls, the shared Constant.MOVIE_MUID is sent in place of
			// the MUID argument.
			params.put("MUID", Constant.MOVIE_MUID);
			params.put("Content", Content);
			params.put("Degree", Degree);
			response = HttpClientPost.executePost(MOVIE_SERVER_URL, params,
					CONNECTIMEOUT, READTIMEOUT, "2");
			mMovieCommentForFilmBaseModel = JSONUtils.fromJson(response,
					new TypeToken<MovieCommentForFilmBaseModel>() {
					});
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("MovieCommentForFilm-->", "" + response);
		// 评分成功
		if (mMovieCommentForFilmBaseModel != null
				&& mMovieCommentForFilmBaseModel.getList() != null
				&& !TextUtils.isEmpty(mMovieCommentForFilmBaseModel.getList()
						.getCommentNo())) {
			// A comment reward is claimed only when the reply parsed and holds a non-empty comment
			// number. Here the claim runs on the calling thread, whereas MovieCommentForCinema
			// posts the same comment reward on a new thread.
			getMovieReward("comment");
		}
		return mMovieCommentForFilmBaseModel;
	}

	/**
	 * 给影院评分
	 * 
	 * @param CinemaNum
	 * @param MUID
	 * @param Content
	 * @param Degree
	 */
	public static MovieCommentForCinemaBaseModle MovieCommentForCinema(
			Context mContext, String CinemaNum, String MUID, String Content,
			String Degree) {
		if (adjustMovieLoginSuccess(mContext)) {
			return null;
		}
		MovieCommentForCinemaBaseModle mMovieCommentForCinemaBaseModle = null;
		String response = "";
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "CommentForCinema");
			params.put("CinemaNum", CinemaNum);// 影院ID
			params.put("MUID", Constant.MOVIE_MUID);
			params.put("Content", Content);
			params.put("Degree", Degree);
			response = HttpClientPost.executePost(MOVIE_SERVER_URL, params,
					CONNECTIMEOUT, READTIMEOUT, "2");
			mMovieCommentForCinemaBaseModle = JSONUtils.fromJson(response,
					new TypeToken<MovieCommentForCinemaBaseModle>() {
					});
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("MovieCommentForCinema-->", "" + response);
		// 评分成功
		if (mMovieCommentForCinemaBaseModle != null
				&& mMovieCommentForCinemaBaseModle.getList() != null
				&& !TextUtils.isEmpty(mMovieCommentForCinemaBaseModle.getList()
						.getCommentNo())) {
			// The reward is claimed on a separate thread, and only after the server returned a
			// non-empty comment number.
			new Thread() {
				@Override
				public void run() {
					getMovieReward("comment");
				}
			}.start();
		}
		return mMovieCommentForCinemaBaseModle;
	}

	/**
	 * 根据电影ID查询电影评论
	 * 
	 * @param Id
	 * @param Start
	 * @param End
	 */
	public static MovieQueryCommentByFilmIdBaseModel MovieQueryCommentByFilmId(
			String Id, String Start, String End) {
		MovieQueryCommentByFilmIdBaseModel mMovieQueryCommentByFilmIdBaseModel = null;
		String response = "";
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "QueryCommentByFilmId");
			// 电影的Id
			params.put("Id", Id);
			// 从多少个开始
			if (TextUtils.isEmpty(Start)) {
				// Missing paging bounds fall back to Start "0" and End "10". A call with both
				// empty therefore sends the pair 0 and 10.
				params.put("Start", "0");
			} else {
				params.put("Start", Start);
			}

			// 到多少个
			if (TextUtils.isEmpty(End)) {
				params.put("End", "10");
			} else {
				params.put("End", End);
			}
			response = HttpClientPost.executePost(MOVIE_SERVER_URL, params,
					CONNECTIMEOUT, READTIMEOUT, "2");
			mMovieQueryCommentByFilmIdBaseModel = JSONUtils.fromJson(response,
					new TypeToken<MovieQueryCommentByFilmIdBaseModel>() {
					});
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("MovieQueryCommentByFilmId-->", "" + response);
		return mMovieQueryCommentByFilmIdBaseModel;
	}

	/**
	 * 根据影院id查询影院评论
	 * 
	 * @param CinemaNum
	 * @param Start
	 * @param End
	 */
	public static MovieQueryCommentByCinemaNumBaseModel MovieQueryCommentByCinemaNum(
			String CinemaNum, String Start, String End) {
		MovieQueryCommentByCinemaNumBaseModel mMovieQueryCommentByCinemaNumBaseModel = null;
		String response = "";
		// Unlike MovieQueryCommentByFilmId, Start and End are sent exactly as given, with no
		// defaults. The map is built before the try, so only the post and the parse are guarded.
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "QueryCommentByCinemaNum");
		// 影院的Id
		params.put("CinemaNum", CinemaNum);
		// 从多少个开始
		params.put("Start", Start);
		// 到多少个
		params.put("End", End);
		try {
			response = HttpClientPost.executePost(MOVIE_SERVER_URL, params,
					CONNECTIMEOUT, READTIMEOUT, "2");
			mMovieQueryCommentByCinemaNumBaseModel = JSONUtils.fromJson(
					response,
					new TypeToken<MovieQueryCommentByCinemaNumBaseModel>() {
					});
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("MovieQueryCommentByCinemaNum-->", "" + response);
		return mMovieQueryCommentByCinemaNumBaseModel;
	}

	/**
	 * 收藏电影
	 * 
	 * @param Id
	 * @param MUID
	 */
	public static MovieCollectFilmBaseModel MovieCollectFilm(Context mContext,
			String Id, String MUID) {
		if (adjustMovieLoginSuccess(mContext)) {
			return null;
		}
		MovieCollectFilmBaseModel model = null;
		String response = "";
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "CollectFilm");
		params.put("Id", Id);// 电影的id
		// The collection is tied to the shared MUID that passed the login check above, not to the
		// MUID argument.
		params.put("MUID", Constant.MOVIE_MUID);
		try {
			response = HttpClientPost.executePost(MOVIE_SERVER_URL, params,
					CONNECTIMEOUT, READTIMEOUT, "2");
			model = JSONUtils.fromJson(response,
					new TypeToken<MovieCollectFilmBaseModel>() {
					});
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("MovieCollectFilm-->", "" + response);
		return model;
	}

	/**
	 * 收藏影院
	 * 
	 * @param CinemaNum
	 * @param MUID
	 */
	public static MovieCollectCinemaBaseModel MovieCollectCinema(
			Context mContext, String CinemaNum, String MUID) {
		if (adjustMovieLoginSuccess(mContext)) {
			return null;
		}
		MovieCollectCinemaBaseModel model = null;
		String response = "";
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "CollectCinema");
			params.put("CinemaNum", CinemaNum);// 影院的ID
			params.put("MUID", Constant.MOVIE_MUID);
			response = HttpClientPost.executePost(MOVIE_SERVER_URL, params,
					CONNECTIMEOUT, READTIMEOUT, "2");
			model = JSONUtils.fromJson(response,
					new TypeToken<MovieCollectCinemaBaseModel>() {
					});
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("MovieCollectCinema-->", "" + response);
		return model;
	}

	/**
	 * 查询电影收藏
	 * 
	 * @param MUID
	 * @param Start
	 * @param End
	 */
	public static MovieQueryFilmCollectionBaseModel MovieQueryFilmCollection(
			Context mContext, String MUID, String Start, String End) {
		if (adjustMovieLoginSuccess(mContext)) {
			return null;
		}
		MovieQueryFilmCollectionBaseModel model = null;
		Map<String, String> params = new HashMap<String, String>();
		String response = "";
		try {
			params.put("method", "QueryFilmCollection");
			// Paging values are put as given; an empty Start or End is sent as an empty value.
			params.put("MUID", Constant.MOVIE_MUID);
			// 从多少条开始
			params.put("Start", Start);
			// 到多少条
			params.put("End", End);
			response = HttpClientPost.executePost(MOVIE_SERVER_URL, params,
					CONNECTIMEOUT, READTIMEOUT, "2");
			model = JSONUtils.fromJson(response,
					new TypeToken<MovieQueryFilmCollectionBaseModel>() {
					});
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("MovieQueryFilmCollection-->", "" + response);

		return model;
	}

	/**
	 * 查询影院收藏
	 * 
	 * @param MUID
	 * @param Start
	 * @param End
	 */
	public static MovieQueryCinemaCollectionBaseModel MovieQueryCinemaCollection(
			Context mContext, String MUID, String Start, String End) {
		if (adjustMovieLoginSuccess(mContext))
			return null;
		MovieQueryCinemaCollectionBaseModel model = null;
		String response = "";
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "QueryCinemaCollection");
		params.put("MUID", Constant.MOVIE_MUID);
		// The same pass-through paging as MovieQueryFilmCollection, with the map built outside the
		// try.
		params.put("Start", Start);
		params.put("End", End);
		try {
			response = HttpClientPost.executePost(MOVIE_SERVER_URL, params,
					CONNECTIMEOUT, READTIMEOUT, "2");
			model = JSONUtils.fromJson(response,
					new TypeToken<MovieQueryCinemaCollectionBaseModel>() {
					});
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("MovieQueryCinemaCollection-->", "" + response);
		return model;
	}

	/**
	 * 删除电影收藏
	 * 
	 * @param CollectId
	 */
	public static MovieDeleteFilmCollectionBaseModel MovieDeleteFilmCollection(
			String CollectId) {
		// There is no login check and no MUID here. The request is keyed by CollectId alone.
		MovieDeleteFilmCollectionBaseModel mMovieDeleteFilmCollectionBaseModel = null;
		String response = "";
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "DeleteFilmCollection");
		params.put("CollectId", CollectId);
		try {
			response = HttpClientPost.executePost(MOVIE_SERVER_URL, params,
					CONNECTIMEOUT, READTIMEOUT, "2");
			mMovieDeleteFilmCollectionBaseModel = JSONUtils.fromJson(response,
					new TypeToken<MovieDeleteFilmCollectionBaseModel>() {
					});
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("MovieDeleteFilmCollection-->", "" + response);
		return mMovieDeleteFilmCollectionBaseModel;
	}

	/**
	 * 删除影院收藏
	 * 
	 * @param CollectId
	 *            影院收藏返回
	 */
	public static MovieDeleteCinemaCollectionBaseModel MovieDeleteCinemaCollection(
			String CollectId) {
		MovieDeleteCinemaCollectionBaseModel mMovieDeleteCinemaCollectionBaseModel = null;
		String response = "";
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "DeleteCinemaCollection");
		params.put("CollectId", CollectId);
		try {
			response = HttpClientPost.executePost(MOVIE_SERVER_URL, params,
					CONNECTIMEOUT, READTIMEOUT, "2");
			mMovieDeleteCinemaCollectionBaseModel = JSONUtils.fromJson(
					response,
					new TypeToken<MovieDeleteCinemaCollectionBaseModel>() {
					});
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("MovieDeleteFilmCollection-->", "" + response);
		return mMovieDeleteCinemaCollectionBaseModel;
	}

	/**
	 * 商圈找影院 点击某个商圈根据商圈编号查询影院列表
	 * 
	 * @param ExAreaNo
	 */
	public static MovieBaseListModel<MovieCinemas> MovieQueryCinemasByExAreaNo(
			Context mContext, String ExAreaNo) {
		MovieBaseListModel<MovieCinemas> mMovieBaseListModel = null;
		String response = "";
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "QueryCinemasByExAreaNo");
			params.put("ExAreaNo", ExAreaNo);
			// toString is called directly here, so a null Constant.lat or Constant.lng throws
			// inside the try and the method returns null. getCinemas would send "null" instead.
			params.put("Lat", Constant.lat.toString());
			params.put("Lng", Constant.lng.toString());
			response = HttpClientPost.executePost(MOVIE_SERVER_URL, params,
					CONNECTIMEOUT, READTIMEOUT, "2");
			mMovieBaseListModel = JSONUtils.fromJson(response,
					new TypeToken<MovieBaseListModel<MovieCinemas>>() {
					});

		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("MovieQueryCinemasByExAreaNo-->", "" + response);
		return mMovieBaseListModel;
	}

	/**
	 * 获取活动列表
	 */
	public static ActionModelList getActionList() {
		ActionModelList mMovieBaseListModel = null;
		Map<String, String> params = new HashMap<String, String>();
		// The query carries only the method name, and the reply is parsed as one ActionModelList.
		params.put("method", "QueryActionList");
		String response = "";
		try {
			response = HttpClientPost.executePost(MOVIE_SERVER_URL, params,
					CONNECTIMEOUT, READTIMEOUT, "2");
			mMovieBaseListModel = JSONUtils.fromJson(response,
					new TypeToken<ActionModelList>() {
					});
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("getActionList-->", "" + response);
		return mMovieBaseListModel;
	}

	/**
	 * 获取活动详细信息
	 * 
	 * @param aId
	 */
	public static ActionDetail getActionDetail(String aId) {
		ActionDetail mActionDetail = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "QueryActionDetail");
		params.put("AId", aId);
		String response = "";
		try {

			response = HttpClientPost.executePost(MOVIE_SERVER_URL, params,
					CONNECTIMEOUT, READTIMEOUT, "2");
			// Only Exception is caught here, which also covers the IOException that executePost
			// can throw.
			mActionDetail = JSONUtils.fromJson(response,
					new TypeToken<ActionDetail>() {
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("getActionDetail-->", "" + response);
		// The view_event reward is posted on a separate thread after every detail request,
		// successful or not.
		new Thread() {
			@Override
			public void run() {
				getMovieReward("view_event");
			}
		}.start();
		return mActionDetail;
	}

	/**
	 * 获取活动评论
	 * 
	 * @param aId
	 * @param start
	 * @param end
	 */
	public static ActionComment getActionComment(String aId, String start,
			String end) {
		ActionComment mActionComment = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "QueryCommentByActionId");
		params.put("AId", aId);
		// The same paging defaults as MovieQueryCommentByFilmId: an empty start becomes "0" and an
		// empty end becomes "10".
		if (TextUtils.isEmpty(start)) {
			params.put("Start", "0");
		} else {
			params.put("Start", start);
		}
		if (TextUtils.isEmpty(end)) {
			params.put("End", "10");
		} else {
			params.put("End", end);
		}

		String response = "";
		try {

			response = HttpClientPost.executePost(MOVIE_SERVER_URL, params,
					CONNECTIMEOUT, READTIMEOUT, "2");
			mActionComment = JSONUtils.fromJson(response,
					new TypeToken<ActionComment>() {
					});
			// This check runs after mActionComment is assigned. If getList() returns null, the
			// resulting NullPointerException is caught below and the parsed model is still
			// returned. The two log branches only record whether any comments came back.
			if (mActionComment != null
					&& mActionComment.getList().getComment() != null
					&& mActionComment.getList().getComment().size() > 0) {
				Log.e("AAAAAAAAAAAAAAAAAA-->", "AAAAAAAAAAAAAAAAAAAAAAA");
			} else {
				Log.e("BBBBBBBBBBBBBBBBBB-->", "BBBBBBBBBBBBBBBBBBBBBBB");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("getActionComment-->", "" + response);
		return mActionComment;
	}

	/**
	 * 发表活动评论
	 * 
	 * @param mContext
	 * @param AId
	 * @param MUID
	 * @param Content
	 */
	public static ActionComment commitContentForAction(Context mContext,
			String AId, String MUID, String Content) {

		if (adjustMovieLoginSuccess(mContext)) {
			return null;
		}
		ActionComment mActionComment = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "CommentForAction");
		params.put("AId", AId);
		params.put("MUID", Constant.MOVIE_MUID);
		params.put("Content", Content);
		String response = "";
		try {

			response = HttpClientPost.executePost(MOVIE_SERVER_URL, params,
					CONNECTIMEOUT, READTIMEOUT, "2");
			mActionComment = JSONUtils.fromJson(response,
					new TypeToken<ActionComment>() {
					});
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("commitContentForAction-->", "" + response);
		// A comment reward is claimed only when the reply carries at least one comment. Each step
		// of the chain is null-checked before the size test.
		if (mActionComment != null
				&& mActionComment.getList() != null
				&& mActionComment.getList().getComment() != null
				&& mActionComment.getList().getComment().size() > 0) {
			new Thread() {
				public void run() {
					getMovieReward("comment");
				};
			}.start();
		}
		return mActionComment;
	}

	/**
	 * 锁座下单
	 * 
	 * @param moblie
	 * @param seq
	 * @param seats
	 * @param locNo
	 * @param lineType
	 * @param AId
	 */
	public static MovieOrderModel createOrderWithSeat(Context mContext,
			String moblie, String seq, String seats, String locNo,
			String lineType, String AId) {

		if (adjustMovieLoginSuccess(mContext)) {
			return null;
		}
		MovieOrderModel movieBaseListModel = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "CreateOrderWithSeat");
		params.put("Mobile", moblie);
		params.put("SeqNo", seq);
		params.put("Seats", seats);
		params.put("LocNo", locNo);
		params.put("LineType", lineType);
		// The order is bound to the shared MUID. AId is put unconditionally, even when null.
		params.put("MUID", Constant.MOVIE_MUID);
		params.put("AId", AId);

		String response = "";
		try {
			response = HttpClientPost.executePost(MOVIE_SERVER_URL, params,
					CONNECTIMEOUT, READTIMEOUT, "2");
			// The reply is logged here and again after the try, so a successful call logs it
			// twice.
			Log.e("response createOrderWithSeat",
					new StringBuilder().append(response).toString());
			movieBaseListModel = JSONUtils.fromJson(response,
					new TypeToken<MovieOrderModel>() {
					});
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("createOrderWithSeat-->", "" + response);
		return movieBaseListModel;
	}

	/**
	 * Takes an order number and line type, the same pair that queryOrderDetail and
	 * confirmOrderWithSeat send. It needs no login check.
	 */
	public static UnLockSeatModel unLockSeat(String OrderNum, String lineType) {
		UnLockSeatModel movieBaseListModel = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "UnLockSeat");
		params.put("OrderNum", OrderNum);
		params.put("LineType", lineType);
		String response = "";
		try {
			response = HttpClientPost.executePost(MOVIE_SERVER_URL, params,
					CONNECTIMEOUT, READTIMEOUT, "2");
			movieBaseListModel = JSONUtils.fromJson(response,
					new TypeToken<UnLockSeatModel>() {
					});
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("unLockSeat-->", "" + response);
		return movieBaseListModel;
	}

	/**
	 * 查询订单详细信息，包括交易状态
	 * 
	 * @param OrderNum
	 */
	public static MovieQueryOrderDetailModel queryOrderDetail(String OrderNum,
			String lineType) {
		MovieQueryOrderDetailModel movieBaseListModel = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "QueryOrderDetail");
		params.put("OrderNum", OrderNum);
		params.put("LineType", lineType);
		String response = "";
		try {
			// Like createOrderWithSeat, this call logs the reply before parsing and again after
			// the try.
			response = HttpClientPost.executePost(MOVIE_SERVER_URL, params,
					CONNECTIMEOUT, READTIMEOUT, "2");
			Log.e("queryOrderDetail   ---> ",
					new StringBuilder().append(response).toString());
			movieBaseListModel = JSONUtils.fromJson(response,
					new TypeToken<MovieQueryOrderDetailModel>() {
					});
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("queryOrderDetail-->", "" + response);
		return movieBaseListModel;
	}

	/**
	 * 支付
	 * 
	 * @param OrderNum
	 */
	public static String getPayOrderByBypay(String OrderNum) {
		// Returns the raw reply text without parsing it. The result is "" when the post throws.
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "PayOrderByBypay");
		params.put("OrderNum", OrderNum);
		String response = "";
		try {
			response = HttpClientPost.executePost(MOVIE_SERVER_URL, params,
					CONNECTIMEOUT, READTIMEOUT, "2");
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("getPayOrderByBypay-->", "" + response);
		return response;
	}

	/**
	 * 支付
	 * 
	 * @param OrderNum
	 */
	public static MovieBaseListModel<MoviePayOrderByActionModel> payOrderByAction(
			String OrderNum) {
		MovieBaseListModel<MoviePayOrderByActionModel> movieBaseListModel = null;
		Map<String, String> params = new HashMap<String, String>();
		// There is no login check. The reply is parsed as a list model of
		// MoviePayOrderByActionModel, whereas getPayOrderByBypay returns raw text.
		params.put("method", "PayOrderByAction");
		params.put("OrderNum", OrderNum);
		String response = "";
		try {
			response = HttpClientPost.executePost(MOVIE_SERVER_URL, params,
					CONNECTIMEOUT, READTIMEOUT, "2");
			movieBaseListModel = JSONUtils.fromJson(response,
					new TypeToken<MovieBaseListModel<MoviePayOrderByActionModel>>() {
					});
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("queryOrderList-->", "" + response);
		return movieBaseListModel;
	}

	/**
	 * 查询订单
	 * 
	 * @param Start
	 * @param End
	 */
	public static MovieQueryOrderListModel queryOrderList(Context mContext,
			String Start, String End) {
		if (adjustMovieLoginSuccess(mContext)) {
			return null;
		}
		MovieQueryOrderListModel movieBaseListModel = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "QueryOrderList");
		// The shared MUID selects whose orders come back. Start and End are passed through without
		// defaults.
		params.put("MUID", Constant.MOVIE_MUID);
		params.put("Start", Start);
		params.put("End", End);
		String response = "";
		try {
			response = HttpClientPost.executePost(MOVIE_SERVER_URL, params,
					CONNECTIMEOUT, READTIMEOUT, "2");
			movieBaseListModel = JSONUtils.fromJson(response,
					new TypeToken<MovieQueryOrderListModel>() {
					});

		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("queryOrderList-->", "" + response);
		return movieBaseListModel;
	}

	/**
	 * Confirms a seat-locked order by number and line type, and parses the reply into the same
	 * model that queryOrderDetail uses. No login check runs. After logging, it always starts a
	 * thread posting the buy reward, whether or not the confirmation parsed.
	 */
	public static MovieQueryOrderDetailModel confirmOrderWithSeat(
			String OrderNum, String lineType) {
		MovieQueryOrderDetailModel movieBaseListModel = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "ConfirmOrderWithSeat");
		params.put("OrderNum", OrderNum);
		params.put("LineType", lineType);
		String response = "";
		try {
			response = HttpClientPost.executePost(MOVIE_SERVER_URL, params,
					CONNECTIMEOUT, READTIMEOUT, "2");
			movieBaseListModel = JSONUtils.fromJson(response,
					new TypeToken<MovieQueryOrderDetailModel>() {
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("confirmOrderWithSeat-->", "" + response);
		new Thread() {
			public void run() {
				getMovieReward("buy");
			}
		}.start();
		return movieBaseListModel;
	}

	/**
	 * 检查订单支付状态
	 * 
	 * @param OrderNum
	 */
	public static String checkOrderPaystatus(String OrderNum) {
		// This is the only movie call with no "method" key. The separate endpoint URL alone
		// selects the operation.
		Map<String, String> params = new HashMap<String, String>();
		params.put("OrderNum", OrderNum);
		String response = "";
		try {
			response = HttpClientPost.executePost(MOVIE_ALIWAP_WAP, params,
					CONNECTIMEOUT, READTIMEOUT, "2");
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("checkOrderPaystatus-->", "" + response);
		// Tests the digits 0 to 9 in that order and returns the first one found anywhere in the
		// reply text. For example, a reply containing both 3 and 7 yields "3". A reply with no
		// digit at all, including the "" left by a failed post, yields "1".
		return response.contains("0") ? "0"
				: response.contains("1") ? "1" : response.contains("2") ? "2"
						: response.contains("3") ? "3" : response
								.contains("4") ? "4" : response.contains("5") ? "5"
								: response.contains("6") ? "6" : response
										.contains("7") ? "7" :

								response.contains("8") ? "8" : response
										.contains("9") ? "9" : "1";
	}

	/***************************** 此处是积分和现金接口 *****************************/

	/**
	 * currency：消费金额 appid：应用id order_sn：订单号
	 */
	public static void makeCurrency(String currency, String appid,
			String order_sn) {
		// Nothing is sent when the user id text is empty. The same guard opens each of the four
		// ucenter methods in this class.
		if (TextUtils.isEmpty(String.valueOf(Constant.userId)))
			return;
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", String.valueOf(Constant.userId));
		params.put("currency", currency);
		params.put("appid", appid);
		params.put("order_sn", order_sn);
		// The signature covers uid, currency, appid and order_sn joined with no separator. For
		// example, uid 42, currency 10, appid 3 and order_sn A1 sign the text "42103A1".
		params.put(
				"sign",
				MD5HashUtil
						.sign(String
								.valueOf(String.valueOf(Constant.userId)
										+ currency + appid + order_sn)));
		String response = "";
		try {
			// The path is appended directly to Constant.IP with no leading slash, so Constant.IP
			// must end with one for the address to join correctly.
			response = HttpClientPost.executePost(Constant.IP
					+ "ucenter/currency/makecurrency", params, CONNECTIMEOUT,
					READTIMEOUT, "2");
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("makeCurrency-->", "" + response);
	}

	/**
	 * 创建订单 order_amount：消费金额 source：来源appid
	 * source_order_title：订单标题 source_order_sn：订单号
	 */
	public static void createOrder(String order_status, String pay_status,
			String order_amount, String source, String source_order_title,
			String source_order_sn) {

		if (TextUtils.isEmpty(String.valueOf(Constant.userId)))
			return;
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", String.valueOf(Constant.userId));
		params.put("order_status", order_status);
		params.put("pay_status", pay_status);
		params.put("order_amount", order_amount);
		params.put("source", source);
		params.put("source_order_title", source_order_title);
		params.put("source_order_sn", source_order_sn);
		// Unlike makeCurrency, only the uid is signed here. The order fields are sent but are not
		// part of the signed text.
		params.put("sign", MD5HashUtil.sign(String.valueOf(Constant.userId)));
		String response = "";
		try {
			response = HttpClientPost.executePost(Constant.IP
					+ "ucenter/order/create", params, CONNECTIMEOUT,
					READTIMEOUT, "2");
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("createOrder-->", "" + response);
	}

	/**
	 * 更新订单 source：来源appid source_order_sn：订单号
	 */
	public static void updateOrder(String source, String source_order_sn,
			String order_status, String pay_status) {

		if (TextUtils.isEmpty(String.valueOf(Constant.userId)))
			return;
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", String.valueOf(Constant.userId));
		params.put("source", source);
		params.put("source_order_sn", source_order_sn);
		params.put("order_status", order_status);
		params.put("pay_status", pay_status);
		// As in createOrder, the signature covers only the uid, while source, order number and
		// both statuses travel outside it.
		params.put("sign", MD5HashUtil.sign(String.valueOf(Constant.userId)));
		String response = "";
		try {
			response = HttpClientPost.executePost(Constant.IP
					+ "ucenter/order/update", params, CONNECTIMEOUT,
					READTIMEOUT, "2");
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("updateOrder-->", "" + response);
	}

	/**
	 * 领取积分奖励 action：如 login（登陆）、buy（购买）、comment（评论）
	 */
	public static void getMovieReward(String action) {
		if (TextUtils.isEmpty(String.valueOf(Constant.userId)))
			return;
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", String.valueOf(Constant.userId));
		params.put("action", action);
		// The signed text is the uid followed directly by the action. For example, uid 42 with
		// action comment signs "42comment".
		params.put("sign", MD5HashUtil.sign(new StringBuilder().append(
				String.valueOf(Constant.userId)).append(action).toString()));
		String response = "";
		try {
			response = HttpClientPost.executePost(Constant.IP
					+ "ucenter/credit/getmoviereward", params, CONNECTIMEOUT,
					READTIMEOUT, "2");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The reply is only logged, and the method returns nothing. Callers get no indication
		// whether the credit was granted.
		Log.e("getMovieReward-->", "" + response);
	}

	/**
	 * Confirms a deposit for an order by posting OrderNum, AId and the user id text to the movie
	 * server, with no login check. When ISPAY is true, the password is added after passing it
	 * through MD5HashUtil.sign. Otherwise no pwd key is sent at all.
	 */
	public static ConfirmDepositModel getConfirmDeposit(Context mContext,
			String OrderNum, String AId, boolean ISPAY, String pwd) {
		ConfirmDepositModel depositStr = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", "ConfirmDeposit");
		params.put("OrderNum", OrderNum);
		params.put("AId", AId);
		params.put("uid", String.valueOf(Constant.userId));
		if (ISPAY) {
			params.put("pwd", MD5HashUtil.sign(pwd));
		}
		String response = "";
		try {
			response = HttpClientPost.executePost(MOVIE_SERVER_URL, params,
					CONNECTIMEOUT, READTIMEOUT, "2");
			// A failed post or parse leaves depositStr null, and that null is what the caller
			// receives.
			depositStr = JSONUtils.fromJson(response,
					new TypeToken<ConfirmDepositModel>() {
					});
		} catch (Exception e) {
			e.printStackTrace();
		}

		Log.e("getConfirmDeposit--->", response);
		return depositStr;
	}
}
