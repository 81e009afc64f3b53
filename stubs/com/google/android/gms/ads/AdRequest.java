// Stand-in for the AdMob SDK's ad request, which no registry here serves: nothing is sent
// anywhere, so the request's tags and extras are not kept.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest
{
	private AdRequest()
	{
	}

	public static class Builder
	{
		public Builder tagForChildDirectedTreatment(boolean tag)
		{
			return this;
		}

		public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle bundle)
		{
			return this;
		}

		public AdRequest build()
		{
			return new AdRequest();
		}
	}
}
