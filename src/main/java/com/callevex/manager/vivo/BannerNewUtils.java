/*
 * Shows a vivo unified banner at the bottom of a caller's container, wrapped in a RelativeLayout
 * that is static and shared by every call. setBannerView releases any earlier ad, builds one with
 * a 15-second refresh interval and loads it; onAdReady moves the ad view into that wrapper and the
 * wrapper into the container. When the user closes the banner, a delayed runnable asks
 * SdkManager.showBanner for a new one, and destroy cancels that runnable, releases the ad and
 * empties both layouts.
 */
package com.callevex.manager.vivo;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.callevex.manager.RecordAd;
import com.callevex.manager.SdkManager;
import com.callevex.sdk.Configure;
import com.callevex.video.common.LogUtils;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;

public class BannerNewUtils {

	private Activity activity;
	/**
	 * Created once, in the first getInstance call, with the first Activity passed in.
	 */
	private static RelativeLayout bannerLayout;
	public static BannerNewUtils bannerUtils;
	public static String TAG ="Vivo_BannerUtils";
	private int errornum=0;
	private UnifiedVivoBannerAd mVivoBanner;
	private View adView;
	Handler handler = new Handler();
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Removing its own callbacks drops any other pending copy before handing off.
			if(handler!=null) handler.removeCallbacks(runnable);
			SdkManager.getInstance().showBanner();
		}
	};
	public BannerNewUtils(Activity activity) {
		this.activity = activity;		
	}

	public static BannerNewUtils getInstance(Activity activity) {
		if (bannerUtils == null) {
			bannerUtils = new BannerNewUtils(activity);
			bannerLayout = new RelativeLayout(activity);
			bannerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		}
		bannerUtils.activity = activity;
		return bannerUtils;
	}

	public void setBannerView(String mCodeId,final ViewGroup viewGroup){
		if(mVivoBanner!=null) {
			mVivoBanner.destroy();
			mVivoBanner = null;
		}
		RecordAd.record(activity, RecordAd.Type.Banner, RecordAd.Action.req);
		AdParams.Builder builder = new AdParams.Builder(mCodeId);
		builder.setRefreshIntervalSeconds(15);
		mVivoBanner = new UnifiedVivoBannerAd(activity, builder.build(), new UnifiedVivoBannerAdListener() {
			@Override
			public void onAdShow() {
				errornum = 0;
				AdReqUtils.getInstance().setRecord(AdType.banner, AdType.show, AdType.unknown);
				RecordAd.record(activity, RecordAd.Type.Banner, RecordAd.Action.show);
			}

			@Override
			public void onAdFailed(VivoAdError vivoAdError) {
				Log.e(TAG,"Banner广告错误"+vivoAdError);
				RecordAd.record(activity, RecordAd.Type.Banner, RecordAd.Action.fail);
				// Only the first three failures since the last shown ad call showBanner: errornum
				// 0, 1 and 2 pass, 3 does not; onAdShow resets it.
				if(errornum<3) SdkManager.getInstance().showBanner();
				errornum++;
			}

			@Override
			public void onAdReady(View view) {
				adView = view;
				if(adView != null) {
					// Both containers are emptied, and bannerLayout taken from the container it was
					// last in, so that addView never gets a bannerLayout that already has a parent.
					bannerLayout.removeAllViews();
					if(bannerLayout.getParent()!=null) ((ViewGroup) bannerLayout.getParent()).removeView(bannerLayout);
					viewGroup.removeAllViews();
					try {
						FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.WRAP_CONTENT);
						layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
						bannerLayout.addView(adView);
						// If either add throws, the error is only logged and the container stays
						// empty.
						viewGroup.addView(bannerLayout, layoutParams);
					}catch (Exception e) {
						LogUtils.log(e.getMessage());
					}
				}
				RecordAd.record(activity, RecordAd.Type.Banner, RecordAd.Action.ready);
			}

			@Override
			public void onAdClick() {
				AdReqUtils.getInstance().setRecord(AdType.banner, AdType.onclick, AdType.unknown);
				RecordAd.record(activity, RecordAd.Type.Banner, RecordAd.Action.click);
			}

			@Override
			public void onAdClose() {
				int reftime = Configure.getInt(activity,"refTime");
				// A refTime below 1 falls back to 15 seconds before the next banner is requested.
				if(reftime < 1) reftime = 15;
				if(handler!=null) handler.postDelayed(runnable, reftime*1000);
			}
		});
		AdReqUtils.getInstance().setRecord(AdType.banner, AdType.request, AdType.unknown);
		mVivoBanner.loadAd();
	}



	public void destroy(ViewGroup group) {
		if(handler!=null) handler.removeCallbacks(runnable);
		if(mVivoBanner!=null) {
			mVivoBanner.destroy();
			mVivoBanner = null;
		}
		adView = null;
		// Uses the static bannerLayout made by getInstance, and group must be non-null here.
		bannerLayout.removeAllViews();
		group.removeAllViews();
	}

}
