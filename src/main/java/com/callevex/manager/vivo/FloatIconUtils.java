/*
 * Loads a vivo floating icon ad and shows it on the current Activity as soon as it is ready,
 * recording the request, show and click with AdReqUtils; failures are only logged.
 */
package com.callevex.manager.vivo;

import android.app.Activity;
import android.util.Log;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;

public class FloatIconUtils {

	private Activity activity;
	/**
	 * Single shared instance; getInstance points it at the latest Activity.
	 */
	public static FloatIconUtils floatIconUtils;
	public static String TAG ="Vivo_BannerUtils";
	private UnifiedVivoFloatIconAd unifiedVivoFloaticonAd;

	public FloatIconUtils(Activity activity) {
		this.activity = activity;		
	}

	public static FloatIconUtils getInstance(Activity activity) {
		if (floatIconUtils == null)
			floatIconUtils = new FloatIconUtils(activity);
		floatIconUtils.activity = activity;
		return floatIconUtils;
	}

	/**
	 * Every call destroys the earlier icon ad, then builds and loads a new one.
	 */
	public void setFloatIcon(String codeid){
		destroy();
		AdParams adParams = new AdParams.Builder(codeid).build();
		unifiedVivoFloaticonAd = new UnifiedVivoFloatIconAd(activity, adParams, new UnifiedVivoFloatIconAdListener() {
			@Override
			public void onAdShow() {
				AdReqUtils.getInstance().setRecord(AdType.floaticon, AdType.show, AdType.unknown);
			}

			@Override
			public void onAdFailed(VivoAdError vivoAdError) {
				Log.e("==============",vivoAdError.toString());
			}

			@Override
			public void onAdReady() {
				// Shown on whichever Activity getInstance last set, which can differ from the one
				// current when loading began.
				unifiedVivoFloaticonAd.showAd(activity);
			}

			@Override
			public void onAdClose() {

			}

			@Override
			public void onAdClick() {
				AdReqUtils.getInstance().setRecord(AdType.floaticon, AdType.onclick, AdType.unknown);
			}
		});
		unifiedVivoFloaticonAd.loadAd();
		// The request is recorded after loadAd has been started.
		AdReqUtils.getInstance().setRecord(AdType.floaticon, AdType.request, AdType.unknown);
	}

   /**
    * Does nothing until the first setFloatIcon, while the field is still null.
    */
   public void destroy(){
	   if(unifiedVivoFloaticonAd!=null) unifiedVivoFloaticonAd.destroy();
   }
}
