package com.zenviren.launcher.setting.fragment;

/**
 * One Gmail account row of GmailUnreadPreFragment: whether its unread count is shown.
 */
final class GmailUnreadPreFragment$UnreadMessage {
    final String account;
    boolean check;

    GmailUnreadPreFragment$UnreadMessage(String account, boolean check) {
        this.account = account;
        this.check = check;
    }
}
