/*
 * Handles the sent-status broadcast for queued SMS sends. It takes the mark of the send in
 * progress from webNetInterface, logs the outcome in Chinese or English according to
 * isChineseLocale, and on success notifies the UI once. Whatever the outcome, it drops the head of
 * m_SmsTaskList and calls processSmsTasks so the next queued message goes out.
 */
package com.tencent.webnet;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;

class SmsSendReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(final Context context, final Intent intent) {
        final String curMark = GameContext.webNetInterface.m_SMSCurMark;
        // A mark with no entry in m_SMSCBMap is ignored entirely, and the task list is left
        // untouched.
        if (GameContext.webNetInterface.m_SMSCBMap.get(curMark) == null) {
            return;
        }
        final int resultCode = this.getResultCode();
        // Locking the task list makes the removal of the finished task and the start of the next
        // one a single step for other code that synchronizes on the same list.
        synchronized (GameContext.webNetInterface.m_SmsTaskList) {
            switch (resultCode) {
            case Activity.RESULT_OK: {
                // A map value of 1 means success was already reported for this mark, so a repeated
                // OK broadcast neither logs nor sends SendSMS_Event_OK again.
                if (((Integer) GameContext.webNetInterface.m_SMSCBMap.get(curMark)).intValue() != 1) {
                    if (GameContext.isChineseLocale) {
                        ErrorLogger.logError("发送短信成功 mark= " + curMark, null);
                    }
                    else {
                        ErrorLogger.logError("sms send ok mark= " + curMark, null);
                    }
                    GameContext.uiMessenger.sendSmsMessage(WebNetEvent.SendSMS_Event_OK, curMark);
                    GameContext.webNetInterface.m_SMSCBMap.put(curMark, 1);
                }
                // The size check prevents an exception on an empty list; the head entry is taken
                // to be the task that just finished.
                if (GameContext.webNetInterface.m_SmsTaskList.size() > 0) {
                    GameContext.webNetInterface.m_SmsTaskList.remove(0);
                }
                GameContext.webNetInterface.processSmsTasks();
                break;
            }
            // These four SmsManager failure codes are logged with the code, but no UI event is
            // sent for them.
            case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
            case SmsManager.RESULT_ERROR_RADIO_OFF:
            case SmsManager.RESULT_ERROR_NULL_PDU:
            case SmsManager.RESULT_ERROR_NO_SERVICE: {
                if (GameContext.isChineseLocale) {
                    ErrorLogger.logError("发送短信失败 mark= " + curMark + "code = " + resultCode, null);
                    
                }
                else {
                    ErrorLogger.logError("sms send error mark= " + curMark + "code = " + resultCode, null);
                }
                if (GameContext.webNetInterface.m_SmsTaskList.size() > 0) {
                    GameContext.webNetInterface.m_SmsTaskList.remove(0);
                }
                GameContext.webNetInterface.processSmsTasks();
                break;
            }
            default: {
                if (GameContext.isChineseLocale) {
                    ErrorLogger.logError("未知短信错误代码mark= " + curMark + "code = " + resultCode, null);
                }
                else {
                    ErrorLogger.logError("sms send error unknow error mark= " + curMark + "code = " + resultCode, null);
                }
                // Unrecognised result codes are also passed to ErrorLogger.reportBug before the
                // queue advances.
                ErrorLogger.reportBug("SMSReceiver get code = " + resultCode, null);
                if (GameContext.webNetInterface.m_SmsTaskList.size() > 0) {
                    GameContext.webNetInterface.m_SmsTaskList.remove(0);
                }
                GameContext.webNetInterface.processSmsTasks();
            }
            }
        }
    }
}
