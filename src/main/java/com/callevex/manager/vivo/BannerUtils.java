/*
 * Shows a vivo banner from the older VivoBannerAd API at the bottom of a caller's container,
 * wrapped in a static RelativeLayout shared by all calls. Unlike the unified version, the ad view
 * is taken right after constructing the ad rather than from a ready callback, and closing the
 * banner requests nothing new. Requests, shows and clicks are recorded, and failures hand off to
 * SdkManager.showBanner.
 */
package com.callevex.manager.vivo;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.callevex.manager.RecordAd;
import com.callevex.manager.SdkManager;
import com.callevex.video.common.LogUtils;
import com.vivo.mobilead.banner.BannerAdParams;
import com.vivo.mobilead.banner.VivoBannerAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;

public class BannerUtils {

	private Activity activity;
	public static BannerUtils bannerUtils;
	public static String TAG ="Vivo_BannerUtils";
	private int errornum=0;
	/**
	 * Made only in the first getInstance call; setBannerView and destroy rely on it.
	 */
	private static RelativeLayout bannerLayout;
	private VivoBannerAd mVivoBanner;

	public BannerUtils(Activity activity) {
		this.activity = activity;		
	}

	public static BannerUtils getInstance(Activity activity) {
		if (bannerUtils == null) {
			bannerUtils = new BannerUtils(activity);
			bannerLayout = new RelativeLayout(activity);
			bannerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		}
		bannerUtils.activity = activity;
		return bannerUtils;
	}

	public void setBannerView(String mCodeId, final ViewGroup group){
		if(mVivoBanner!=null) {
			mVivoBanner.destroy();
			mVivoBanner = null;
		}
		RecordAd.record(activity, RecordAd.Type.Banner, RecordAd.Action.req);
		BannerAdParams.Builder builder = new BannerAdParams.Builder(mCodeId);
		builder.setRefreshIntervalSeconds(15);
		mVivoBanner = new VivoBannerAd(activity, builder.build(), new IAdListener() {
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
				// The first three failures since the last show call showBanner (errornum 0 to 2);
				// later ones only log until onAdShow resets the count.
				if(errornum<3) SdkManager.getInstance().showBanner();
				errornum++;
			}

			@Override
			public void onAdReady() {
				RecordAd.record(activity, RecordAd.Type.Banner, RecordAd.Action.ready);
			}

			@Override
			public void onAdClick() {
				AdReqUtils.getInstance().setRecord(AdType.banner, AdType.onclick, AdType.unknown);
				RecordAd.record(activity, RecordAd.Type.Banner, RecordAd.Action.click);
			}

			@Override
			public void onAdClosed() {

			}
		});
		AdReqUtils.getInstance().setRecord(AdType.banner, AdType.request, AdType.unknown);
		// The view is read right after construction; if it is null, nothing is attached and the
		// container keeps its old content.
		View adView = mVivoBanner.getAdView();
		if(adView != null) {
		    // Both are cleared, and bannerLayout taken from the container it was last in, because it
		    // is shared and static; adding it again while it still has a parent would throw.
		    bannerLayout.removeAllViews();
			if(bannerLayout.getParent()!=null) ((ViewGroup) bannerLayout.getParent()).removeView(bannerLayout);
			group.removeAllViews();
			try {
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				// A zero bottom margin with bottom gravity places the wrapper against the
				// container's bottom edge.
				layoutParams.bottomMargin = 0;
				layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
				bannerLayout.addView(adView);
				group.addView(bannerLayout, layoutParams);
			}catch (Exception e) {
				LogUtils.log(e.getMessage());
			}
		}


	}



	/**
	 * Unlike the unified version there is no timer to cancel; group must be non-null.
	 */
	public void destroy(ViewGroup group) {
		if(mVivoBanner!=null) {
			mVivoBanner.destroy();
			mVivoBanner = null;
		}
		bannerLayout.removeAllViews();
		group.removeAllViews();
	}

}
