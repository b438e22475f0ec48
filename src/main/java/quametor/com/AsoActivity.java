/*
 * Runs a task form where the user enters five titles, a short and a long description, and contact
 * details, picks a language in a dialog, and submits. The static taskConfig supplies the reward
 * amounts shown when the screen opens. onCreate binds the fields, fills the language arrays and
 * restores the stored contact name and email. onClick saves the contact data, checks that a
 * language was chosen and that every text field has content, then starts an AsoSubmitTask. The
 * language dialog reads localizedLanguageNames and selectedLanguageIndex and hands this activity
 * to its listeners. Two static helpers format a packed IPv4 value and a millisecond timestamp.
 */
package quametor.com;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

import unnamed.AsoOffer;
import unnamed.PrefHelper;

public class AsoActivity extends BaseActivity {
	
	/**
	 * Must be assigned before this activity is created, because onCreate reads earnMoney and
	 * bonusMoney with no null check. Both are divided by 1000f for display, so an earnMoney of
	 * 2500 is shown as "2.5USD".
	 */
	public static AsoOffer taskConfig;
	
	EditText titleName1;
	EditText titleName2;
	EditText titleName3;
	EditText titleName4;
	EditText titleName5;
	EditText shortDescription;
	EditText longDescription;
	
	String fullName;
	private EditText fullNameField;

	String contactEmail;
	private EditText contactEmailField;
	
	/**
	 * -1 means no language is chosen yet; the submit branch refuses to continue while it is -1.
	 */
	int selectedLanguageIndex;
	int savedLanguageIndex;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_aso);
		// Shows the ad banner inside the layout's ads container before the form fields are bound.
		BroadcastProcess.showBanner(findViewById(R.id.linerlayout_ads), current);
		
		// Has to run before the language dialog opens, since that dialog takes
		// localizedLanguageNames as its item list.
		fillLanguageNames();

		titleName1 = (EditText) findViewById(R.id.asoscreen___edittext_title_name_1);
		titleName2 = (EditText) findViewById(R.id.asoscreen___edittext_title_name_2);
		titleName3 = (EditText) findViewById(R.id.asoscreen___edittext_title_name_3);
		titleName4 = (EditText) findViewById(R.id.asoscreen___edittext_title_name_4);
		titleName5 = (EditText) findViewById(R.id.asoscreen___edittext_title_name_5);
		shortDescription = (EditText) findViewById(R.id.asoscreen___edittext_short_description);
		longDescription = (EditText) findViewById(R.id.asoscreen___edittext_long_description);
		fullNameField = (EditText) findViewById(R.id.asoscreen___edittext_contact_fullname);
		contactEmailField = (EditText) findViewById(R.id.asoscreen___edittext_contact_email);
		
		// Passed as the checked item to setSingleChoiceItems, where -1 leaves every row unchecked.
		selectedLanguageIndex = -1;//default
		savedLanguageIndex = -1;//default
		
		((TextView) findViewById(R.id.asoscreen___textview_money)).setText(Html
				.fromHtml(getString(R.string.asoscreen___textview_task_money)
						+ " " + taskConfig.earnMoney / 1000f + "USD"));
		
		((TextView) findViewById(R.id.asoscreen___textview_bonus)).setText(Html
				.fromHtml(getString(R.string.asoscreen___textview_task_bonus)
						+ " " + taskConfig.bonusMoney / 1000f + "USD"));
		
		// A stored value is copied into its field only when it is non-null, so a first visit keeps
		// the field as the layout defines it.
		fullName = PrefHelper.getString(current, "FULLNAME");
        if(fullName != null)
        	fullNameField.setText(fullName);
                
        contactEmail = PrefHelper.getString(current, "CONTACT_EMAIL");
        if(contactEmail != null)
        	contactEmailField.setText(contactEmail);
		
		// Prompts for the language choice straight away, because submitting is blocked until one
		// is made.
		showToast(getString(R.string.asoscreen___button_choose_language));
	}

	@Override
	public void onBackPressed() {
		// The default back handling runs first, and then navigation continues to
		// GooglePlayAsoActivity.
		super.onBackPressed();
		goToActivity(GooglePlayAsoActivity.class);
	}
	
	/**
	 * Returns null when the field has no Editable, and isEmpty treats that the same as an empty
	 * string.
	 */
	private final String readText(EditText e){
		Editable editable = e.getText();
		return editable == null ? null : editable.toString();
	}

	@Override
	public void onClick(View view) {
		AlertDialog.Builder builder;
		switch (view.getId()){
		case R.id.asoscreen___button_submit:
			// Contact name and email are stored before any validation, so they persist even when
			// the submit is then rejected for a missing language or an empty field.
			if(fullNameField.getText() != null){
				fullName = fullNameField.getText().toString();
				PrefHelper.putString(current, "FULLNAME", fullName);
			}
			if(contactEmailField.getText() != null){
				contactEmail = contactEmailField.getText().toString();
				PrefHelper.putString(current, "CONTACT_EMAIL", contactEmail);
			}
			
			//a language must be chosen first
			if(selectedLanguageIndex == -1){
				showToast(getString(R.string.asoscreen___button_choose_language));
				return;
			}
			
			//every text field must be filled in
			String text1 = readText(titleName1);
			String text2 = readText(titleName2);
			String text3 = readText(titleName3);
			String text4 = readText(titleName4);
			String text5 = readText(titleName5);
			String textShort = readText(shortDescription);
			String textLong = readText(longDescription);
			// These values are read again here but are not part of the emptiness checks below and
			// are not passed to AsoSubmitTask.
			fullName = readText(fullNameField);
			contactEmail = readText(contactEmailField);

			// The checks run in field order, and only the first empty field's message is shown. If
			// title 1 and title 4 are both empty, only the title 1 message appears. A field
			// holding only spaces passes, because isEmpty compares with "" exactly. Once all seven
			// fields pass, an AsoSubmitTask gets a host string, a port number and the seven texts,
			// and start() is called on it.
			if (isEmpty(text1)) {
				showToast(getString(R.string.asoscreen___edittext_name_1));
				return;
			}
			if (isEmpty(text2)) {
				showToast(getString(R.string.asoscreen___edittext_name_2));
				return;
			}
			if (isEmpty(text3)) {
				showToast(getString(R.string.asoscreen___edittext_name_3));
				return;
			}
			if (isEmpty(text4)) {
				showToast(getString(R.string.asoscreen___edittext_name_4));
				return;
			}
			if (isEmpty(text5)) {
				showToast(getString(R.string.asoscreen___edittext_name_5));
				return;
			}
			if (isEmpty(textShort)) {
				showToast(getString(R.string.asoscreen___edittext_short_description));
				return;
			}
			if (isEmpty(textLong)) {
				showToast(getString(R.string.asoscreen___edittext_long_description));
				return;
			}
			//begin the task
			new AsoSubmitTask(this, "aso.server.example", 1268, text1, text2, text3, text4, text5, textShort, textLong).start();
			break;
			
		case R.id.asoscreen___button_choose_language:
			// The theme wrapper styles the dialog without changing the activity's own theme. The
			// current selectedLanguageIndex becomes the preselected row. The choice, OK and cancel
			// listeners each receive this activity.
			ContextThemeWrapper dialogContext = new ContextThemeWrapper(current, R.style.AlertDialogTheme);
			builder = new AlertDialog.Builder(dialogContext);
			builder.setSingleChoiceItems(localizedLanguageNames, selectedLanguageIndex, new AsoChoiceListener(this));
			builder.setPositiveButton(android.R.string.ok, new LanguageChooseListener(this));
			builder.setNegativeButton(android.R.string.cancel, new EmptyDialogClickListener(this));
			builder.show();
			break;
			
		default:break;
		}
	}	
	
	/**
	 * Takes the lowest four bytes of l, and the least significant byte becomes the last dotted
	 * component. Higher bits are ignored.
	 */
	public static String formatIpAddress(long l){
		StringBuilder string;
		int i;
		
		// 15 is only the initial capacity; the builder still grows if it needs to.
		string = new StringBuilder(15);//max length of a dotted ip address such as 255.255.255.255

		int byteCount = 4;

		for (i = 0; i < byteCount; i++) {
			// Masking with 0xFF keeps each component between 0 and 255, even when l is negative.
			string.insert(0, Long.toString(l & 0xFF));
			if (i < byteCount - 1) {
				string.insert(0, '.');
			}
			l >>= 8;
		}

		return string.toString();
	}

	/**
	 * Interprets date as milliseconds since the epoch, in the default time zone of
	 * Calendar.getInstance().
	 */
	public static final String formatDate(long date){
		Date currentDate;
		String returnString;
		Calendar calendar;
		
		currentDate = new Date(date);
		calendar = Calendar.getInstance();
	    calendar.setTime(currentDate);
		
	    // MONTH is zero-based in Calendar, hence the +1. No field is zero-padded, so the 5th of
	    // March at 09:07 becomes "5/3/<year> (9:7)".
	    returnString = calendar.get(Calendar.DATE) + "/"
				+ (calendar.get(Calendar.MONTH) + 1) + "/"
				+ calendar.get(Calendar.YEAR)
				+ " (" + calendar.get(Calendar.HOUR_OF_DAY) + ":"
				+ calendar.get(Calendar.MINUTE) + ")";
		
		return returnString;
	}
	
	/**
	 * Counts null as empty, so a field with no Editable fails validation like a blank one.
	 */
	private final boolean isEmpty(String s){
		if(s == null) return true;
		else return s.equals("");
	}
	
	/**
	 * Parallel arrays: the same index names the same language in both, so selectedLanguageIndex,
	 * which indexes the dialog rows built from localizedLanguageNames, also points into
	 * languageNames.
	 */
	static String[] languageNames;
	static String[] localizedLanguageNames;
	// fills the English and native language names offered in the language dialog
	public final void fillLanguageNames() {
		// Both arrays are sized 74 for indices 0 to 73 and are replaced on every call, meaning on
		// every onCreate. A new language needs both sizes raised and both entries set. A slot left
		// unset stays null and would appear as an empty dialog row.
		languageNames = new String[74];
		localizedLanguageNames = new String[74];
		languageNames[0] = "Afrikaans – af";
		localizedLanguageNames[0] = "Afrikaans – af";

		languageNames[1] = "Amharic – am";
		localizedLanguageNames[1] = "አማርኛ – am";

		languageNames[2] = "Arabic – ar";
		localizedLanguageNames[2] = "العربية – ar";

		languageNames[3] = "Armenian – hy-AM";
		localizedLanguageNames[3] = "հայերեն – hy-AM";

		languageNames[4] = "Azerbaijani – az-AZ";
		localizedLanguageNames[4] = "Azərbaycan – az-AZ";

		languageNames[5] = "Basque – eu-ES";
		localizedLanguageNames[5] = "Euskara – eu-ES";

		languageNames[6] = "Belarusian – be";
		localizedLanguageNames[6] = "беларускі – be";

		languageNames[7] = "Bengali – bn-BD";
		localizedLanguageNames[7] = "বাংলা – bn-BD";

		languageNames[8] = "Bulgarian – bg";
		localizedLanguageNames[8] = "български – bg";

		languageNames[9] = "Burmese – my-MM";
		localizedLanguageNames[9] = "မြန်မာဘာသာ – my-MM";

		languageNames[10] = "Catalan – ca";
		localizedLanguageNames[10] = "Català – ca";

		languageNames[11] = "Chinese (Hong Kong) – zh-HK";
		localizedLanguageNames[11] = "中文 (香港) – zh-HK";

		languageNames[12] = "Chinese (Simplified) – zh-CN";
		localizedLanguageNames[12] = "中文 (简体) – zh-CN";

		languageNames[13] = "Chinese (Traditional) – zh-TW";
		localizedLanguageNames[13] = "中文 (繁體) – zh-TW";

		languageNames[14] = "Croatian – hr";
		localizedLanguageNames[14] = "hrvatski – hr";

		languageNames[15] = "Czech – cs-CZ";
		localizedLanguageNames[15] = "čeština – cs-CZ";

		languageNames[16] = "Danish – da-DK";
		localizedLanguageNames[16] = "Dansk – da-DK";

		languageNames[17] = "Dutch – nl-NL";
		localizedLanguageNames[17] = "Nederlands – nl-NL";

		languageNames[18] = "English – en-AU";
		localizedLanguageNames[18] = "English – en-AU";

		languageNames[19] = "English – en-IN";
		localizedLanguageNames[19] = "English – en-IN";

		languageNames[20] = "English (United Kingdom) – en-GB";
		localizedLanguageNames[20] = "English (United Kingdom) – en-GB";

		languageNames[21] = "Estonian – et";
		localizedLanguageNames[21] = "Eesti – et";

		languageNames[22] = "Filipino – fil";
		localizedLanguageNames[22] = "Pilipino – fil";

		languageNames[23] = "Finnish – fi-FI";
		localizedLanguageNames[23] = "Suomi – fi-FI";

		languageNames[24] = "French – fr-FR";
		localizedLanguageNames[24] = "Français – fr-FR";

		languageNames[25] = "French (Canada) – fr-CA";
		localizedLanguageNames[25] = "Français (Canada) – fr-CA";

		languageNames[26] = "Galician – gl-ES";
		localizedLanguageNames[26] = "Galego – gl-ES";

		languageNames[27] = "Georgian – ka-GE";
		localizedLanguageNames[27] = "ქართული – ka-GE";

		languageNames[28] = "German – de-DE";
		localizedLanguageNames[28] = "Deutsche – de-DE";

		languageNames[29] = "Greek – el-GR";
		localizedLanguageNames[29] = "ελληνικά – el-GR";

		languageNames[30] = "Hebrew – iw-IL";
		localizedLanguageNames[30] = "עִברִית – iw-IL";

		languageNames[31] = "Hindi – hi-IN";
		localizedLanguageNames[31] = "हिंदी – hi-IN";

		languageNames[32] = "Hungarian – hu-HU";
		localizedLanguageNames[32] = "Magyar – hu-HU";

		languageNames[33] = "Icelandic – is-IS";
		localizedLanguageNames[33] = "Icelandic – is-IS";

		languageNames[34] = "Indonesian – id";
		localizedLanguageNames[34] = "Bahasa Indonesia – id";

		languageNames[35] = "Italian – it-IT";
		localizedLanguageNames[35] = "italiano – it-IT";

		languageNames[36] = "Japanese – ja-JP";
		localizedLanguageNames[36] = "日本語 – ja-JP";

		languageNames[37] = "Kannada – kn-IN";
		localizedLanguageNames[37] = "ಕನ್ನಡ – kn-IN";

		languageNames[38] = "Khmer – km-KH";
		localizedLanguageNames[38] = "ភាសាខ្មែរ – km-KH";

		languageNames[39] = "Korean (South Korea) – ko-KR";
		localizedLanguageNames[39] = "한국어 (South Korea) – ko-KR";

		languageNames[40] = "Kyrgyz – ky-KG";
		localizedLanguageNames[40] = "Кыргызча – ky-KG";

		languageNames[41] = "Lao – lo-LA";
		localizedLanguageNames[41] = "ລາວ – lo-LA";

		languageNames[42] = "Latvian – lv";
		localizedLanguageNames[42] = "Latvijas – lv";

		languageNames[43] = "Lithuanian – lt";
		localizedLanguageNames[43] = "Lietuvos – lt";

		languageNames[44] = "Macedonian – mk-MK";
		localizedLanguageNames[44] = "Македонски – mk-MK";

		languageNames[45] = "Malay – ms";
		localizedLanguageNames[45] = "Malay – ms";

		languageNames[46] = "Malayalam – ml-IN";
		localizedLanguageNames[46] = "മലയാളം – ml-IN";

		languageNames[47] = "Marathi – mr-IN";
		localizedLanguageNames[47] = "मराठी – mr-IN";

		languageNames[48] = "Mongolian – mn-MN";
		localizedLanguageNames[48] = "Монгол – mn-MN";

		languageNames[49] = "Nepali – ne-NP";
		localizedLanguageNames[49] = "नेपाली – ne-NP";

		languageNames[50] = "Norwegian – no-NO";
		localizedLanguageNames[50] = "Norsk Bokmål – no-NO";

		languageNames[51] = "Persian – fa";
		localizedLanguageNames[51] = "فارسی – fa";

		languageNames[52] = "Polish – pl-PL";
		localizedLanguageNames[52] = "Polski – pl-PL";

		languageNames[53] = "Portuguese (Brazil) – pt-BR";
		localizedLanguageNames[53] = "Português (Brazil) – pt-BR";

		languageNames[54] = "Portuguese (Portugal) – pt-PT";
		localizedLanguageNames[54] = "Português (Portugal) – pt-PT";

		languageNames[55] = "Romanian – ro";
		localizedLanguageNames[55] = "Română – ro";

		languageNames[56] = "Romansh – rm";
		localizedLanguageNames[56] = "Rumantsch – rm";

		languageNames[57] = "Russian – ru-RU";
		localizedLanguageNames[57] = "P\u0443\u0441\u0441\u043a\u0438\u0439 – ru-RU";

		languageNames[58] = "Serbian – sr";
		localizedLanguageNames[58] = "Српски – sr";

		languageNames[59] = "Sinhala – si-LK";
		localizedLanguageNames[59] = "සිංහල – si-LK";

		languageNames[60] = "Slovak – sk";
		localizedLanguageNames[60] = "Slovenský – sk";

		languageNames[61] = "Slovenian – sl";
		localizedLanguageNames[61] = "Slovenski – sl";

		languageNames[62] = "Spanish (Latin America) – es-419";
		localizedLanguageNames[62] = "Español (Latin America) – es-419";

		languageNames[63] = "Spanish (Spain) – es-ES";
		localizedLanguageNames[63] = "Español (Spain) – es-ES";

		languageNames[64] = "Spanish (United States) – es-US";
		localizedLanguageNames[64] = "Español (United States) – es-US";

		languageNames[65] = "Swahili – sw";
		localizedLanguageNames[65] = "Kiswahili – sw";

		languageNames[66] = "Swedish – sv-SE";
		localizedLanguageNames[66] = "Svenska – sv-SE";

		languageNames[67] = "Tamil – ta-IN";
		localizedLanguageNames[67] = "தமிழ் – ta-IN";

		languageNames[68] = "Telugu – te-IN";
		localizedLanguageNames[68] = "తెలుగు – te-IN";

		languageNames[69] = "Thai – th";
		localizedLanguageNames[69] = "ไทย – th";

		languageNames[70] = "Turkish – tr-TR";
		localizedLanguageNames[70] = "Türk – tr-TR";

		languageNames[71] = "Ukrainian – uk";
		localizedLanguageNames[71] = "український – uk";

		languageNames[72] = "Vietnamese – vi";
		localizedLanguageNames[72] = "Tiếng Việt – vi";

		languageNames[73] = "Zulu – zu";
		localizedLanguageNames[73] = "Zulu – zu";
	}
}
