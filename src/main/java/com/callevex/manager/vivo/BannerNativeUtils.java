/*
 * Shows one native ad at a time as a bottom banner inside a caller's container, rotating through a
 * list of placement ids and reloading on a timer. setBannerView stores the container and id list
 * and starts setBannerNative, which cancels the pending reload, empties the container, picks the
 * next id, schedules itself again and starts a load. A loaded ad goes to setBanner, which inflates
 * the banner layout, fills it and puts it in the container; a failed load tries the next id or
 * hands off to SdkManager.showBanner. The handler, runnable and both counters are shared by every
 * round on the single instance.
 */
package com.callevex.manager.vivo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ly.common.utils.ScreenUtils;
import com.ly.http.HttpUtils;
import com.callevex.manager.RecordAd;
import com.callevex.manager.SdkManager;
import com.callevex.nativead.common.net.BitmapCacheCallbackImpl;
import com.callevex.sdk.Configure;
import com.callevex.util.Utils;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;

import java.util.ArrayList;
import java.util.List;

public class BannerNativeUtils {
	private Activity activity;
	private List<String> bannerlist = new ArrayList<String>();
	private ViewGroup mviewGroup;
	private VivoNativeAd vivoNativeAd;
	/**
	 * Grows by one per load from the list; the id used is bannernum modulo the list size, so with
	 * three ids the loads go to id 0, 1, 2, then 0 again.
	 */
	private int bannernum=0;
	/**
	 * Failures since the last successful load; reset in onADLoaded and compared with the list size
	 * in onNoAD.
	 */
	private int errornum=0;
	private String nativeid;
	public static BannerNativeUtils bannerUtils;
	public static String TAG ="Vivo_BannerUtils";
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			setBannerNative();
		}
	};
	/**
	 * Created with no Looper argument, so it posts to the thread that built the instance.
	 */
	Handler handler = new Handler();
	public BannerNativeUtils(Activity activity) {
		this.activity = activity;		
	}

	/**
	 * One instance for the process; each call points it at the Activity passed in.
	 */
	public static BannerNativeUtils getInstance(Activity activity) {
		if (bannerUtils == null)
			bannerUtils = new BannerNativeUtils(activity);
		bannerUtils.activity = activity;
		return bannerUtils;
	}

	public void setBannerView(ViewGroup bannerLayout,List<String> list){
		this.mviewGroup = bannerLayout;
		this.bannerlist = list;
		setBannerNative();
	}
	public void setBannerNative() {
		// Clearing first cancels the reload posted by the previous round, so only one timer is
		// pending, and removes the old banner before the new one arrives.
		destroy(mviewGroup);
		if(bannerlist.size()>0) {
			nativeid = bannerlist.get(this.bannernum%bannerlist.size());
			bannernum ++;
		}else {
			nativeid = Configure.getIdModel("vivo").getNativeid();
		}
		int reftime = Configure.getInt(activity,"refTime");
		// A refTime below 1 falls back to 15, giving a 15000 ms delay before the next round.
		if(reftime < 1) reftime = 15;
		handler.postDelayed(runnable, reftime*1000);
		NativeAdParams.Builder builder = new NativeAdParams.Builder(nativeid);
		vivoNativeAd = new VivoNativeAd(activity, builder.build(), new NativeAdListener() {
			@Override
			public void onADLoaded(List<NativeResponse> list) {
				RecordAd.record(activity, RecordAd.Type.Banner, RecordAd.Action.ready);
				errornum = 0;
				if (!list.isEmpty()) {
					// Only the first response in the list is shown.
					final NativeResponse adItem = list.get(0);
					// 素材类型4不展示
					if (null != adItem && adItem.getMaterialMode() != 4) {
						setBanner(adItem, mviewGroup);
					}
				}
			}

			@Override
			public void onNoAD(AdError adError) {
				RecordAd.record(activity, RecordAd.Type.Banner, RecordAd.Action.fail);
				Log.e(TAG,"原生广告获取失败"+adError.toString());
				// With three ids, failures 1 and 2 retry with the next id, failures 3 and 4 call
				// SdkManager.showBanner and stop the timer, and later ones do nothing.
				errornum ++;
				if(bannerlist.size()>0) {
					if(errornum < bannerlist.size()) {
						setBannerNative();
					}else if(errornum < bannerlist.size()+2) {
						SdkManager.getInstance().showBanner();
						handler.removeCallbacks(runnable);
					}
				}else {
					// With an empty list, the first four failures call showBanner; the timer is
					// stopped on every failure.
					if(errornum < 5) SdkManager.getInstance().showBanner();
					handler.removeCallbacks(runnable);
				}
			}

			@Override
			public void onClick(NativeResponse nativeResponse) {
				AdReqUtils.getInstance().setRecord(AdType.nativebanner, AdType.onclick, AdType.unknown);
				RecordAd.record(activity, RecordAd.Type.Banner, RecordAd.Action.click);
			}

			@Override
			public void onAdShow(NativeResponse nativeResponse) {
			}
		});
		vivoNativeAd.loadAd();
		AdReqUtils.getInstance().setRecord(AdType.nativebanner, AdType.request, AdType.unknown);
		RecordAd.record(activity, RecordAd.Type.Banner, RecordAd.Action.req);
	}

	private void setBanner(final NativeResponse adResponse, ViewGroup groups){
		int bannerh = Configure.getInt(activity,"bannerh");
		// A bannerh below 1 falls back to 72 dp, which dp2px turns into pixels for the banner's
		// height, anchored to the bottom.
		if(bannerh < 1) bannerh = 72;
		int bannershowh = ScreenUtils.dp2px(activity, bannerh);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,bannershowh);
		layoutParams.gravity = Gravity.BOTTOM;

		LayoutInflater inflater = activity.getLayoutInflater();
		// The layout and view ids are looked up by name at run time through Utils, so the layout
		// must define each of these names.
		View view =  inflater.inflate(Utils.getId(activity,"layout","native_banner"), null);

		VivoNativeAdContainer adContainer= view.findViewById(Utils.getfindId(activity,"native_banner_vivolay"));
		ImageView bt_close = view.findViewById(Utils.getfindId(activity,"native_banner_close"));
		ImageView img = view.findViewById(Utils.getfindId(activity,"native_banner_img"));
		TextView tv_title = view.findViewById(Utils.getfindId(activity,"native_banner_title"));
		TextView tv_desc = view.findViewById(Utils.getfindId(activity,"native_banner_details"));
		TextView tv_action = view.findViewById(Utils.getfindId(activity,"native_banner_comeon"));
		// The image is downloaded only when the response has at least one URL, and only the first
		// is used; the text below is set without waiting for it.
		if(adResponse.getImgUrl()!=null && adResponse.getImgUrl().size()>0) {
			int width = ScreenUtils.getVisibleFrameWidth(activity);
			//开始下载
			HttpUtils.getInstance()
					.get(adResponse.getImgUrl().get(0))
					.enqueue(new BitmapCacheCallbackImpl(activity,adResponse.getImgUrl().get(0), width, width) {
						@Override
						public void onSuccess(Bitmap result) {
							img.setImageBitmap(result);
						}

						@Override
						public void onFail(String reason) {
						}

						@Override
						public void onLoading(long totals, long current) {

						}
					});
		}
		String tvtitle = "";
		if (adResponse.getTitle() != null) {
			tvtitle = adResponse.getTitle();
		}
		tv_title.setText(tvtitle);

		String tvdesc = "";
		if (adResponse.getDesc() != null) {
			tvdesc = adResponse.getDesc();
		}
		tv_desc.setText(tvdesc);

		bt_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing empties the whole container but leaves the reload timer running.
				if (groups != null) {
					groups.removeAllViews();
				}
			}
		});

		// APP status 1 selects banner_typ2, 0 selects banner_typ1, and any other value
		// banner_typ3.
		switch (adResponse.getAPPStatus()) {
			case 1:
				tv_action.setText(Utils.getStringId(activity,"banner_typ2"));
				break;
			case 0:
				tv_action.setText(Utils.getStringId(activity,"banner_typ1"));
				break;
			default:
				tv_action.setText(Utils.getStringId(activity,"banner_typ3"));
		}

		RecordAd.record(activity, RecordAd.Type.Banner, RecordAd.Action.show);
		AdReqUtils.getInstance().setRecord(AdType.nativebanner, AdType.show, AdType.unknown);
		adResponse.registerView(adContainer, null, tv_action);
		// With a null container the banner is built and recorded as shown but never attached.
		if (groups != null) {
			groups.removeAllViews();
			groups.addView(view,layoutParams);
		}
	}

	/**
	 * Called at the start of every round as well as by callers; stops the pending reload and
	 * empties the container, which may be null.
	 */
	public void destroy(ViewGroup groups) {
		if(handler!=null) handler.removeCallbacks(runnable);
		if (groups != null) {
			groups.removeAllViews();
		}
	}

}
