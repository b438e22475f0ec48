package quametor.com;

/**
 * The cash-out screen, which the tasks refresh when it is in front.
 */
public class CastoutActivity extends BaseActivity {
}
