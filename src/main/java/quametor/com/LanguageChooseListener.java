package quametor.com;

import android.content.DialogInterface;

/**
 * OK in the language dialog makes the tapped language the chosen one.
 */
class LanguageChooseListener implements DialogInterface.OnClickListener {
	final AsoActivity activity;

	LanguageChooseListener(AsoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only OK applies the pick, so a tap followed by Cancel leaves the choice unchanged.
		activity.selectedLanguageIndex = activity.savedLanguageIndex;
	}
}
