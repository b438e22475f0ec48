package quametor.com;

import android.content.DialogInterface;

/**
 * Cancel in the language dialog: the dialog closes and the choice stays as it was.
 */
class EmptyDialogClickListener implements DialogInterface.OnClickListener {
	final AsoActivity activity;

	EmptyDialogClickListener(AsoActivity activity) {
		this.activity = activity;
	}

	/**
	 * Doing nothing leaves selectedLanguageIndex as it was before the dialog.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
