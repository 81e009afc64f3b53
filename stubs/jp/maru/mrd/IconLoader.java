// Stand-in for the icon-ad SDK's loader, which no registry here serves: SpidersolActivity only
// starts and stops it, and never creates one.
package jp.maru.mrd;

public class IconLoader<T>
{
	public void startLoading()
	{
	}

	public void stopLoading()
	{
	}
}
