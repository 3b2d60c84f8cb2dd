/*
 * Listener for download state changes, with state codes, mode codes and a no-op EMPTY instance.
 */
package app.download.state;

public interface DownloadStateListener {

	int STATE_NONE = 0;
	int STATE_DOWNLOADING = 1;
	int STATE_PAUSED = 2;

	/**
	 * Mode codes overlap the state codes in value, since MODE_SINGLE and STATE_DOWNLOADING are
	 * both 1, so the two sets must not be mixed.
	 */
	int MODE_SINGLE = 1;
	int MODE_MULTI = 2;

	DownloadStateListener EMPTY = new DownloadStateListener() {
		@Override
		public void onStateChanged(int state) {

		}
	};

	/**
	 * 状态改变回调
	 * @param state 状态
	 */
	void onStateChanged(int state);

}
