// Stand-in for the icon-ad SDK's loader, which no registry here serves: SpidersolActivity only
// starts and stops it, and never creates one.
package jp.maru.mrd;

public class IconLoader<T>
{
	private boolean loading;

	public void startLoading()
	{
		loading = true;
	}

	public void stopLoading()
	{
		loading = false;
	}
}
