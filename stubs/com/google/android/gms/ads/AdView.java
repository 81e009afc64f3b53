// Stand-in for the AdMob SDK's banner view, which no registry here serves: an empty view of the
// banner's size; a load reports onAdLoaded at once, as no ad server is reached.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View
{
	private AdListener listener;

	public AdView(Context context)
	{
		super(context);
	}

	public void setAdUnitId(String id)
	{
	}

	public void setAdSize(AdSize size)
	{
		setMinimumWidth(size.width);
		setMinimumHeight(size.height);
	}

	public void setAdListener(AdListener l)
	{
		listener = l;
	}

	public void loadAd(AdRequest request)
	{
		if(listener != null) listener.onAdLoaded();
	}

	public void pause()
	{
	}

	public void resume()
	{
	}

	public void destroy()
	{
		listener = null;
	}
}
