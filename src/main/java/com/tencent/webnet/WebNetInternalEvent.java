package com.tencent.webnet;

/**
 * 上传积分和成就结果的内部回调, 由UiMessenger和UiMessageHandler调用
 */
interface WebNetInternalEvent
{
	/** 上传积分的结果 */
	void onUploadScoreResult(MessageBuffer result);

	/** 上传成就的结果 */
	void onUploadAchievementResult(MessageBuffer result);
}
