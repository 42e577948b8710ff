/*
 * Declares the platform services that the shared game code reaches through the single
 * implementation passed to the MotoGame constructor: in-app purchases, leaderboards and
 * achievements, player identity, toasts and dialogs, interstitial and banner ads, sharing, and the
 * installed version number.
 */
package com.dorroto.doodlemotodash;

public interface ActionResolver {
	
	public void startIAP();
	public void buyRemoveAds();
	
	public void buy3000cakes();
	public void buy1000cakes();
	
	public void restoreTransactions();
	public void getLeaderboardGPGS();
	public void getAchievementsGPGS();
	public boolean getSignedInGPGS ();
	public void loginGPGS();
	public void submitScoreGPGS(String leaderboard,int score);
	public void unlockAchievementGPGS(String achievementId);
	public void unlockIncrAchievementGPGS(String achievementId,double usp);
    public String getUserName();
    public String getUserImageURI();
    public String getUniqueID();
    public void showToast(String toastString);
    public void showInter();
    public void showLbInter();
    public void loadInter();
    public void showDialog();
    public void showDialog2();
    public void showBannerAds(boolean val);
    public void shareIntent();
    public void shareImageIntent(int score);
    public Integer getVersionNumber();
}
