// Stand-in for the AdMob SDK's ad request, which no registry here serves: it keeps what GLGame
// puts into it, and nothing is sent anywhere.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest
{
	final boolean childDirected;
	final Bundle extras;

	private AdRequest(Builder builder)
	{
		childDirected = builder.childDirected;
		extras = builder.extras;
	}

	public static class Builder
	{
		private boolean childDirected;
		private Bundle extras = new Bundle();

		public Builder tagForChildDirectedTreatment(boolean tag)
		{
			childDirected = tag;
			return this;
		}

		public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle bundle)
		{
			extras.putBundle(adapter.getName(), bundle);
			return this;
		}

		public AdRequest build()
		{
			return new AdRequest(this);
		}
	}
}
