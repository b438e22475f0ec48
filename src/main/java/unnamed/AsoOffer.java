package unnamed;

/**
 * One Google Play ASO task as GooglePlayAsoActivity reads it from the stored list.
 */
public class AsoOffer {
	public int id;
	public String packageName;
	public String iconLink;
	public String title;
	public String content;
	/**
	 * Amounts are in thousandths, so 4000 is shown as 4.0.
	 */
	public int earnMoney;
	public int bonusMoney;
}
