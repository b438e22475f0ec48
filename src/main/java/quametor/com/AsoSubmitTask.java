/*
 * Sends one ASO submission and reports the outcome on the UI thread. The constructor fixes the
 * seven texts in order: five titles, then the short description, then the long description.
 * createRequest puts the device id, the task id from AsoActivity.taskConfig and the chosen
 * language before them, and the full name and email after them. ApiTask runs the exchange on a
 * worker thread, so onResponse posts a ResultRunnable to show the dialog, and onError goes through
 * BaseActivity.showToastOnUiThread.
 */
package quametor.com;

import unnamed.ApiPacketReader;
import unnamed.ApiPacketWriter;
import unnamed.ApiTask;
import unnamed.CustomAlertDialog;
import unnamed.PrefHelper;

/**
 * Sends the texts of one ASO task to the ASO server and shows its answer.
 */
class AsoSubmitTask extends ApiTask {
	private final AsoActivity activity;
	private final String[] texts;

	AsoSubmitTask(AsoActivity activity, String host, int port, String title1, String title2, String title3,
			String title4, String title5, String shortDescription, String longDescription) {
		super(host, port);
		this.activity = activity;
		this.texts = new String[] {title1, title2, title3, title4, title5, shortDescription, longDescription};
	}

	@Override
	public void onStart() {
	}

	@Override
	public ApiPacketWriter createRequest() {
		ApiPacketWriter request = new ApiPacketWriter((short) 1661);
		request.writeLong(PrefHelper.getLong(activity, "DEVICE_ID"));
		request.writeInt(AsoActivity.taskConfig.id);
		// selectedLanguageIndex must already be a valid index into languageNames, or this throws
		// ArrayIndexOutOfBoundsException on the worker thread.
		request.writeString(AsoActivity.languageNames[activity.selectedLanguageIndex]);
		for (String text : texts)
			request.writeString(text);
		request.writeString(activity.fullName);
		request.writeString(activity.contactEmail);
		return request;
	}

	@Override
	public void onResponse(ApiPacketReader reader) {
		// A body that is too short reads as false and null, so the user sees the fail title with a
		// null message.
		boolean accepted = reader.readBoolean();
		String message = reader.readString();
		if (accepted)
			PrefHelper.put(activity, "GOOGLE_PLAY_ASO_LAST_PACKAGENAME_ASO" + AsoActivity.taskConfig.packageName, true);
		activity.runOnUiThread(new ResultRunnable(activity.getString(accepted
				? R.string.asoscreen___title_submit_succeed : R.string.asoscreen___title_submit_fail), message));
	}

	@Override
	public void onError() {
		BaseActivity.showToastOnUiThread(activity.getString(R.string.network_error));
	}

	static class ResultRunnable implements Runnable {
		private final String title;
		private final String message;

		ResultRunnable(String title, String message) {
			this.title = title;
			this.message = message;
		}

		@Override
		public void run() {
			new CustomAlertDialog(title, message).show();
		}
	}
}
