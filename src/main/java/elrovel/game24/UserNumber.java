package elrovel.game24;

/**
 * Static fields are shared by all activities and reset only when the process restarts.
 */
public class UserNumber {
	//level為使用者所選難度, 1-3為基本-困難
	public static int level = 0;
	//fullAd為選擇難度的次數
	public static int fullAd=0;
}
