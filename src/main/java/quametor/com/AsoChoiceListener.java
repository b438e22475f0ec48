package quametor.com;

import android.content.DialogInterface;

/**
 * A tap in the language list remembers that language until OK or Cancel.
 */
class AsoChoiceListener implements DialogInterface.OnClickListener {
	final AsoActivity activity;

	AsoChoiceListener(AsoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the pending pick changes; LanguageChooseListener applies it on OK.
		activity.savedLanguageIndex = which;
	}
}
