package com.dorroto.doodlemotodash.desktop;

import com.dorroto.doodlemotodash.ActionResolver;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the phone services behind ActionResolver: Google Play games sign-in, leaderboards
 * and achievements, ads, in-app billing, sharing and toasts. Sign-in always succeeds and scores
 * and achievements are kept here; ads, dialogs, toasts and shares are printed. Billing answers
 * unpaid: nothing is ever bought or restored. The player's name, id and the game's version come
 * from the settings player.name, player.id and game.version.
 */
public class DesktopActionResolver implements ActionResolver {

	boolean signedIn;
	final Map<String, Integer> scores = new LinkedHashMap<String, Integer>();
	final Set<String> achievements = new LinkedHashSet<String>();

	protected void say(String line) {
		System.out.println("[services] " + line);
	}

	@Override
	public void startIAP() {
		say("billing: store opened");
	}

	@Override
	public void buyRemoveAds() {
		say("billing: Remove Ads not bought (unpaid)");
	}

	@Override
	public void buy3000cakes() {
		say("billing: 3000 cupcakes not bought (unpaid)");
	}

	@Override
	public void buy1000cakes() {
		say("billing: 1000 cupcakes not bought (unpaid)");
	}

	@Override
	public void restoreTransactions() {
		say("billing: nothing to restore");
	}

	@Override
	public void getLeaderboardGPGS() {
		say("leaderboards: " + scores);
	}

	@Override
	public void getAchievementsGPGS() {
		say("achievements: " + achievements);
	}

	@Override
	public boolean getSignedInGPGS() {
		return signedIn;
	}

	@Override
	public void loginGPGS() {
		signedIn = true;
		say("signed in as " + getUserName());
	}

	@Override
	public void submitScoreGPGS(String leaderboard, int score) {
		Integer best = scores.get(leaderboard);
		if (best == null || score > best) scores.put(leaderboard, score);
		say("score " + score + " submitted to " + leaderboard);
	}

	@Override
	public void unlockAchievementGPGS(String achievementId) {
		achievements.add(achievementId);
	}

	@Override
	public void unlockIncrAchievementGPGS(String achievementId, double usp) {
		achievements.add(achievementId);
	}

	@Override
	public String getUserName() {
		return System.getProperty("player.name", "Player");
	}

	@Override
	public String getUserImageURI() {
		return "";
	}

	@Override
	public String getUniqueID() {
		return System.getProperty("player.id", getUserName());
	}

	@Override
	public void showToast(String toastString) {
		say("toast: " + toastString);
	}

	@Override
	public void showInter() {
		say("ad: interstitial");
	}

	@Override
	public void showLbInter() {
		say("ad: leaderboard interstitial");
	}

	@Override
	public void loadInter() {
		say("ad: interstitial loaded");
	}

	@Override
	public void showDialog() {
		say("dialog");
	}

	@Override
	public void showDialog2() {
		say("dialog 2");
	}

	@Override
	public void showBannerAds(boolean val) {
		say("ad: banner " + (val ? "shown" : "hidden"));
	}

	@Override
	public void shareIntent() {
		say("share: the game");
	}

	@Override
	public void shareImageIntent(int score) {
		say("share: screenshot" + score + ".png");
	}

	@Override
	public Integer getVersionNumber() {
		return Integer.getInteger("game.version", 1);
	}
}
