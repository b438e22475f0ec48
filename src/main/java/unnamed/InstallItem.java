package unnamed;

/**
 * One install offer as InstallActivity reads it from the stored list. status is 1 once the offer
 * is marked as claimed, else 0.
 */
public class InstallItem {
	public String packageName;
	public String imageUrl;
	public String title;
	public String content;
	/**
	 * Amounts are in thousandths, so 2500 is shown as 2.5.
	 */
	public int earnMoney;
	public int bonusMoney;
	public int status;
}
