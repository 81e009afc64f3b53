// Stand-in for the AdMob mediation adapter, which no registry here serves: GLGame only names its
// class when it adds the network extras to an ad request.
package com.google.ads.mediation.admob;

public class AdMobAdapter
{
}
