package dalnorix;

import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunMovieReward;

/**
 * Plays reward movie ads through the mediation SDK. The engine asks for one with
 * CCallJavaFunc.AdRewardMovieStart and is told how it ended through WrapJNI.AdRewardMovieEnd.
 * GlobalVariables pauses and resumes it with the activities.
 */
public class AdMoviePlayer implements AdfurikunMovieReward.Listener {
	// 動画リワード広告枠のID
	static final String APP_ID = "reward_movie";

	private final AdfurikunMovieReward m_Reward;
	// 準備中に再生を頼まれたら、準備が出来た時に再生する
	private boolean m_bWaitPlay = false;
	private boolean m_bPlaying = false;
	private boolean m_bFinished = false;

	public AdMoviePlayer() {
		m_Reward = new AdfurikunMovieReward(APP_ID, spActivity.ms_spActivity);
		m_Reward.setListener(this);
		m_Reward.load();
	}

	public void play() {
		spActivity.ms_spActivity.runOnUiThread(() -> {
			// 再生中の要求は無視する
			if (m_bPlaying) return;
			if (m_Reward.isPrepared()) m_Reward.play();
			else m_bWaitPlay = true;
		});
	}

	public void appActivityPause() {
		m_Reward.onPause();
	}

	public void appActivityResume() {
		m_Reward.onResume();
	}

	@Override
	public void onPrepareSuccess(String appId) {
		if (m_bWaitPlay) {
			m_bWaitPlay = false;
			m_Reward.play();
		}
	}

	@Override
	public void onStartPlaying(String appId) {
		m_bPlaying = true;
		m_bFinished = false;
	}

	@Override
	public void onFinishedPlaying(String appId) {
		m_bFinished = true;
	}

	// 最後まで見た時だけ報酬になる。閉じたら次の広告を準備する
	@Override
	public void onAdClose(String appId) {
		m_bPlaying = false;
		WrapJNI.AdRewardMovieEnd(m_bFinished);
		m_Reward.load();
	}
}
